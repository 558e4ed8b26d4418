/*
 * Wraps the list of risk questions held under bodyList.
 */
package com.fennera.fa.feature_fa.data.openaccount;

import java.util.List;

public class FaRiskQuestionData {

    public List<FaRiskQuestion> bodyList;
}
