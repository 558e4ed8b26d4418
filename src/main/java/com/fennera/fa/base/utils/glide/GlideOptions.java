package com.fennera.fa.base.utils.glide;

import com.bumptech.glide.request.RequestOptions;

/**
 * 应用的请求选项类型
 */
public final class GlideOptions extends RequestOptions {
}
