/*
 * Builds the fixed entries for the mine page from a set of integer row ids. getMyPageListData
 * returns header and content sections for MyPageMultiAdapter, with labels read from resources.
 * getNewList returns a flat list of function items with their ids, titles and icons.
 */
package com.fennera.fa.feature_fa.data.mine

import android.content.Context

import com.fennera.fa.feature_fa.R

class DataServer {
    companion object {
        /**
         * 我的页面左侧选中item
         */

        const val IC_STOCK_ACCOUNT = 1 // C账户
        const val MINE_MY_ACCOUNT = 2 // 我的账户
        const val MINE_MY_ORDER = 3 // 我的订单
        const val DISCOUNT_COUPON = 4 // 理财优惠券
        const val LESSON_GIFT_CARD = 5 // 课程礼品卡
        const val ACHIEVEMENT_CARD = 6 // 成就卡
        const val MINE_CHANG_CLASS = 7 // 转配资
        const val MINE_FEADBACK = 8 // 意见反馈
        const val MINE_MY_LOGISTICS = 9 // 我的物流
        const val MINE_ADDRESS = 10//地址管理
        const val MINE_USER_MESSAGE = 11// 我的信息
        const val MINE_ABOUT = 12// 关于我们
        const val MINE_SERVICE = 13// 帮助中心
        const val THE_TOTAL_ENTRY = 14//汇总入口


        const val MINE_NEW_SHOP = 30//积分商城
        const val MINE_NEW_ASSET = 31
        const val MINE_NEW_AUTH = 32//我的认证
        const val MINE_NEW_BANK = 33//我的银行
        const val MINE_NEW_QUESTION = 34//我的问题
        const val MINE_NEW_SERVICE = 35//咨询客服
        const val MINE_NEW_USER_CONTRACT = 36//用户协议
        const val MINE_NEW_USER_PRIVNCE = 37//隐私协议

        /**
         * Labels come from the given context at call time, so they follow the current locale. The
         * result always has five entries: header, account, header, about, and 功能列表.
         */
        fun getMyPageListData(context: Context): List<MyPageSection> {
            val list = ArrayList<MyPageSection>()
            // The loop over 1 and 2 fixes the section order: the service section first, then the
            // other-services section.
            for (i in 1..2) {
                when (i) {
                    1//我的服务
                    -> {
                        list.add(MyPageSection(true, PageSectionItem(context.getString(R.string.mine_header_service))))
                        list.add(MyPageSection(PageSectionItem(R.mipmap.icon_mine_account, context.getString(R.string.mine_tab_my_account), MINE_MY_ACCOUNT)))
                    }
                    2//更多服务
                    -> {
                        list.add(MyPageSection(true, PageSectionItem(context.getString(R.string.mine_header_other_services))))
                        list.add(MyPageSection(PageSectionItem(R.mipmap.icon_mine_about, context.getString(R.string.mine_tab_about), MINE_ABOUT)))
                        // This row reuses the about icon and is tagged with MINE_USER_MESSAGE. Its
                        // title is a literal string rather than a resource, so it does not change
                        // with locale.
                        list.add(MyPageSection(PageSectionItem(R.mipmap.icon_mine_about, "功能列表", MINE_USER_MESSAGE)))
                    }
                }
            }
            return list
        }

        /**
         * The list keeps the order added, with the 功能列表 entry last.
         */
        fun getNewList(): List<MineFuncItem> {
            val list = ArrayList<MineFuncItem>()
            list.add(MineFuncItem(MINE_NEW_USER_PRIVNCE, "隐私协议", R.mipmap.icon_mine_privncy))
            list.add(MineFuncItem(MINE_NEW_USER_CONTRACT, "用户协议", R.mipmap.icon_mine_user))
            list.add(MineFuncItem(MINE_NEW_SERVICE, "咨询客服", R.mipmap.icon_mine_new_service))
            // Shares the MINE_USER_MESSAGE id with the row built in getMyPageListData.
            list.add(MineFuncItem(MINE_USER_MESSAGE, "功能列表", R.mipmap.icon_mine_about))
            return list
        }

        fun getNewAllList(): List<MineFuncItem> {
            return ArrayList()
        }
    }
}
