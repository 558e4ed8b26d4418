/*
 * Static helpers that read app and device details through PackageManager, Build, Settings.Secure
 * and resources, plus one that copies text to the clipboard. When the context is null, each
 * Context-taking method returns an empty string, 0 or its default instead of failing.
 */
package com.fennera.fa.base.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.fennera.fa.base.utils.third.ToastWrapUtils;

/**
 * 应用与设备信息
 */
public class AndroidUtil {

    public static String getAppName(Context context) {
        if (context == null) return "";
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    /**
     * 渠道：取清单meta-data里的CHANNEL，没有时为"official"
     */
    public static String getChannel(Context context) {
        if (context != null) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // A missing meta-data bundle and an empty or non-string CHANNEL both fall through
                // to "official".
                if (info.metaData != null && !TextUtils.isEmpty(info.metaData.getString("CHANNEL"))) {
                    return info.metaData.getString("CHANNEL");
                }
            } catch (Exception e) {
                // Lookup failures are printed and then also fall back to "official" below.
                e.printStackTrace();
            }
        }
        return "official";
    }

    public static String getVersionName(Context context) {
        if (context == null) return "";
        try {
            // versionName can itself be null when the manifest sets none; only an exception gives
            // "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceInfo(Context context) {
        if (context == null) return "";
        // Reads ANDROID_ID and turns a null result into "".
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static int getScreenWidth(Context context) {
        if (context == null) return 0;
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Copies the text with the label "text". The toast shows only for a non-empty message, and
     * only when the clipboard service exists.
     */
    public static void copyToClipboard(Context context, String text, String toastMsg) {
        if (context == null) return;
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
            if (!TextUtils.isEmpty(toastMsg)) {
                ToastWrapUtils.getInstance().showShort(toastMsg);
            }
        }
    }
}
