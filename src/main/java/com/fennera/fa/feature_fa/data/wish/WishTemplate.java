/*
 * Preset wish with amount and period strings plus an int periodType and templateId.
 */
package com.fennera.fa.feature_fa.data.wish;

public class WishTemplate {
    /**
     * wish : 理财群
     * amount : 200
     * period : 6个月
     */

    public String wish;
    public String amount;
    public String period;
    public int periodType;
    public int templateId;
}
