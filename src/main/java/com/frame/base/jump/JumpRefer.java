/*
 * Parcelable record of a page jump: action, source, destination and an extra string. writeToParcel
 * and createFromParcel write and read the four strings in the same order, which must stay matched.
 * putRefer stores one under the key "jumpRefer" in a Bundle, keeping the default action.
 */
package com.frame.base.jump;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * From 来源页/
 * To 目标页/
 * Extra 页面内参数
 * JumpRefer 传递的数据描述
 */
public class JumpRefer implements Parcelable {

	//跳转方式/动作
	public String action = JumpDefaults.defaultAction;
	public String from;
	//目的地/页面
	public String to;
	//页面内参数
	public String extra;

	public JumpRefer(){}

	public JumpRefer(String from, String to, String extra) {
		this.from = from;
		this.to = to;
		this.extra = extra;
	}

	public JumpRefer(String from) {
		this.from = from;
	}

	public JumpRefer(String action, String from, String to, String extra) {
		this.action = action;
		this.from = from;
		this.to = to;
		this.extra = extra;
	}

	/**
	 * The action stays JumpDefaults.defaultAction, and bundle must be non-null.
	 */
	public static void putRefer(String from, String to, String extra, Bundle bundle){
		JumpRefer refer = new JumpRefer();
		refer.from = from;
		refer.to = to;
		refer.extra = extra;

		bundle.putParcelable("jumpRefer", refer);
	}

	//Parcelable

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order is action, from, to, extra; createFromParcel reads them back in exactly this
		// order.
		dest.writeString(action);
		dest.writeString(from);
		dest.writeString(to);
		dest.writeString(extra);
	}

	public static final Creator<JumpRefer>CREATOR = new Creator<JumpRefer>(){

		@Override
		public JumpRefer createFromParcel(Parcel source) {
			// The default action set by the constructor is overwritten by whatever was written,
			// including null.
			JumpRefer refer = new JumpRefer();
			refer.action = source.readString();
			refer.from = source.readString();
			refer.to = source.readString();
			refer.extra = source.readString();
			return refer;
		}

	    @Override
	    public JumpRefer[] newArray(int size) {
		    return new JumpRefer[size];
	    }
    };
	
}
