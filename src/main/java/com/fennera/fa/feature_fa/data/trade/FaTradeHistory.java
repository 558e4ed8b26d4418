/*
 * One trade record whose dealType code and status number map to display text; the codes 9, 10 and
 * 28 stand for buy, redeem and dividend.
 */
package com.fennera.fa.feature_fa.data.trade;

import android.text.TextUtils;

// amount: 77.97,
//balance: 78,
//dealType: "9", ==> 9(购买) 10(赎回)  28(分红)
//fundName: "基金名称",
//status: 1:成功 2:失败  其他:确认中

public class FaTradeHistory {

    public String amount;
    public String balance;
    public String dealType;
    public String fundName;
    public String operateTime;
    public int status;

    /**
     * Uses the same mapping as getDecoDealTypeName but appends a separator; an unknown type gives
     * an empty string rather than a bare separator.
     */
    public String getDecoDealType(){
        String result = "";
        if(TextUtils.equals(dealType, "9")){
            result =  "购买 | ";
        }else if(TextUtils.equals(dealType, "10")){
            result =  "赎回 | ";
        }else if(TextUtils.equals(dealType, "28")){
            result =  "分红 | ";
        }

        return result;
    }

    public String getDecoDealTypeName(){
        String result = "";
        if(TextUtils.equals(dealType, "9")){
            result =  "购买";
        }else if(TextUtils.equals(dealType, "10")){
            result =  "赎回";
        }else if(TextUtils.equals(dealType, "28")){
            result =  "分红";
        }

        return result;
    }

    /**
     * A status of 1 means success and 2 means failure; every other value, including 0, reads as
     * still confirming.
     */
    public String getDecoState(){
        if(status == 1){
            return "成功";
        }

        if(status == 2){
            return "失败";
        }

        return "确认中";
    }

    public String getDecoContent(){
        // Redemptions show amount in shares, while every other type, unknown codes included, shows
        // balance in yuan.
        if(TextUtils.equals(dealType, "10")){
            return amount + "份";
        }else{
            return balance + "元";
        }
    }
}
