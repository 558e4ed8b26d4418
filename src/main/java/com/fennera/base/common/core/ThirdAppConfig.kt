/*
 * Lists setup hooks for third-party SDKs (routing, crash reporting, push, analytics, QR scanning,
 * the X5 webview) plus two string getters. Only initARouter has a default empty body, so
 * implementers must supply every other member.
 */
package com.fennera.base.common.core

import android.app.Application
import android.content.Context

/**
 * 第三方app init配置
 */

interface ThirdAppConfig {
    /**
     * 初始化路由
     */
    fun initARouter(app: Application) {
    }

    /**
     * 捕捉上报异常
     */
    fun initBulyCrash(application: Context)

    /**
     * 推送
     */
    fun initJpush(application: Context)

    /**
     * 神策数据
     */
    fun initShenCe(application: Context)


    /**
     * 二维码扫描
     */
    fun initZXingLibrary(application: Context)

    /**
     * 初始化腾讯X5内核
     */
    fun initTBSWebview(context: Context)

    /**
     * 自身上报异常
     */
    fun initSelfCrash(context: Context)

    /**
     * 初始化NBSAppAgent
     */
    fun initNBSAppAgent(context: Context)

    /**
     * 初始化机器人
     */
    fun initRobot(context: Context)

    fun getRobotAppKey(): String

    fun getWXAppId(): String
}
