/*
 * Exposes two methods to page script on the fund-wish page. WebView invokes these off the UI
 * thread, so each one logs its arguments and then posts its work to the UI thread through
 * ThreadManager. resetPassword opens the password-change verification screen from the web view's
 * context. wishDetail only shows a short toast and does nothing with its four arguments.
 */
package com.fennera.fa.feature_fa.ui.web;

import android.webkit.JavascriptInterface;

import com.fennera.fa.base.utils.JumpUtil;
import com.fennera.fa.base.utils.ThreadManager;
import com.fennera.fa.base.utils.log.Logger;
import com.fennera.fa.base.utils.third.ToastWrapUtils;
import com.fennera.fa.base.web.IchangtouWebView;
import com.fennera.fa.base.web.JsInterface;
import com.fennera.fa.feature_fa.ui.account.FaChangePasswordVerificationActivity;

public class FaFundWishJsInterface extends JsInterface {

    public FaFundWishJsInterface(IchangtouWebView webView) {
        super(webView);
    }

    @JavascriptInterface
    public void resetPassword(){
        Logger.d(TAG,"<resetPassword>");
        ThreadManager.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                JumpUtil.getInstance().startActivity(webView.getContext(), FaChangePasswordVerificationActivity.class);
            }
        });
    }

    @JavascriptInterface
    public void wishDetail(final String wishId, final String planId, final String wishTemplateId, final boolean isTransferOut) {
        Logger.d(TAG,"<wishDetail>" + "wishId:" + wishId + ";planId:" + planId + ";wishTemplateId:" + wishTemplateId + ";isTransferOut:" + isTransferOut);
        ThreadManager.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                ToastWrapUtils.getInstance().showShort("跳转心愿详情页");
            }
        });
    }



}
