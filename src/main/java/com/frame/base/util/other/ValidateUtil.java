package com.frame.base.util.other;

import android.util.Patterns;

// Input format checks.
public class ValidateUtil {

    public static boolean isEmail(String text) {
        return Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }
}
