/*
 * Stand-in for com.umeng.socialize.UMShareListener from the Umeng social SDK, which no registry
 * serves. It is not the real SDK: the callbacks ShareAction.share() answers with.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {

    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
