// Stand-in for the Baidu map SDK: a marker image (a resource id, an asset path or a bitmap; never decoded).
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    private final Object source;

    BitmapDescriptor(Object source) {
        this.source = source;
    }

    /** The bitmap it was made from, or null when it was made from a resource or an asset. */
    public Bitmap getBitmap() {
        return source instanceof Bitmap ? (Bitmap) source : null;
    }
}
