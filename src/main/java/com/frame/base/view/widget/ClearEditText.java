/*
 * EditText subclass that only passes the three standard view constructors through, so it can be
 * built in code or inflated from XML with attributes and a default style.
 */
package com.frame.base.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 布局中使用的输入框
 */
public class ClearEditText extends EditText {

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
