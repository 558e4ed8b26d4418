/*
 * One held fund with string amounts. The getDeco methods join the name and code with a space, map
 * type to a pending label, and pass the income and market-value fields to MathUtil.format_2.
 */
package com.fennera.fa.feature_fa.data.assets;

import com.fennera.fa.base.utils.MathUtil;

public class FaMIneFund {

    public String fundName;
    public String fundCode;
    public String income;
    public String fundMarketValue;
    //浮动盈亏
    public String floatIncome;

    public String lastIncome;
    //余额
    public String balance;
    //待确认金额
    public String amount;
    /**
     * type 待确认
     * - 0 申购确认中
     * - 1 赎回确认中
     */
    public int type;

    public String getDecoFundNameAndCode() {
        return fundName + " " + fundCode;
    }

    public String getDecoUnConfirmType() {
        // Only type 1 reads as redeeming; 0 and any other value show the buying label.
        return type == 1 ? "赎回中" : "购买中";
    }

    public String getDecoLastIncome() {
        return MathUtil.format_2(lastIncome);
    }


    public String getDecoIncome() {
        return MathUtil.format_2(income);
    }


    public String getDecoFloatIncome() {
        return MathUtil.format_2(floatIncome);
    }


    public String getDecoFundMarketValue() {
        return MathUtil.format_2(fundMarketValue);
    }
}
