package com.umeng.socialize.bean;

// Stand-in for the Umeng share SDK's SHARE_MEDIA (not served): the platforms the app shares to.
public enum SHARE_MEDIA {
    SINA, WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
