/*
 * Shows one web page whose address and options come from the launch intent's "value" bundle.
 * onCreate clears the title bar, binds the ProgressWebView and attaches a WebChromeClient that
 * mirrors page titles into the title bar. It then reads the bundle and loads the page. Start type
 * 1 loads the URL directly; any other start type passes it to setUrl with a delegate picked by
 * delegate type, and that choice may also register a JavaScript interface on the view. Back walks
 * the page history first, and the web view is released when the activity is destroyed.
 */
package com.fennera.fa.feature_fa.ui.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.fennera.fa.base.activity.TitleBaseActivity;
import com.fennera.fa.base.web.ChangtouWebParamDelegate;
import com.fennera.fa.base.web.NoParamWebParamDelegate;
import com.fennera.fa.base.web.ProgressWebView;
import com.fennera.fa.base.web.WebParamDelegate;
import com.fennera.fa.feature_fa.R;

/**
 * @Description: FA 通用WEBVIEW页面
 */
public class CommonWebviewActivity extends TitleBaseActivity {

    private ProgressWebView wvCommon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_common);
        init();
    }

    /**
     * bindView must come first, because initWebView and initData both dereference wvCommon.
     */
    protected void init() {
        titleAdapter("",true,false);

        bindView();
        initWebView();
        initData();
    }


    private void initData() {
        // Without the bundle there is nothing to load, so the screen closes at once.
        Bundle value = getIntent().getBundleExtra("value");
        if (value == null ) {
            finish();
            return;
        }

        String url = value.getString("web_url");
        // getInt returns 0 for a missing key, so an absent delegate or start type behaves as 0.
        int delegateType = value.getInt("web_delegate_type");
        int startAppType = value.getInt("type_start_app");

        boolean navigateHide = value.getBoolean("web_navigate_hide",false);

        // An empty or null URL leaves the page blank but keeps the activity open.
        if (!TextUtils.isEmpty(url)) {
            if (navigateHide) {
                setViewVisibility(mICTNavigate, View.GONE);
            }

            //启动类型为1时直接加载url，不附加参数代理
            if (1 == startAppType) {
                wvCommon.loadUrl(url);
            } else {
                wvCommon.setUrl(url,switchDelegate(delegateType));
            }
        }

    }

    /**
     * Besides choosing the returned delegate, the fund-wish and Changtou types register a
     * JavaScript interface on the web view. Only the no-param and Changtou types return an object;
     * every other value returns null.
     */
    private WebParamDelegate switchDelegate(int delegateType) {
        //1:不带参数的代理
        if (delegateType == WebParamDelegate.DelegateType.TYPE_NO_PARAM) {
            return new NoParamWebParamDelegate();
        } else if (delegateType == WebParamDelegate.DelegateType.TYPE_FA_FUND_WISH) {
            //2:注入心愿基金JS接口（重置交易密码、心愿详情）
            wvCommon.setNewJavascriptInterface(new FaFundWishJsInterface(wvCommon.getWebview()));
        } else if (delegateType == WebParamDelegate.DelegateType.TYPE_ICHANGTOU) {
            //3:注入用户信息JS接口
            wvCommon.setNewJavascriptInterface(new FaIchangtouJsInterface(wvCommon.getWebview()));
            return new ChangtouWebParamDelegate();
        }
        return null;
    }

    private void bindView() {
        wvCommon = findViewById(R.id.wv_common);
    }

    /**
     * webChromeClient设置
     */
    private void initWebView() {
        wvCommon.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles, or ones beginning with "http" such as a bare URL reported before
                // the page names itself, reset the title to blank. Otherwise the phrase is
                // swapped, so "长投温度" becomes "定投计算器".
                if (!TextUtils.isEmpty(title) && !title.startsWith("http")) {
                    //处理title逻辑&改title值
                    String newTitle = title.replaceAll("长投温度", "定投计算器");
                    titleAdapter(newTitle,true,false);
                } else {
                    titleAdapter("",true,false);
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        if (wvCommon.canGoBack()) {
            wvCommon.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void sensorsTimeStart() {

    }

    @Override
    protected void sensorsTimeEnd() {

    }

    @Override
    protected void addSensorsPageData() {
        super.addSensorsPageData();
    }

    @Override
    protected void onDestroy() {
        if (wvCommon != null) {
            wvCommon.toReleaseWebview();
        }
        super.onDestroy();
    }
}
