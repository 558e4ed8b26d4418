/*
 * Holds the FaMIneBank entries of a bank list under bodyList.
 */
package com.fennera.fa.feature_fa.data.assets;

import java.util.List;

public class FaMIneBankData {
    public List<FaMIneBank> bodyList;
}
