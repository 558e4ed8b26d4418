package com.fennera.base.common.core

/**
 * 配置项
 */
interface AppConfig : ThirdAppConfig, EnvirConfig, NetConfig, AppInnerConfig
