/*
 * Holds the bodyList of WishBarrage entries; the list is null until assigned.
 */
package com.fennera.fa.feature_fa.data.wish;

import java.util.List;

public class WishBarrageData {
    public List<WishBarrage> bodyList;
}
