/*
 * Groups login-mode codes and SMS verification types as constants, and exposes a lazily created
 * shared instance.
 */
package com.fennera.base.common.utils.login

/**
 * 登录管理类
 */
class LoginManager {

    /**
     * 登录类型
     */
    interface LoginType {
        /**
         * Phone modes run from 0 to 4 and WeChat modes from 0 to 2, so one int means different
         * modes in each group. For example, 1 is both LOGIN_PHONE_BIND and BIND_WX_USER_ACCOUNT,
         * so callers must know which group they are reading.
         */
        companion object {
            /**
             * 手验常规登录
             */
            const val LOGIN_PHONE_NORMAL = 0

            /**
             * 手验绑定手机
             */
            const val LOGIN_PHONE_BIND = 1

            /**
             * 手验改绑手机
             */
            const val LOGIN_PHONE_CHANG_BIND = 2

            /**
             * 手验绑定账号
             */
            const val LOGIN_PHONE_BIND_ACCOUNT = 3

            //极速登录
            const val LOGIN_PHONE_FAST_LOGIN = 4

            /**
             * 微信常规登录
             */
            const val BIND_WX_NORMAL = 0

            /**
             * 微信用户名登录
             */
            const val BIND_WX_USER_ACCOUNT = 1

            //极速登录
            const val BIND_WX_FAST_LOGIN = 2
        }
    }

    /**
     * 验证码类型
     */
    interface SmsType {
        companion object {
            /**
             * 验证码登陆
             */
            const val LOGIN = "LOGIN"

            /**
             * 手机号快捷绑定
             */
            const val REBIND_NEW = "REBIND-NEW"

            /**
             * 微信绑定/账号绑定
             */
            const val BIND = "BIND"
        }
    }

    companion object {
        /**
         * Created once, on first access, under a lock; the constructor stays public, so other
         * instances can still be made.
         */
        val instance: LoginManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            LoginManager()
        }
    }
}
