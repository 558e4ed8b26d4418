/*
 * Wraps the list of trade history records held under bodyList.
 */
package com.fennera.fa.feature_fa.data.trade;

import java.util.List;

public class FaTradeHistoryData {

    public List<FaTradeHistory> bodyList;
}
