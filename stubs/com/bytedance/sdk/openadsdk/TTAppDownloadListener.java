/*
 * Stand-in for com.bytedance.sdk.openadsdk.TTAppDownloadListener from the ByteDance Pangle (CSJ)
 * ad SDK, which no registry serves. It is not the real SDK: the download callbacks an app can set
 * on a reward video ad (the stand-in ads never download anything).
 */
package com.bytedance.sdk.openadsdk;

public interface TTAppDownloadListener {

    void onIdle();

    void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}
