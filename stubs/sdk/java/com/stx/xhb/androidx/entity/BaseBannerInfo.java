/*
 * Local stand-in for XBanner (com.stx.xhb.androidx), which no registry here serves, with just the
 * members this app calls, written from the app's calls.
 */
package com.stx.xhb.androidx.entity;

/** One banner entry: the image (or other) address to show, and an optional title. */
public interface BaseBannerInfo {
    Object getXBannerUrl();

    String getXBannerTitle();
}
