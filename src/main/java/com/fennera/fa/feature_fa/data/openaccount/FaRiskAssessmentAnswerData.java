/*
 * Carries the numeric risk level as a single public field.
 */
package com.fennera.fa.feature_fa.data.openaccount;

/**
 * 用于风险承受能力评估问题
 */

public class FaRiskAssessmentAnswerData {

    public int riskLevel;
}
