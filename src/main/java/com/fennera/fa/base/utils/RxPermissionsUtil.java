/*
 * Creates a new RxPermissions bound to the given activity or fragment on each call. The singleton
 * caches nothing.
 */
package com.fennera.fa.base.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * 动态权限申请
 */
public class RxPermissionsUtil {

    private static final RxPermissionsUtil instance = new RxPermissionsUtil();

    public static RxPermissionsUtil getInstance() {
        return instance;
    }

    public RxPermissions getRxPermissions(FragmentActivity activity) {
        return new RxPermissions(activity);
    }

    public RxPermissions getRxPermissions(Fragment fragment) {
        return new RxPermissions(fragment);
    }
}
