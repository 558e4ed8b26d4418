/*
 * Carries the single tips string of a fund purchase response.
 */
package com.fennera.fa.feature_fa.data.trade;

//tips: "3元起购，4月12日确认，4月13日起可查看收益",

public class FaFundBuyData {

    public String tips;
}
