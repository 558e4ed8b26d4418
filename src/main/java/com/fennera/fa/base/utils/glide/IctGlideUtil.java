/*
 * Loads an image URL into an ImageView through GlideApp, with the request tied to an Activity,
 * Fragment or plain Context. The loadNormal overloads keep both the memory cache and the disk
 * cache (DiskCacheStrategy.ALL). The loadNormalWithoutCache overloads skip both caches, so every
 * call fetches the image again. The Context overloads hand off to the Activity overload when the
 * Context is an Activity, and otherwise build the request themselves.
 */
package com.fennera.fa.base.utils.glide;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fennera.fa.base.R;

/**
 * Glide工具类
 */
public class IctGlideUtil {

    /**
     * On a failed load the default avatar mipmap is shown; the request follows the Activity's
     * lifecycle.
     */
    public static void loadNormal(Activity activity, String url, ImageView iv) {
        GlideApp.with(activity).load(url).error(R.mipmap.icon_default_fa_avatar).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv);
    }

    /**
     * Same request as the Activity version, but tied to the Fragment's lifecycle.
     */
    public static void loadNormal(Fragment fragment, String url, ImageView iv) {
        GlideApp.with(fragment).load(url).error(R.mipmap.icon_default_fa_avatar).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv);
    }

    public static void loadNormal(Context context, String url, ImageView iv) {
        // An Activity context goes to the Activity overload, so it gets the avatar as its error
        // image and no second error() call.
        if (context instanceof Activity) {
            loadNormal((Activity) context, url, iv);
        } else {
            // The error image is set twice here and the later error() call is the one Glide
            // applies, so a non-Activity context shows ic_launcher on failure, not the avatar.
            GlideApp.with(context)
                    .load(url)
                    .error(R.mipmap.icon_default_fa_avatar)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.ic_launcher)
                    .into(iv);
        }
    }

    /**
     * 直接加载不对图片进行处理
     */
    public static void loadNormalWithoutCache(Activity activity, String url, ImageView iv) {
        // skipMemoryCache(true) together with DiskCacheStrategy.NONE means nothing is read from or
        // written to either cache.
        GlideApp.with(activity).load(url).error(R.mipmap.icon_default_fa_avatar).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv);
    }

    public static void loadNormalWithoutCache(Fragment fragment, String url, ImageView iv) {
        GlideApp.with(fragment).load(url).error(R.mipmap.icon_default_fa_avatar).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv);
    }

    /**
     * 直接加载不对图片进行处理
     */
    public static void loadNormalWithoutCache(Context context, String url, ImageView iv) {
        if (context instanceof Activity) {
            loadNormalWithoutCache((Activity) context, url, iv);
        } else {
            // As in loadNormal(Context), the later error() call sets ic_launcher as the failure
            // image.
            GlideApp.with(context).load(url).error(R.mipmap.icon_default_fa_avatar).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.mipmap.ic_launcher).into(iv);
        }
    }

}
