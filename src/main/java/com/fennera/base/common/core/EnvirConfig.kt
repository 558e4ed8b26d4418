package com.fennera.base.common.core

/**
 * 环境配置
 */

interface EnvirConfig {
    /**
     * 初始化环境配置
     */
    fun initEnvirConfig()

    /**
     * 判断当前是否线上环境
     * @return true：线上，false：测试
     */
    fun isOnLine(): Boolean
}
