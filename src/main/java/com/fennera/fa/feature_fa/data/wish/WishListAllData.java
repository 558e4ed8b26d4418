/*
 * Wraps the wishList of WishListAll entries plus an int totalCount.
 */
package com.fennera.fa.feature_fa.data.wish;

import java.util.List;

public class WishListAllData {

    /**
     * totalCount : 400
     */

    public int totalCount;
    public List<WishListAll> wishList;
}
