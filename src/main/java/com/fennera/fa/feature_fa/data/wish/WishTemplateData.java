/*
 * Wraps the bodyList of WishTemplate entries; null until assigned.
 */
package com.fennera.fa.feature_fa.data.wish;

import java.util.List;

public class WishTemplateData {
    public List<WishTemplate> bodyList;

}
