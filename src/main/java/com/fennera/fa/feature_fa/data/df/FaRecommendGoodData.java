/*
 * Holds a list of recommended funds and turns each fund's numbers into display text, with the risk
 * level label coming from FaTypeTransfer.
 */
package com.fennera.fa.feature_fa.data.df;

import com.fennera.fa.feature_fa.utils.FaTypeTransfer;

import java.util.List;

public class FaRecommendGoodData {

    public List<FaRecommendGood> bodyList;

    public static class FaRecommendGood{
        public String fundCode;
        public String fundName;
        public String secondFeatures;
        public double thisYearRate;
        public double profitrate;
        public int peopleNumber;
        public List<String> avatarUrlList;
        public String url;
        public String mainFeatures;
        public String thirdFeatures;
        public int riskLevel;
        public String lastCustomerName;

        public String getThisYearRateString(){
            return thisYearRate + "";
        }

        public String getThisYearIncomeString(){
            // The double is appended as it is, so a profitrate of 12.5 appears as "12.5元" with no
            // rounding.
            return "享1万/年收益" + profitrate + "元";
        }

        public String getBuyPeopleString(){
            return peopleNumber + "人";
        }

        /**
         * Keeps the first character of the name and appends two asterisks, so a three-character
         * name shows as its first character plus "**"; null or empty gives an empty string.
         */
        public String getWrapLastCustomerName(){
            if(lastCustomerName == null || lastCustomerName.length() == 0){
                return "";
            }
            return lastCustomerName.substring(0, 1) + "**";
        }

        public String getRiskLevelString(){
            return FaTypeTransfer.transferRiskLevel(riskLevel);
        }
    }
}
