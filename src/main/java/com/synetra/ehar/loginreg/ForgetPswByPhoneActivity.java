/*
 * Collects a phone number and its dialling prefix, asks the user to confirm them, then jumps to
 * another page with both. RxBus delivers District events tagged resultTag to updateAccountAddress,
 * which changes the prefix and area labels. Pressing next checks the number's length first.
 */
package com.synetra.ehar.loginreg;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.frame.base.activity.BaseTitleActivity;
import com.frame.base.dialog.ConfirmDialogFragment;
import com.frame.base.jump.PageJumper;
import com.frame.base.util.other.ThemeUtil;
import com.frame.base.util.other.ToastUtil;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.synetra.ehar.R;
import com.synetra.ehar.common.entity.District;

public class ForgetPswByPhoneActivity extends BaseTitleActivity {
	/**
	 * The dialling prefix without the plus sign; it stays "86" until a District event replaces it.
	 */
	private String mobilePrefix = "86";

	/**
	 * Serves both as the RxBus tag this activity listens on and as the key_event value sent from
	 * the country row, so the two uses must stay identical.
	 */
	public final String resultTag = "result_select_phone_address";

	@Bind(R.id.txt_phone_area_name)
	TextView txtPhoneAreaName;
	@Bind(R.id.txt_phone_area_num)
	TextView txtPhoneAreaNum;
	@Bind(R.id.edit_input_phone)
	EditText editInputPhone;
	@Bind(R.id.btn_next)
	Button btnNext;
	@Bind(R.id.layout_country)
	FrameLayout layoutCountry;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_psw_by_phone);
		// onDestroy unregisters, so events stop reaching this activity after it is destroyed.
		RxBus.get().register(this);
	}

	@Override
	protected void onDestroy() {
		RxBus.get().unregister(this);
		super.onDestroy();
	}

	@Override
	public int getTitleMode() {
		return TITLE_MODE_WITH_TITLE;
	}

	@Override
	public int getBackgroundColor() {
		return Color.WHITE;
	}

	@Override
	public void onContentReady() {
		super.onContentReady();
		setHeaderTitle(getResString(R.string.title_forget_psw));
	}

	@Override
	public void onDelayedInit() {

	}

	@Subscribe(
			tags = {@Tag(resultTag)}
	)
	public void updateAccountAddress(District  country) {
		mobilePrefix = country.getMobile_prefix();
		txtPhoneAreaNum.setText("+" + mobilePrefix);
		// The area name follows the UI language: the Chinese name when ThemeUtil reports Chinese,
		// otherwise the English one.
		if (ThemeUtil.isChinese()) {
			txtPhoneAreaName.setText(country.getName_cn());
		}else{
			txtPhoneAreaName.setText(country.getName_en());
		}
	}

	@Override
	@OnClick({R.id.layout_country, R.id.btn_next})
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.layout_country:
			Bundle addressBundle = new Bundle();
			addressBundle.putInt("key_state", 0);
			addressBundle.putInt("dstid", getPageId());
			addressBundle.putString("key_event", resultTag);
			PageJumper.getInstance().jump(9, addressBundle, null);
			break;

		case R.id.btn_next:
			if (!isPhoneValid()) {
				ToastUtil.show("请填写您绑定的手机号");
				return;
			}
			
			// For example, prefix "86" and input "0123456789" give a message ending in "+86
			// 0123456789".
			dialogManager.showConfirm("我们将会把验证码发到以下电话\n+" + mobilePrefix + " " + getInputText(editInputPhone), getResString(R.string.text_cancel), getResString(R.string.text_confirm), "验证码", true, new ConfirmDialogFragment.OnDialogListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							// Only the confirm button moves on; any other button id does nothing
							// here.
							case R.id.btn_true:
								Bundle bundle = new Bundle();
								bundle.putString("mobile_prefix", mobilePrefix);
								bundle.putString("mobile", getInputText(editInputPhone));
								// Sends the label's current text, which this code has not set if
								// no District event has arrived.
								bundle.putString("mobile_prefix_name", getInputText(txtPhoneAreaName));
								bundle.putInt("key_state", 0);
								bundle.putInt("dstid", getPageId());
								PageJumper.getInstance().jump(56, bundle, null);
								break;
							default:
								break;
							}
						}
					});
			break;
		default:
			break;
		}
	}

	private boolean isPhoneValid() {
		// Only the length is checked, and at least 10 characters are needed: "0123456789" passes,
		// while a 9-character input shows the toast.
		if (getInputText(editInputPhone).length() > 9) {
			return true;
		} else {
			return false;
		}
	}
}
