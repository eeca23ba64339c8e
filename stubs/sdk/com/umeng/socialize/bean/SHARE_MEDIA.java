// Stand-in for Umeng share: the platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SMS, QQ, QZONE, SINA, WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, FACEBOOK
}
