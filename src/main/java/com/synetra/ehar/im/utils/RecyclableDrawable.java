package com.synetra.ehar.im.utils;

import android.graphics.drawable.BitmapDrawable;

// A bitmap drawable that RecyclingImageView marks when it shows or drops it (nothing creates one; the mark is unused).
public class RecyclableDrawable extends BitmapDrawable {

    public void setRecycled(boolean recycled) {
    }
}
