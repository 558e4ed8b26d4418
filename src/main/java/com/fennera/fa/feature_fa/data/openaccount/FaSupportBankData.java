/*
 * Wraps the list of supported banks held under bodyList.
 */
package com.fennera.fa.feature_fa.data.openaccount;

import java.util.List;

public class FaSupportBankData {

    public List<FaSupportBank> bodyList;
}
