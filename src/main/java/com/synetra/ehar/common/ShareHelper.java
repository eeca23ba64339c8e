/*
 * Opens the Umeng share panel from an Activity to share a link, a music item or a video, each
 * through a static method that builds one ShareAction chain. All three offer the same
 * seven-platform display list and replace a null title or text with an empty string. Each then
 * attaches the target URL and listener and calls open() last, so the panel shows only once
 * everything is configured. A lazily created shared instance is also reachable through
 * getInstance.
 */
package com.synetra.ehar.common;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMusic;

public class ShareHelper {
    public static ShareHelper instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ShareHelper getInstance() {
        if (instance == null) {
            instance = new ShareHelper();
        }
        return instance;
    }

    /**
     * When logo is null a fixed fallback image URL is used, so the UMImage is never built from
     * null; targetUrl is passed on as given.
     */
    public static void shareLink(Activity activity, String title, String content, String logo, String targetUrl, UMShareListener listener) {
        new ShareAction(activity).setDisplayList(SHARE_MEDIA.SMS, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.FACEBOOK)
                .withTitle(title == null ? "" : title)
                .withText(content == null ? "" : content)
                .withMedia(new UMImage(activity, logo == null ? "http://dev.umeng.com/images/tab2_1.png" : logo))
                .withTargetUrl(targetUrl)
                .setCallback(listener).open();
    }

    public static void shareMusic(Activity activity, String title, String content, String logo, String audioUrl, String targetUrl, UMShareListener listener) {
        UMusic music = new UMusic("http://music.huoxing.com/upload/20130330/1364651263157_1085.mp3");
        music.setTitle("sdasdasd");
        music.setThumb(new UMImage(activity, "http://www.umeng.com/images/pic/social/chart_1.png"));
        new ShareAction(activity).setDisplayList(SHARE_MEDIA.SMS, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.FACEBOOK)
                .withTitle(title == null ? "" : title)
                .withText(content == null ? "" : content)
                .withMedia(music)
                .withTargetUrl(targetUrl)
                .setCallback(listener).open();
    }

    /**
     * A null videoUrl falls back to a fixed video page URL, and the listener gets the result,
     * error or cancel callback for the share.
     */
    public static void shareVideo(Activity activity, String title, String content, String videoUrl, String targetUrl, UMShareListener listener) {
        new ShareAction(activity).setDisplayList(SHARE_MEDIA.SMS, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.FACEBOOK)
                .withTitle(title == null ? "" : title)
                .withText(content == null ? "" : content)
                .withMedia(new com.umeng.socialize.media.UMVideo(videoUrl == null ? "http://video.sina.com.cn/p/sports/cba/v/2013-10-22/144463050817.html" : videoUrl))
                .withTargetUrl(targetUrl)
                .setCallback(listener).open();
    }
}
