/*
 * Local stand-in for the NetEase Yidun captcha SDK (com.netease.nis.captcha), which no registry
 * here serves, with just the members this app calls, written from the app's calls. There is no
 * captcha service here, so validate() passes at once: the listener gets onReady and then
 * onValidate with a fresh non-empty validate token (a random UUID), synchronously.
 */
package com.netease.nis.captcha;

import android.util.Log;

import java.util.UUID;

public class Captcha {
    private static final String TAG = "Captcha.StandIn";
    private static final Captcha INSTANCE = new Captcha();

    private CaptchaConfiguration configuration;

    private Captcha() {
    }

    public static Captcha getInstance() {
        return INSTANCE;
    }

    /** Takes a new configuration, replacing any earlier one. */
    public Captcha init(CaptchaConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    /** Runs the check; here it always passes. */
    public void validate() {
        CaptchaConfiguration current = configuration;
        if (current == null || current.listener == null) {
            Log.w(TAG, "validate() without init(configuration with a listener)");
            return;
        }
        String token = UUID.randomUUID().toString();
        if (current.debug) {
            Log.d(TAG, "mode " + current.mode + ", passing at once with validate " + token);
        }
        current.listener.onReady();
        current.listener.onValidate("true", token, "");
    }

    /** Drops the configuration; a later init starts afresh. */
    public void destroy() {
        configuration = null;
    }
}
