/*
 * Declares the hook that sets up the app's HTTP client.
 */
package com.fennera.base.common.core

import android.content.Context

/**
 * http请求配置
 */

interface NetConfig {
    fun initRxHttp(context: Context)
}
