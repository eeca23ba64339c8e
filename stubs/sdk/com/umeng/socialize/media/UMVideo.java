// Stand-in for Umeng share: a video link to share.
package com.umeng.socialize.media;

public class UMVideo {
    /**
     * The URL is dropped in this stub, unlike Umeng's UMVideo, which keeps it as the video link to
     * share.
     */
    public UMVideo(String url) {
    }
}
