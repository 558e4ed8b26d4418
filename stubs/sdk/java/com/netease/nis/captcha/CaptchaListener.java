/*
 * Local stand-in for the NetEase Yidun captcha SDK (com.netease.nis.captcha), which no registry
 * here serves, with just the members this app calls, written from the app's calls.
 */
package com.netease.nis.captcha;

/** The captcha's outcome callbacks. */
public interface CaptchaListener {
    void onReady();

    /** validate is the token the app's server checks; empty when the check failed. */
    void onValidate(String result, String validate, String message);

    void onError(int code, String message);

    void onCancel();

    void onClose();
}
