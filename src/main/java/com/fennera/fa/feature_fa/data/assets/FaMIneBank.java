/*
 * One bound bank card, with getters that build its display name and description. The purchase pair
 * uses shortName and the quick-pay limits, and the redemption pair uses shortBankName and the
 * redeemable share count.
 */
package com.fennera.fa.feature_fa.data.assets;

import android.text.TextUtils;

import com.fennera.fa.feature_fa.utils.FaTypeTransfer;

public class FaMIneBank {
    public String cardId;
    public String availableVol;
    public String shortName;
    public String shortBankName;
    public String bankCardNo;
    public String quickDayMoney;
    public String quickSingleMoney;

    public String getDecoDesc() {
        return "单笔" + FaTypeTransfer.rmbYuanToWanYuan(quickSingleMoney) + "，日累计" + FaTypeTransfer.rmbYuanToWanYuan(quickDayMoney);
    }

    public String getDecoName() {
        if (TextUtils.isEmpty(bankCardNo))
            return shortName;
        // Precondition: a non-empty bankCardNo must have at least four characters; for
        // "1234567890123456" the suffix is "【3456】".
        int len = bankCardNo.length();
        return shortName + "【" + bankCardNo.substring(len - 4, len) + "】";
    }

    public String getDecoRedeemName() {
        if (TextUtils.isEmpty(bankCardNo))
            return shortBankName;
        int len = bankCardNo.length();
        return shortBankName + "【" + bankCardNo.substring(len - 4, len) + "】";
    }

    public String getDecoRedeemDesc() {
        return "本卡可赎回份额" + availableVol + "份";
    }
}
