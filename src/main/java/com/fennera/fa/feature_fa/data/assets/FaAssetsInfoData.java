/*
 * Asset totals arrive as strings. Each getter returns "0.00" when its field is null and otherwise
 * passes the string to MathUtil.format_2, so screens need no null checks of their own.
 */
package com.fennera.fa.feature_fa.data.assets;

import com.fennera.fa.base.utils.MathUtil;

public class FaAssetsInfoData {

    /**
     * "fundTransit": "430.20",--待打款基金份额
     * "lastIncome": "4181.09",--昨日收益
     * "totalAsset": "83733.73",--总资产
     * "totalIncome": "8748.04"--累计收益
     */

    public String fundTransit;
    public String lastIncome;
    public String totalAsset;
    public String totalIncome;

    public String getDecoTotalAsset() {
        return totalAsset == null ? "0.00" : MathUtil.format_2(totalAsset);
    }

    public String getDecoTotalIncome() {
        return totalIncome == null ? "0.00" : MathUtil.format_2(totalIncome);
    }

    public String getDecoLastIncome() {
        return lastIncome == null ? "0.00" : MathUtil.format_2(lastIncome);
    }

    public String getDecoFundTransit() {
        return fundTransit == null ? "0.00" : MathUtil.format_2(fundTransit);
    }
}
