/*
 * Lets page script ask for the signed-in user's details. getUserInfo parses the JSON argument into
 * a JsInterControl and stops if it is not valid. It then posts to the web view's thread, fills a
 * Login object from UserUtil plus the token from UrlUtils, and passes it as JSON to the page's
 * callback.
 */
package com.fennera.fa.feature_fa.ui.web;

import android.webkit.JavascriptInterface;

import com.fennera.fa.base.data.login.Login;
import com.fennera.fa.base.utils.JsonUtils;
import com.fennera.fa.base.utils.UserUtil;
import com.fennera.fa.base.utils.log.Logger;
import com.fennera.fa.base.utils.url.UrlUtils;
import com.fennera.fa.base.web.IchangtouWebView;
import com.fennera.fa.base.web.JsInterface;
import com.fennera.fa.base.web.js.JsInnerData;
import com.fennera.fa.base.web.js.JsInterControl;

public class FaIchangtouJsInterface extends JsInterface {


    public FaIchangtouJsInterface(IchangtouWebView webView) {
        super(webView);
    }

    /**
     * 获取FA用户信息
     */
    @JavascriptInterface
    public void getUserInfo(final String jsonData) {
        Logger.d(TAG,"<getUserInfo>" + jsonData);
        final JsInterControl jsInterControl = new JsInterControl<JsInnerData>(jsonData, JsInnerData.class);
        if (!jsInterControl.isJsControlOk()) return;


        //自己的业务逻辑实现
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Only pages from the app's own server receive the user's token and details.
                if (jsInterControl.hasCallbackMethod() && String.valueOf(webView.getUrl()).startsWith(UrlUtils.host())) {
                    Login loginData = new Login();
                    loginData.userId = UserUtil.instance().getUserId();
                    loginData.token = UrlUtils.getIctToken();
                    loginData.nickname = UserUtil.instance().getUserName();
                    loginData.avatarUrl = UserUtil.instance().getUserAvatar();
                    loginData.studentNo = UserUtil.instance().getStudentNo();
                    loginData.mobile = UserUtil.instance().getMobile();
                    loginData.unionid = UserUtil.instance().getUnionid();

                    jsInterControl.invokeCallbackMethod(webView,JsonUtils.entityToJsonString(loginData));
                }
            }
        });

    }

}
