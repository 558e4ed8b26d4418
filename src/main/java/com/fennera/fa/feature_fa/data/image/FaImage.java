/*
 * A serializable image entry that is either a drawable resource or a URL. The type fixed in the
 * constructor chooses which, and the matching setter fills the value.
 */
package com.fennera.fa.feature_fa.data.image;

import java.io.Serializable;

/**
 * 图片列表页的一张图：本地资源图或网络图片
 * type 1 = 本地资源(imageResourceId)，2 = 网络地址(imageUrl)
 */
public class FaImage implements Serializable {
    public static final int TYPE_RESOURCE = 1;
    public static final int TYPE_URL = 2;

    private int type;
    private int imageResourceId;
    private String imageUrl;

    public FaImage(int type) {
        this.type = type;
    }

    public boolean isResourceId() {
        // Only TYPE_RESOURCE gives true; TYPE_URL and any unknown type give false.
        return type == TYPE_RESOURCE;
    }

    public int getImageResourceId() {
        return imageResourceId;
    }

    public void setImageResourceId(int imageResourceId) {
        this.imageResourceId = imageResourceId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
