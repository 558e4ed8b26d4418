/*
 * Local stand-in for the NetEase Yidun captcha SDK (com.netease.nis.captcha), which no registry
 * here serves, with just the members this app calls, written from the app's calls. The builder
 * keeps the settings; the stand-in Captcha uses only the listener.
 */
package com.netease.nis.captcha;

import android.content.Context;

public class CaptchaConfiguration {

    /** Which kind of check to run. */
    public enum ModeType {
        MODE_CAPTCHA,
        MODE_INTELLIGENT_NO_SENSE
    }

    final Context context;
    final String captchaId;
    final ModeType mode;
    final CaptchaListener listener;
    final long timeoutMs;
    final boolean debug;

    private CaptchaConfiguration(Builder builder, Context context) {
        this.context = context;
        this.captchaId = builder.captchaId;
        this.mode = builder.mode;
        this.listener = builder.listener;
        this.timeoutMs = builder.timeoutMs;
        this.debug = builder.debug;
    }

    public static class Builder {
        private String captchaId;
        private ModeType mode = ModeType.MODE_CAPTCHA;
        private CaptchaListener listener;
        private long timeoutMs;
        private boolean debug;
        private int[] position;
        private boolean touchOutsideDisappear = true;
        private boolean useDefaultFallback;
        private int failedMaxRetryCount;
        private boolean hideCloseButton;

        public Builder captchaId(String captchaId) {
            this.captchaId = captchaId;
            return this;
        }

        public Builder mode(ModeType mode) {
            this.mode = mode;
            return this;
        }

        public Builder listener(CaptchaListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder timeout(long timeoutMs) {
            this.timeoutMs = timeoutMs;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /** Where the captcha window would sit: left, top, right, bottom. */
        public Builder position(int left, int top, int right, int bottom) {
            this.position = new int[]{left, top, right, bottom};
            return this;
        }

        public Builder touchOutsideDisappear(boolean disappear) {
            this.touchOutsideDisappear = disappear;
            return this;
        }

        public Builder useDefaultFallback(boolean useDefaultFallback) {
            this.useDefaultFallback = useDefaultFallback;
            return this;
        }

        public Builder failedMaxRetryCount(int count) {
            this.failedMaxRetryCount = count;
            return this;
        }

        public Builder hideCloseButton(boolean hide) {
            this.hideCloseButton = hide;
            return this;
        }

        public CaptchaConfiguration build(Context context) {
            return new CaptchaConfiguration(this, context);
        }
    }
}
