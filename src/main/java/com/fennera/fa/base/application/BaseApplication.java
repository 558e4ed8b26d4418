package com.fennera.fa.base.application;

import android.app.Application;

import com.fennera.base.common.core.impl.AppConfigImpl;
import com.fennera.fa.BuildConfig;
import com.fennera.fa.base.widget.floating.impl.CustomerController;
import com.fennera.fa.base.widget.floating.impl.CustomerFloating;
import com.fennera.fa.base.widget.floating.impl.CustomerView;
import com.fennera.fa.base.widget.floating.impl.FloatingManagers;

/**
 * 应用入口：保存单例，环境值取自BuildConfig，启动时执行AppConfigImpl的初始化
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    /**
     * 打包渠道环境（dev/tes/tes_2/pre/pro），测试环境下可被本地保存的"current_api"替换
     */
    public String FLAVOR = BuildConfig.FLAVOR;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppConfigImpl.INSTANCE.install(this);
        FloatingManagers.get().addFloatingManager(CustomerFloating.get().addView(new CustomerView(this), new CustomerController()));
    }

    public String getFLAVOR() {
        return FLAVOR;
    }

    public boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    /**
     * 是否线上环境
     */
    public boolean isOnline() {
        return AppConfigImpl.INSTANCE.isOnLine();
    }
}
