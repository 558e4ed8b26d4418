/*
 * One of the user's own wishes, Serializable so it can pass through Java serialization; its
 * getDecode helpers turn fields into display values, with "0" as the fallback for null strings.
 */
package com.fennera.fa.feature_fa.data.wish;

import com.fennera.fa.base.utils.MathUtil;

import java.io.Serializable;

public class WishListMine implements Serializable {
    /**
     * planId 值不存在为未加入定期
     * 存在为 集满了 如果是未满加入的则也 当做未加入。前端无需判断是否满额
     * wishId : 1595929069e64e0c9cc92ab034d98281
     * wishTemplateId : 8
     * wishDate : 2020-07-28
     * likeNum : 2
     * wish : 我要买过个1000的东西
     * amount : 2000.00
     * passedDays : 0
     * progress : 0.75
     * planId : 5
     * selfLike : 1
     */
    public String wishId;
    public int wishTemplateId;
    public String wishDate;
    public String likeNum;
    public String wish;
    public String amount;
    public String passedDays;
    public float progress;
    public int planId;
    public String selfLike;

    /**
     * transitAmount : 1200
     * wishState : 1
     * deposited : 200
     */
    public String transitAmount;
    public int wishState;
    public String deposited;

    /**
     * True when planId is non-zero; an int field left unset stays 0, so planId 5 gives true and a
     * missing planId gives false.
     */
    public boolean getDecodePlanId(){
        return planId != 0;
    }

    /**
     * A null amount yields "0"; any other value goes through MathUtil.format_most_2, unlike the
     * other string getters, which return the raw value.
     */
    public String getDecodeAmount(){
        if(amount == null){
            return "0";
        }
        return MathUtil.format_most_2(amount);
    }

    public String getDecodePassedDays(){
        return passedDays == null ?"0": passedDays;
    }

    public String getDecodeLikeNum(){
        return likeNum == null ?"0":likeNum;
    }

    public String getDecodeDeposited(){
        return deposited == null ?"0": deposited;
    }

    public String getDecodeTransitAmount(){
        return transitAmount == null ?"0": transitAmount;
    }
}
