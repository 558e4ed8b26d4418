/*
 * Starts the app. onCreate stores the instance in a static field, hands the Application to
 * AppConfigImpl, registers the login route with ARouter by hand and adds the customer floating
 * view to the floating managers. Many utilities read getInstance(), which returns null until
 * onCreate has run. isOnline asks AppConfigImpl, and FLAVOR starts from the build flavor.
 */
package com.fennera.fa.base.application;

import android.app.Application;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fennera.base.common.core.impl.AppConfigImpl;
import com.fennera.fa.BuildConfig;
import com.fennera.fa.base.widget.floating.impl.CustomerController;
import com.fennera.fa.base.widget.floating.impl.CustomerFloating;
import com.fennera.fa.base.widget.floating.impl.CustomerView;
import com.fennera.fa.base.utils.JumpUtil;
import com.fennera.fa.base.widget.floating.impl.FloatingManagers;
import com.fennera.fa.feature_fa.ui.login.PhoneLoginActivity;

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
        // Set before install, so code run during AppConfigImpl.install can already call
        // getInstance().
        instance = this;
        AppConfigImpl.INSTANCE.install(this);
        // ARouter在此宿主中无法扫描dex中的路由表，登录页路由在初始化后注册
        ARouter.getInstance().addRouteGroup(routes -> routes.put(JumpUtil.PATH_LOGIN,
                RouteMeta.build(RouteType.ACTIVITY, PhoneLoginActivity.class, JumpUtil.PATH_LOGIN, "fa", -1, Integer.MIN_VALUE)));
        // Runs after the route registration, and the view is built with the Application as its
        // context.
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
