package com.synetra.ehar.im.utils;

import android.graphics.drawable.BitmapDrawable;

/**
 * 可标记回收状态的 BitmapDrawable
 */
public class RecyclableDrawable extends BitmapDrawable {

    public void setRecycled(boolean recycled) {
    }
}
