/*
 * Account fields, with getters that turn accountStatus into display text: a next-step prompt, or
 * the ID number at status 2.
 */
package com.fennera.fa.feature_fa.data.assets;

public class FaAccountInfoData {

    /**
     * - 0 未绑卡
     * - 1 风险评测
     * - 2 已身份认证
     * - -1 未认证
     */
    public int accountStatus;
    public String idNumber;
    public String name;
    public String phone;

    public String getDecoAccountStatus(){
        // Any status other than 0, 1 and 2, not only -1, gets the real-name prompt.
        return  accountStatus == 0 ? "去绑银行卡" : (accountStatus == 1 ? "去风险评测" : (accountStatus == 2 ? idNumber : "去实名认证"));
    }


    public String getDecoPassword() {
        return accountStatus == -1 ? "去实名认证" : "去修改";
    }
}
