/*
 * Stand-in for com.umeng.socialize.bean.SHARE_MEDIA from the Umeng social SDK, which no registry
 * serves. It is not the real SDK: just the platforms the app shares to and signs in with.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE
}
