/*
 * Holds one fund's details and derives labelled display strings from them: net value and its date,
 * daily rate, subscription fee, risk level, and minimum buy and redeem amounts. An empty net value
 * or an unparseable date falls back to the bare label, and the class is Serializable.
 */
package com.fennera.fa.feature_fa.data.trade;

import android.text.TextUtils;

import com.fennera.fa.base.utils.DateUtils;
import com.fennera.fa.base.utils.MathUtil;
import com.fennera.fa.feature_fa.utils.FaTypeTransfer;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

// buyMin: "3000000", ==> 30000元
//chargeRate: "1.60", ==> 1.6%
//dayRate: "", ==> 2.04%
//fundCode: "000000",
//fundName: "基金名称",
//holdMin: "20000", ==>2万
//nav: "", ==>1.0444
//navDate: "", ==> 4月12日
//riskLevel: 3 ==> 稳健型

public class FaFundDetailData implements Serializable {
    public String buyMin;
    public String chargeRate;
    public String dayRate;
    public String fundCode;
    public String fundName;
    public String holdMin;
    public String nav;
    public String navDate;
    public String sellMin;
    public int riskLevel;

    public String getDecoNav(){
        String result;

        if(TextUtils.isEmpty(nav)){
            result = "最新净值";
        }else {
            result = "最新净值 " + nav;
        }
        return result;
    }

    /**
     * navDate is parsed with DateUtils.PATTERN_YMD_NO. An empty or unparseable date gives the
     * plain label; otherwise month and day are shown without leading zeros, so April 12 gives
     * "最新净值(4-12)".
     */
    public String getDecoNavDated(){
        String result;

        if(TextUtils.isEmpty(navDate)){
            result = "最新净值";
        }else {
            Date date = DateUtils.formDate(navDate, DateUtils.PATTERN_YMD_NO);

            if(date == null){
                return  "最新净值";
            }

            Calendar c = Calendar.getInstance();
            c.setTime(date);
            // Calendar months start at 0, hence the +1.
            int month = c.get(Calendar.MONTH) + 1;//获得月份
            int day = c.get(Calendar.DAY_OF_MONTH);//获得日期

            result = "最新净值(" + month + "-" + day + ")";
        }

        return result;
    }

    public String getDecoDayRate(){
        // The rate is parsed by MathUtil.parseDouble, formatted by MathUtil.format_2 and then
        // given a percent sign.
        return MathUtil.format_2(MathUtil.parseDouble(dayRate)) + "%";
    }

    public String getDecoChargeRate(){
        return "申购费" + chargeRate + "%";
    }

    public String getDecoRiskLevel(){
        return FaTypeTransfer.transferRiskLevel(riskLevel);
    }

    public String getDecoBuyMin(){
        return buyMin + "元起购";
    }

    public String getDecoSellMin(){
        return "最低赎回份额为：" + sellMin;
    }
}
