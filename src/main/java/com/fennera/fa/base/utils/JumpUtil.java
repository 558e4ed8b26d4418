package com.fennera.fa.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fennera.fa.base.application.BaseApplication;

/**
 * 页面跳转：参数Bundle放在intent的"value"里
 */
public class JumpUtil {

    /**
     * 登录页路由，启动时注册
     */
    public static final String PATH_LOGIN = "/fa/login";

    private static final JumpUtil instance = new JumpUtil();

    public static JumpUtil getInstance() {
        return instance;
    }

    public void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, (Bundle) null);
    }

    public void startActivity(Context context, Class<?> cls, Bundle bundle) {
        // A null context makes the call do nothing, and a null bundle leaves the "value" extra
        // absent.
        if (context == null) return;
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtra("value", bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 打开网页
     */
    public void startActivity(Context context, Class<?> cls, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("web_url", url);
        startActivity(context, cls, bundle);
    }

    /**
     * 播放视频
     */
    public void startActivityVideo(Context context, String url) {
        if (context == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Uri.parse throws on null, so url must be non-null.
        intent.setDataAndType(Uri.parse(url), "video/*");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 登录失效或退出：清除本地用户，经路由回到登录页
     */
    public void jumpLoginByARouter() {
        // Cleared first, so the login page opens with no stored user.
        UserUtil.instance().clear();
        // 不经拦截器：路由表由启动时注册，没有拦截器服务
        ARouter.getInstance().build(PATH_LOGIN)
                .greenChannel()
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation(BaseApplication.getInstance());
    }
}
