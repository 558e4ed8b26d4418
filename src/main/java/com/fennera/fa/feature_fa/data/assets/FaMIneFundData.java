/*
 * Holds a list of FaMIneFund entries under the field bodyList.
 */
package com.fennera.fa.feature_fa.data.assets;

import java.util.List;

public class FaMIneFundData {
    public List<FaMIneFund> bodyList;
}
