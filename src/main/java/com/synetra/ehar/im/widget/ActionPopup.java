/*
 * Builds a popup from a layout resource, sized to its content, and shows or hides it under an
 * anchor view through toggle.
 */
package com.synetra.ehar.im.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class ActionPopup extends PopupWindow {

    public ActionPopup(Activity context, int resId, final OnSelectListener listener) {
        View contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(resId, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a tap outside close the popup; the transparent
        // background drawable set below is needed for outside touches to dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        ColorDrawable drawable = new ColorDrawable(0x00000000);
        setBackgroundDrawable(drawable);
    }

    /**
     * Each call flips the state: it shows the popup below the anchor with no offset, or dismisses
     * it if already showing.
     */
    public void toggle(View anchor) {
        if (!isShowing()) {
            showAsDropDown(anchor, 0, 0);
        } else {
            dismiss();
        }
    }

    public interface OnSelectListener {
        void onSelect(int id);
    }
}
