package com.fennera.base.common.core

import android.content.Context

/**
 * 公司app内部init
 */

interface AppInnerConfig {
    /**
     * 音频播放
     */
    fun initAudioPlayer(context: Context)

    /**
     * 初始化Notify
     */
    fun initNotify(context: Context)
}
