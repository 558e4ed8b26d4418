/*
 * Shows short toasts with the Application context. Null or empty text shows nothing, and the
 * resource variant resolves its string first.
 */
package com.fennera.fa.base.utils.third;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.fennera.fa.base.application.BaseApplication;

/**
 * Toast提示
 */
public class ToastWrapUtils {

    private static final ToastWrapUtils instance = new ToastWrapUtils();

    public static ToastWrapUtils getInstance() {
        return instance;
    }

    public void showShort(String msg) {
        if (TextUtils.isEmpty(msg)) return;
        Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showShort(@StringRes int resId) {
        showShort(BaseApplication.getInstance().getString(resId));
    }
}
