/*
 * One question of the risk assessment questionnaire, holding its paper code, question code, text
 * and option list. Both the question and its Option are Serializable.
 */
package com.fennera.fa.feature_fa.data.openaccount;

import java.io.Serializable;
import java.util.List;

/**
 * 用于风险承受能力评估问题
 */

// "bodyList":[
// {"optionListRespList":[
// {
//  "optionCode":"C1", "optionContent":"是家庭主要收入来源",
//  "optionPoint":1
// },
// {
//  "optionCode":"C2","optionContent":"占据一定份额",
//  "optionPoint":2
// },
// {"optionCode":"C3","optionContent":"不是主要收入来源",
//  "optionPoint":3},
// {"optionCode":"C4","optionContent":"没有固定收入",
//  "optionPoint":4}],
// "paperCode":"2_option",
// "questionCode":"q11",
// "questionContent":"您的投资在家庭总资产占比多大？"
// },

public class FaRiskQuestion  implements Serializable {

    public List<Option> optionListRespList;
    public String paperCode;
    public String questionCode;
    public String questionContent;

    public static class Option implements Serializable{
        public String optionCode;
        public String optionContent;
        /**
         * This field is a String even though the sample response shows a number such as 1, so any
         * caller that needs it as a number must parse it.
         */
        public String optionPoint;
    }
}
