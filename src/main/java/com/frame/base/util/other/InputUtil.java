/*
 * Limits an EditText to maxLength characters, replacing any input filters the EditText already
 * had.
 */
package com.frame.base.util.other;

import android.text.InputFilter;
import android.widget.EditText;

/**
 * 输入框工具类
 */
public class InputUtil {

    public static void setMaxLength(EditText editText, int maxLength) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }
}
