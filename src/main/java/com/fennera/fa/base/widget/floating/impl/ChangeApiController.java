/*
 * Allows the floating view only on the activity whose simple class name is "PhoneLoginActivity",
 * and only while the application reports it is not online.
 */
package com.fennera.fa.base.widget.floating.impl;

import android.text.TextUtils;

import com.fennera.fa.base.application.BaseApplication;
import com.fennera.fa.base.widget.floating.IFloatingShowController;

public class ChangeApiController implements IFloatingShowController {
    private String showPage = "PhoneLoginActivity";

    private String mClassName;

    @Override
    public boolean addAttach(String mActivityName) {
        this.mClassName  = mActivityName;
        return TextUtils.equals(mActivityName, showPage);
    }

    @Override
    public boolean needShow() {
        return !BaseApplication.getInstance().isOnline();
    }
}
