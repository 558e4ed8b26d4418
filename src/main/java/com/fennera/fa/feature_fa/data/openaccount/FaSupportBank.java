/*
 * Describes a supported bank and its quick-payment limits, and builds a limit description by
 * converting both amounts through FaTypeTransfer.rmbYuanToWanYuan.
 */
package com.fennera.fa.feature_fa.data.openaccount;

import com.fennera.fa.feature_fa.utils.FaTypeTransfer;

import java.io.Serializable;

// "channelId":"102",#渠道ID
//"cmd":"BANK_MEM",#银行调用服务
//"longName":"中国工商银行",#银行全称
//"quickDayMoney":"1000000.00",#单日快捷限额：单日累计
//"quickSingleMoney":"20000.00",#单笔快捷限额
//"shortName":"ICBC",#银行简称

public class FaSupportBank implements Serializable {
    public String channelId;
    public String quickDayMoney;
    public String quickSingleMoney;
    public String shortName;

    /**
     * The single-transaction limit comes first, followed by the daily limit.
     */
    public String getQuickDesc(){
        return "单笔限额" + FaTypeTransfer.rmbYuanToWanYuan(quickSingleMoney) + "，单日限额" + FaTypeTransfer.rmbYuanToWanYuan(quickDayMoney);
    }
}
