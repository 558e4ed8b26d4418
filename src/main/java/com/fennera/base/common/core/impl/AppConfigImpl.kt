/*
 * Performs one-time SDK and HTTP setup for the main process, in the fixed order set by install.
 * Environment state is shared through BaseApplication's FLAVOR and HttpConstant.`val`.
 * initDeveloperEnvir may replace FLAVOR from saved preferences, and initEnvirConfig maps FLAVOR to
 * `val`. isOnLine, initRxHttp and initBulyCrash then read `val`.
 */
package com.fennera.base.common.core.impl

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.util.Log

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ProcessUtils
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.smtt.export.external.TbsCoreSettings
import com.tencent.smtt.sdk.QbSdk
import com.uuzuche.lib_zxing.activity.ZXingLibrary
import com.fennera.base.common.core.AppConfig
import com.fennera.fa.base.application.BaseApplication
import com.fennera.fa.base.constant.HttpConstant
import com.fennera.fa.base.utils.SPUtils
import com.fennera.fa.base.utils.crash.CockroachUtil
import com.fennera.fa.base.utils.sensors.SensorsUtils
import com.fennera.fa.base.utils.url.UrlUtils
import com.fennera.fa.http.Http
import com.fennera.fa.http.HttpContext
import com.fennera.fa.http.header.impl.IctHeaderConfig
import com.fennera.fa.http.interceptor.SignInterceptor

import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

/**
 * App相关初始化工作
 */

object AppConfigImpl : AppConfig {
    /**
     * Other processes of the app skip all setup. The argument must be an Application: it is cast
     * for ARouter at the end, and a plain Context would throw ClassCastException.
     */
    fun install(app: Context) {
        //不是主进程
        if (!ProcessUtils.isMainProcess()) {
            return
        }

        // Must run before initEnvirConfig, because it may replace FLAVOR, which initEnvirConfig
        // then turns into HttpConstant.`val`.
        initDeveloperEnvir()

        initEnvirConfig()
        // Placed after initEnvirConfig because crash reporting and the HTTP setup below both read
        // HttpConstant.`val`.
        initBulyCrash(app)
        initJpush(app)
        initShenCe(app)
        initRxHttp(app)
        initZXingLibrary(app)
        initSelfCrash(app)
        initNBSAppAgent(app)
        initAudioPlayer(app)
        initNotify(app)
        initRobot(app)
        initTBSWebview(app)
        initARouter(app as Application)
    }

    override fun initARouter(app: Application) {
        ARouter.init(app)
    }

    override fun initEnvirConfig() {
        //FLAVOR的环境配置只在线上有效
        if (BaseApplication.getInstance().isDebug()) return

        val flavor = BaseApplication.getInstance().FLAVOR
        // A flavor matching none of the five names leaves `val` unchanged; for example "tes_2"
        // gives 3, and "pro" gives 5, which isOnLine treats as online.
        when {
            TextUtils.equals(flavor, "dev") -> HttpConstant.`val` = 1
            TextUtils.equals(flavor, "tes") -> HttpConstant.`val` = 2
            TextUtils.equals(flavor, "tes_2") -> HttpConstant.`val` = 3
            TextUtils.equals(flavor, "pre") -> HttpConstant.`val` = 4
            TextUtils.equals(flavor, "pro") -> HttpConstant.`val` = 5
        }
    }

    /**
     * 测试环境下替换build.gradle内打包的环境
     */
    private fun initDeveloperEnvir() {
        // This runs before initEnvirConfig, so it sees whatever `val` holds at that moment. A
        // saved "current_api" of "tes" in a non-debug build becomes FLAVOR and later sets `val` to
        // 2.
        if (isOnLine()) return

        val currentAPI = SPUtils.getInstance().getString("current_api")
        if (!TextUtils.isEmpty(currentAPI)) {
            BaseApplication.getInstance().FLAVOR = currentAPI
        }
    }

    /**
     * 判断当前是否线上环境
     * @return true：线上，false：测试
     */
    override fun isOnLine(): Boolean {
        return HttpConstant.`val` == 5
    }

    override fun initRxHttp(context: Context) {
        // The list is handed to setInterceptor first and filled afterwards, but every add happens
        // before build(); the order is the sign interceptor, then the optional logger.
        val interceptors: MutableList<Interceptor> = ArrayList()
        val clientBuilder = HttpContext.getInstance()
                .setBaseUrl(UrlUtils.getHTUrl())
                .enableLog(BaseApplication.getInstance().isDebug)
                .setConnectTimeout(15)
                .setWriteTimeout(16)
                .setReadTimeout(17)
                .setUseCookie(false)
                .setHeaderConfig(IctHeaderConfig.instance())
                .setInterceptor(interceptors)

        //参数+hearder签名验签
        interceptors.add(SignInterceptor(context))

        //日志
        if (HttpConstant.`val` == 5 && !BaseApplication.getInstance().isDebug) {
            clientBuilder.build()
            Http.getInstance().init(context)
            Http.getInstance().enableLog(true)
            return
        }
        // Logs full request and response bodies at error level under the tag "http api".
        val loggingInterceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message -> Log.e("http api", message) })
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        interceptors.add(loggingInterceptor)
        clientBuilder.build()
        Http.getInstance().init(context)
        Http.getInstance().enableLog(true)
    }

    override fun getWXAppId(): String {
        return ""
    }

    override fun initBulyCrash(application: Context) {
        // The third argument is true whenever `val` is not 5, that is, in every environment that
        // isOnLine does not treat as online.
        CrashReport.initCrashReport(application, "YOUR_BUGLY_APP_ID", HttpConstant.`val` != 5)
    }

    override fun initNBSAppAgent(context: Context) {
    }

    override fun initShenCe(application: Context) {
        SensorsUtils.instance().initSensors(application)
    }

    override fun initSelfCrash(context: Context) {
        CockroachUtil.cockroachInstall(context)
    }

    override fun initZXingLibrary(application: Context) {
        ZXingLibrary.initDisplayOpinion(application)
    }

    override fun initTBSWebview(context: Context) {
        //TBS 腾讯X5内核加速
        val map = HashMap<String, Any>()
        map[TbsCoreSettings.TBS_SETTINGS_USE_SPEEDY_CLASSLOADER] = true
        map[TbsCoreSettings.TBS_SETTINGS_USE_DEXLOADER_SERVICE] = true
        QbSdk.initTbsSettings(map)
    }

    override fun initRobot(context: Context) {

    }

    override fun getRobotAppKey(): String {
        return ""
    }

    override fun initAudioPlayer(context: Context) {

    }

    override fun initJpush(application: Context) {

    }

    override fun initNotify(context: Context) {
    }
}
