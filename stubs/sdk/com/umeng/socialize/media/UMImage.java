// Stand-in for Umeng share: an image to share.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    /**
     * The URL is dropped in this stub, unlike Umeng's UMImage, which keeps it as the image to
     * share.
     */
    public UMImage(Context context, String url) {
    }
}
