/*
 * Starts WeChat login through ShareUtil and holds at most one pending callback, which
 * setAuthCodeResult delivers once and then clears.
 */
package com.fennera.base.common.utils.login

import com.fennera.base.common.utils.ShareUtil
import com.fennera.fa.base.application.BaseApplication

/**
 * 微信授权
 */
class WxAuth {
    private var mCallback: AuthCodeCallback? = null

    fun startWxAuth(callback: AuthCodeCallback): Boolean {

        val result = ShareUtil.loginWithWeixin(BaseApplication.getInstance())
        // A callback is kept only when the login request started; on false, any earlier pending
        // callback is dropped as well.
        mCallback = if (result) {
            callback
        }else {
            null
        }

        return result
    }

    fun startWxAuthWithoutCallback(): Boolean {

        val result = ShareUtil.loginWithWeixin(BaseApplication.getInstance())
        // Clears any callback left by an earlier startWxAuth, so the next result reaches no one.
        mCallback = null
        return result
    }

    fun setAuthCodeResult(authCode: String?, authResult: Int?) {

        mCallback?.onResult(authCode, authResult)
        mCallback = null
    }

    interface AuthCodeCallback {
        fun onResult(authCode: String?, authResult: Int?)
    }

    companion object {
        val instance: WxAuth by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            WxAuth()
        }
    }

}
