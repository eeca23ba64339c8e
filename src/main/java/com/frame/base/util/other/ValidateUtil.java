/*
 * Matches text against the platform e-mail pattern; the whole string must match.
 */
package com.frame.base.util.other;

import android.util.Patterns;

/**
 * 输入格式校验
 */
public class ValidateUtil {

    public static boolean isEmail(String text) {
        return Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }
}
