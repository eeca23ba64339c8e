package com.synetra.ehar.im.utils;

import android.graphics.drawable.BitmapDrawable;

/**
 * 可标记显示状态的 BitmapDrawable
 */
public class RecyclableDrawable extends BitmapDrawable {

    public void setDisplayed(boolean displayed) {
    }
}
