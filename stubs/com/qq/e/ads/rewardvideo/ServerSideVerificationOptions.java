/*
 * Stand-in for com.qq.e.ads.rewardvideo.ServerSideVerificationOptions from the Tencent GDT ad SDK,
 * which no registry serves. It is not the real SDK: it holds the custom data the app attaches to
 * a reward video for server-side checking (the stand-in checks nothing).
 */
package com.qq.e.ads.rewardvideo;

public class ServerSideVerificationOptions {

    private final String customData;

    private ServerSideVerificationOptions(Builder builder) {
        this.customData = builder.customData;
    }

    public static class Builder {
        private String customData;

        public Builder setCustomData(String customData) {
            this.customData = customData;
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions(this);
        }
    }
}
