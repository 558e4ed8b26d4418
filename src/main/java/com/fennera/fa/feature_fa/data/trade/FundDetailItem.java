/*
 * Key and value pair for one fund detail row; the key-only constructor leaves value null.
 */
package com.fennera.fa.feature_fa.data.trade;

public class FundDetailItem {
    public String key;
    public String value;

    public FundDetailItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public FundDetailItem(String key) {
        this.key = key;
    }
}
