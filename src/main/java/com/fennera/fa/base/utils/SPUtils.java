/*
 * Typed get and set wrappers over one private preferences file named fa_sp, fetched through the
 * Application on each call. Writes use apply, so they return at once and reach disk
 * asynchronously. String reads default to "" and integer reads to 0.
 */
package com.fennera.fa.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fennera.fa.base.application.BaseApplication;

/**
 * SharedPreferences存取
 */
public class SPUtils {

    private static final String SP_NAME = "fa_sp";
    private static final SPUtils instance = new SPUtils();

    public static SPUtils getInstance() {
        return instance;
    }

    private SharedPreferences sp() {
        // Needs BaseApplication.onCreate to have run; before that, getInstance() is null.
        return BaseApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    /**
     * 类型不符时抛出ClassCastException，由调用方处理
     */
    public String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public void setString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public int getInteger(String key) {
        return getInteger(key, 0);
    }

    public int getInteger(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public void setInteger(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }
}
