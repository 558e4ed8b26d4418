/*
 * Wraps the wishList of WishListMine entries and an int wishCount.
 */
package com.fennera.fa.feature_fa.data.wish;

import java.util.List;

public class WishListMineData {
    public List<WishListMine> wishList;
    public int wishCount;

}
