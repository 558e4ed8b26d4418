/*
 * Typed entry point to Glide. Each with() casts the RequestManager from Glide.with to
 * GlideRequests, which holds because the factory in GeneratedAppGlideModuleImpl builds
 * GlideRequests.
 */
package com.fennera.fa.base.utils.glide;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

/**
 * 取得GlideRequests（应用的RequestManager）
 */
public final class GlideApp {
    private GlideApp() {
    }

    public static GlideRequests with(Context context) {
        return (GlideRequests) Glide.with(context);
    }

    public static GlideRequests with(Activity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    public static GlideRequests with(Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }
}
