/*
 * A country or region name with its dialing code, exposed through getters only.
 */
package com.fennera.fa.feature_fa.data.encode_list;

/**
 * 国家/地区及其区号，如"中国","+86"
 */
public class Encode {
    private String enName;
    private String enCode;

    public String getEnName() {
        return enName;
    }

    public String getEnCode() {
        return enCode;
    }
}
