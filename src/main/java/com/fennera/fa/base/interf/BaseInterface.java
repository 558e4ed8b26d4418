/*
 * Contract for pages: network tag, status bar, activity and lifecycle access, loading dialog,
 * switching between loading, content, empty and failure states, and a listener setter.
 */
package com.fennera.fa.base.interf;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.gyf.immersionbar.ImmersionBar;

/**
 * 页面基础能力
 */
public interface BaseInterface {
    String getNetTag();

    ImmersionBar getImmersionBar();

    Activity getActivity();

    LifecycleOwner getLifecycleOwner();

    void showProgressLoading();

    void hideProgressLoading();

    void showLoading();

    void showContent();

    void showEmpty();

    void showFailure(String failMsg);

    void setBaseInterfaceListener(BaseInterfaceListener listener);
}
