/*
 * Marks the app's Glide module for Glide's annotation processor and overrides nothing.
 */
package com.fennera.fa.base.utils.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class IctGlideModule extends AppGlideModule {
}
