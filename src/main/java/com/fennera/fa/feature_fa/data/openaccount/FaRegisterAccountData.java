package com.fennera.fa.feature_fa.data.openaccount;

/**
 * 注册开户得到的数据，返回 "tOpenId" 这一个参数
 */

public class FaRegisterAccountData {

    /**
     * Holds the tOpenId value returned when registering the account.
     */
    public String tOpenId;

}
