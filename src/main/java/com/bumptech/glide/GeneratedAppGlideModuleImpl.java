/*
 * Plugs the app's Glide setup into Glide at startup. Option tuning, component registration and the
 * manifest-parsing decision are all forwarded to one IctGlideModule held in a field. A
 * RequestManager factory makes every manager Glide builds a GlideRequests. The casts in GlideApp
 * depend on that factory, since they only hold for managers built here.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.fennera.fa.base.utils.glide.GlideRequests;
import com.fennera.fa.base.utils.glide.IctGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * Glide按此类名加载应用的模块：使用IctGlideModule，RequestManager为GlideRequests
 * （即Glide注解处理器会生成的类，这里手写，以便沿用已有的GlideRequest/GlideRequests）
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final IctGlideModule appGlideModule = new IctGlideModule();

    /**
     * The constructor must take a Context to match the signature Glide calls, but the value is not
     * used.
     */
    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // Empty, so no discovered module class is excluded.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return new RequestManagerRetriever.RequestManagerFactory() {
            @NonNull
            @Override
            public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
                return new GlideRequests(glide, lifecycle, treeNode, context);
            }
        };
    }
}
