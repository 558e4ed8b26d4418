package com.fennera.fa.feature_fa.data.trade;

// accountTips: "支付时以工行尾号为5678的卡为例", ==> 例
//confirmTips: "3元起购，4月12日确认，4月13日起可查看收益"

public class FaFundRedeemData {

    /**
     * Both fields are ready-made tip sentences, not parsed values.
     */
    public String accountTips;
    public String confirmTips;
}
