// Stand-in for Umeng share: a music link to share.
package com.umeng.socialize.media;

public class UMusic {
    /**
     * This stub drops the URL, the title and the thumb, unlike Umeng's UMusic, which keeps them
     * for the share.
     */
    public UMusic(String url) {
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }
}
