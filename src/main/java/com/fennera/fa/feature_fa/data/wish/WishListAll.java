/*
 * One public wish entry with getDecode helpers that turn raw fields into display strings,
 * substituting fallbacks for a null nickname and null amounts.
 */
package com.fennera.fa.feature_fa.data.wish;

import com.fennera.fa.base.utils.MathUtil;

public class WishListAll {
    /**
     * wish : 情人节定期
     * wishAmount : 100000
     * period : 1年
     * wishDate : 2020-07-26
     * likeNum : 2
     * hasSelf : false
     * selfLike : 0
     * periodAmount : 100000
     * periodType : 1
     */

    public String nickName;
    public String avatarUrl;
    public String wish;
    public String wishAmount;
    public String period;
    public String wishDate;
    public int likeNum;
    public String wishId;
    public String userId;
    public boolean hasSelf;
    public int selfLike;
    public String periodAmount;
    public String periodType;

    public String getDecodeNickName(){
        return nickName == null ?"": nickName;
    }

    /**
     * Wraps the wish text in hash marks, so "trip" becomes "#trip#".
     */
    public String getDecodeWish(){
        return "#" + wish + "#";
    }

    /**
     * The int count becomes its decimal string, so likeNum 2 gives "2".
     */
    public String getDecodeLikeNum(){
        return String.valueOf(likeNum);
    }

    /**
     * Returns "0" when wishAmount is null, otherwise the MathUtil.format_most_2 result for the
     * string; getDecodePeriodAmount follows the same rule for periodAmount.
     */
    public String getDecodeWishAmount(){
        if(wishAmount == null){
            return "0";
        }
        return MathUtil.format_most_2(wishAmount);
    }

    public String getDecodePeriodAmount(){
        if(periodAmount == null){
            return "0";
        }
        return MathUtil.format_most_2(periodAmount);
    }
}
