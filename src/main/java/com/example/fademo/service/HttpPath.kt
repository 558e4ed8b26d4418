/*
 * Groups the relative request paths of the remote service as string constants, one nested
 * interface per area: login and SMS codes, wishes, user info, and points, fund accounts and
 * trading. Each value has no scheme, host or leading slash, so the caller must join it onto a base
 * address. Every value is a const val inside a companion object, so it is read as
 * HttpPath.VLogin.LOGIN_PHONE and can be used where a compile-time constant is required, such as
 * an annotation argument.
 */
package com.example.fademo.service

/**
 * Acts only as a namespace: it declares no members of its own, just the nested interfaces whose
 * companion objects hold the constants.
 */
interface HttpPath {
    /**
     * vlogin serviceUrl
     */
    interface VLogin {
        /**
         * Two phone-login paths sit side by side: LOGIN_PHONE resolves to Login/Mobile, while
         * FA_LOGIN_PHONE resolves to fa-user/Login/Phone. Their doc text is identical, so the
         * constant name is the only thing that tells them apart. Bind and unbind paths come in
         * pairs, one for WeChat and one for phone, all under fa-user/Login.
         */
        companion object {
            /**
             * 验证码加解密列表
             */
            const val ENCODE_LIST = "User/getMobileOwnershipInfo"
            /**
             * 短信验证码
             */
            const val SMS_NEWCODE = "SMS/newCode"
            /**
             * 短信验证码需要带下card和token
             */
            const val NEWCODENEEDTOKEN = "SMS/newCodeNeedToken"

            /**
             * 手机号登陆
             */
            const val LOGIN_PHONE = "Login/Mobile"
            /**
             * 登出
             */
            const val FA_LOGIN_OUT = "fa-user/Login/Out"
            /**
             * 手机号登陆
             */
            const val FA_LOGIN_PHONE = "fa-user/Login/Phone"
            /**
             * 微信授权登陆
             */
            const val FA_LOGIN_WX = "fa-user/Login/Wx"
            /**
             * 获得短信验证码
             */
            const val FA_LOGIN_SMSCODE = "fa-user/SMS/Code"
            /**
             * 绑定微信
             */
            const val FA_BIND_WX = "fa-user/Login/Bind/Wx"
            /**
             * 绑定手机
             */
            const val FA_BIND_PHONE = "fa-user/Login/Bind/Phone"
            /**
             * 解绑微信
             */
            const val FA_UNBIND_WX = "fa-user/Login/Unbind/Wx"
            /**
             * 解绑手机
             */
            const val FA_UNBIND_PHONE = "fa-user/Login/Unbind/Phone"

        }
    }

    /**
     * vwish serviceUrl
     */
    interface VWish {
        /**
         * Every wish path uses the fa-user prefix, but WISH_BANNER resolves to
         * fa-user/Homepage/Data rather than a Wish route. Like and unlike are separate paths,
         * Wish/Like and Wish/UnLike.
         */
        companion object {
            /**
             * 祝福模板
             */
            const val WISH_TEMPLATE = "fa-user/Wish/Template"
            /**
             * 弹幕接口
             */
            const val WISH_BARRAGE = "fa-user/Wish/Carousel/List"
            /**
             * banner接口
             */
            const val WISH_BANNER = "fa-user/Homepage/Data"
            /**
             * 重磅推荐
             */
            const val WISH_LIST_ALL = "fa-user/Wish/All/List"
            /**
             * 我的祝福列表
             */
            const val WISH_LIST_MINE = "fa-user/Wish/My/List"
            /**
             * 提交祝福
             */
            const val WISH_SUBMIT = "fa-user/Wish/Submit"
            /**
             * 点赞
             */
            const val WISH_LIKE = "fa-user/Wish/Like"
            /**
             * 取消点赞
             */
            const val WISH_UNLIKE = "fa-user/Wish/UnLike"
            /**
             * 更新
             */
            const val WISH_UPDATE = "fa-user/Wish/Update"
        }
    }

    /**
     * vuser serviceUrl
     */
    interface VUser {
        /**
         * USER_INFO and LOGIN_OUT carry no service prefix, whereas FA_USER_INFO uses
         * fa-user/Login/MyInfo. The logout path under fa-user is FA_LOGIN_OUT in VLogin, not a
         * member here.
         */
        companion object {
            /**
             * 用户信息接口（原接口）
             */
            const val USER_INFO = "User/Info"
            /**
             * 登出
             */
            const val LOGIN_OUT = "Login/Out"

            /**
             * 新用户信息
             */
            const val FA_USER_INFO = "fa-user/Login/MyInfo"
        }
    }

    /**
     * va serviceUrl
     */
    interface VFa {
        /**
         * Mixes three prefixes: fa-user for points, invites and messages; fa-goods for the fund
         * list alone; and fa-jrj-plus for account, password, bank and trade calls. The
         * account-opening steps (Register, QueryBankList, QueryBankValidCode, BindBankCard,
         * QueryQuestion, AnswerQuestion) all share the OpenAccount segment.
         */
        companion object {
            /**
             * 积分明细
             */
            const val FA_SCORE_DETAIL = "fa-user/Score/Details"
            /**
             * 积分记录
             */
            const val FA_SCORE_RECORD = "fa-user/Score/Record"
            /**
             * 金融君URL
             */
            const val FA_JRJ_URL = "fa-jrj-plus/QueryUrl"
            /**
             * 获取基本信息
             */
            const val FA_BASEINFO = "fa-user/User/QueryBaseInfo"
            /**
             * 邀请关系
             */
            const val FA_CREATE_RELATION = "fa-user/Invite/CreateRelation"
            /**
             * 邀请列表
             */
            const val FA_INVITE_LIST = "fa-user/Invite/QueryList"
            /**
             * 消息列表
             */
            const val FA_MESSAGE_LIST = "fa-user/Message/QueryList"

            /**
             * 基金详情
             */
            const val FA_FUND_DETAIL = "fa-jrj-plus/Fund/SingleDetail"
            /**
             * 金流君已购列表
             */
            const val FA_HOLD_FUND_LIST = "fa-jrj-plus/Account/Fund/List"
            /**
             * 银行卡列表
             */
            const val FA_ACCOUNT_BANK_LIST = "fa-jrj-plus/Account/BankList"
            /**
             * 银行卡可用份额查询
             */
            const val FA_ACCOUNT_BANK_AVAILABLEVOL = "fa-jrj-plus/Account/Fund/Bank/AvailableVol"
            /**
             * 未确认交易列表
             */
            const val FA_UNCONFIRM_FUND_LIST = "fa-jrj-plus/Account/Fund/Unconfirmed/List"
            /**
             *在途资产
             */
            const val FA_ASSETS_INFO = "fa-jrj-plus/Asset/Info"
            /**
             *开户流程第一步注册
             */
            const val FA_ACCOUNT_REGISTER = "fa-jrj-plus/OpenAccount/Register"
            /**
             *重置密码
             */
            const val FA_RESET_PASSWORD = "fa-jrj-plus/Account/Reset/PassWord"
            /**
             *发送重置密码短信
             */
            const val FA_RESET_PASSWORD_SMSCODE = "fa-jrj-plus/Account/Reset/PassWord/SmsCode"
            /**
             *查询支持银行列表
             */
            const val FA_ACCOUNT_SUPPORT_BANK = "fa-jrj-plus/OpenAccount/QueryBankList"
            /**
             *查询用户发送银行验证码
             */
            const val FA_ACCOUNT_BANK_SMSCODE = "fa-jrj-plus/OpenAccount/QueryBankValidCode"
            /**
             *绑定银行卡
             */
            const val FA_ACCOUNT_BIND_BANK = "fa-jrj-plus/OpenAccount/BindBankCard"
            /**
             *账户信息
             */
            const val FA_ACCOUNT_INFO = "fa-jrj-plus/Account/Info"
            /**
             *风险问卷列表
             */
            const val FA_ACCOUNT_QUESTION_LIST = "fa-jrj-plus/OpenAccount/QueryQuestion"
            /**
             *风险问卷提交
             */
            const val FA_ACCOUNT_QUESTION_ANSWER = "fa-jrj-plus/OpenAccount/AnswerQuestion"
            /**
             * 基金列表
             */
            const val FA_GOOD_LIST = "fa-goods/Goods/QueryFundList"
            /** 购买 */
            const val FA_TRADE_BUY = "fa-jrj-plus/FundDeal/BankBuyFund"
            /** 赎回 */
            const val FA_TRADE_REDEEM = "fa-jrj-plus/FundDeal/BankRedemptionFund"
            /**
             * 历史记录
             */
            const val FA_TRADE_HISTORY = "fa-jrj-plus/FundDeal/DealLog"
        }
    }
}
