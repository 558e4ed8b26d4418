/*
 * Holds one app-wide on/off switch that is stored in shared preferences under "app_switch". The
 * switch is read once and cached in memory, and each write also persists it. Two helpers apply the
 * switch to a view, one using GONE and one using INVISIBLE.
 */
package com.fennera.fa.base.utils;

import android.view.View;

/**
 * 应用可配置的开关类
 */
public class AppSwitchUtil {
    /**
     * Created eagerly when the class loads, so instance() needs no locking.
     */
    private static AppSwitchUtil instance = new AppSwitchUtil();

    public static AppSwitchUtil instance() {
        return instance;
    }

    /**
     * null means the stored value has not been read yet; after the first read, or after any set,
     * the cached value is used.
     */
    private Boolean isAppOpen = null;

    public boolean isAppOpen() {
        if (isAppOpen == null) {
            // Defaults to true when the key has never been stored.
            isAppOpen = SPUtils.getInstance().getBoolean("app_switch", true);
        }
        return isAppOpen;
    }

    /**
     * Updates the cache and storage together and returns this so that calls can be chained.
     */
    public AppSwitchUtil setAppOpen(boolean isOpen) {
        this.isAppOpen = isOpen;
        SPUtils.getInstance().setBoolean("app_switch", isAppOpen);
        return this;
    }

    /**
     * 开关如果关闭不显示，开启可以显示
     *
     * @param view
     */
    public void setViewGoneByIsOpen(View view) {
        if (view == null) {
            return;
        }
        // The visibility checks below avoid calling setVisibility when the view is already in the
        // target state; GONE also frees the view's layout space.
        if (isAppOpen()) {
            if (view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            if (view.getVisibility() != View.GONE) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 开关如果关闭不显示，开启可以显示
     *
     * @param view
     */
    public void setViewInvisibleByIsOpen(View view) {
        if (view == null) {
            return;
        }
        if (isAppOpen()) {
            if (view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            // INVISIBLE hides the view but keeps its layout space, unlike setViewGoneByIsOpen.
            if (view.getVisibility() != View.INVISIBLE) {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }
}
