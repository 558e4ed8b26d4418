/*
 * Wraps an IchangtouWebView and a ProgressBar, both inflated from one layout, so pages load with a
 * progress indicator. During construction the wrapper installs its own extra WebViewClient and
 * WebChromeClient on the inner view. These show the bar when a page starts, hide it when the page
 * finishes and fill it from progress events. They also forward start, finish and title events to
 * the clients the caller registers with setWebViewClient and setWebChromeClient. Those caller
 * clients are read when each event fires, so they can be set or replaced after construction.
 * Loading, navigation and release calls are delegated to the inner view, and the loadUrl-style
 * calls also report to SensorsDataAutoTrackHelper.
 */
package com.fennera.fa.base.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.fennera.fa.base.R;
import com.fennera.fa.base.application.BaseApplication;
import com.fennera.fa.base.utils.log.Logger;

/**
 * @ClassName: ProgressWebView
 * @Description: 自定义网页浏览容器
 */
public class ProgressWebView extends FrameLayout {

    private IchangtouWebView web_view;
    private ProgressBar pb;

    public ProgressWebView(Context context) {
        super(context);
        initView(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with this as the root attaches the layout's children directly to the FrameLayout,
     * so both views are found through rootView. Remote WebView debugging is switched on only for
     * debug builds on KitKat or later, where the static setter exists.
     */
    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_progress_webview, this);
        web_view = rootView.findViewById(R.id.web_view);
        pb = rootView.findViewById(R.id.pb);
        if (BaseApplication.getInstance().isDebug() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            IchangtouWebView.setWebContentsDebuggingEnabled(true);
        }

        addProgressListener();
    }

    private void addProgressListener() {
        // In this class the caller's mWebViewClient is called only from onPageStarted and
        // onPageFinished below; other callbacks it overrides are not forwarded from here.
        web_view.setExtraWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (mWebViewClient != null) {
                    mWebViewClient.onPageStarted(view, url, favicon);
                }

                // The caller's callback runs before the bar changes. On finish the bar is set to
                // GONE, so it takes no space once the page has loaded.
                if (pb != null) {
                    pb.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mWebViewClient != null) {
                    mWebViewClient.onPageFinished(view, url);
                }

                if (pb != null) {
                    pb.setVisibility(View.GONE);
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // 手Q开放接口的链接交给系统打开，然后关闭当前页面
                if(!TextUtils.isEmpty(url)&& url.startsWith("mqqopensdkapi")){
                    // shouldInterceptRequest runs on a WebView background thread, so starting the
                    // activity and finishing the page are posted to the UI thread. The request
                    // itself is not blocked, because the super result is still returned below.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent=new Intent();
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context
                            // is not an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse(url));
                            try{
                                getContext().startActivity(intent);
                            }catch (Exception e){
                                Logger.d("<mqqopensdkapi>未安装手Q或安装的版本不支持"+Thread.currentThread().getName());
                            }finally {
                                // If no app can handle the URI, startActivity throws and the
                                // exception is only logged. The finally block still finishes the
                                // hosting Activity, so the page closes whether or not the launch
                                // worked.
                                if(getContext() instanceof Activity) {
                                    ((Activity) getContext()).finish();
                                }
                            }
                        }
                    });
                }
                return super.shouldInterceptRequest(view, url);
            }
        });


        // Only onReceivedTitle is forwarded to the caller's chrome client; progress events drive
        // the bar alone.
        web_view.setExtraWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (mWebChromeClient != null) {
                    mWebChromeClient.onReceivedTitle(view, title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress values are capped at 100 before they reach the bar, so 120 becomes 100
                // while 45 stays 45.
                if (newProgress > 100) {
                    if (pb != null) {
                        pb.setProgress(100);
                    }
                } else {
                    if (pb != null) {
                        pb.setProgress(newProgress);
                    }
                }
            }
        });
    }

    /**
     * The caller-supplied client is read on each page event; null means nothing is forwarded.
     */
    WebViewClient mWebViewClient;

    public void setWebViewClient(WebViewClient mWebViewClient) {
        this.mWebViewClient = mWebViewClient;
    }

    WebChromeClient mWebChromeClient;

    public void setWebChromeClient(WebChromeClient mWebChromeClient) {
        this.mWebChromeClient = mWebChromeClient;
    }

    public IchangtouWebView getWebview() {
        return web_view;
    }

    /**
     * 是否可以回退
     *
     * @return
     */
    public boolean canGoBack() {
        // Every delegate below checks web_view for null and otherwise does nothing; in that case
        // canGoBack reports false.
        if (web_view != null) {
            return web_view.canGoBack();
        }
        return false;
    }

    public void goBack() {
        if (web_view != null) {
            web_view.goBack();
        }
    }

    public void loadUrl(String url) {
        if (web_view != null) {
            web_view.loadUrl(url);
            // After loading, the same URL is passed to SensorsDataAutoTrackHelper.loadUrl2 so that
            // analytics records it.
            SensorsDataAutoTrackHelper.loadUrl2(web_view,url);
        }
    }

    /**
     * @param url
     */
    public void setUrl(String url) {
        if (web_view != null) {
            // Delegates to the inner view without the analytics call that loadUrl makes.
            web_view.setUrl(url);
        }
    }

    /**
     *
     * 复合处理业务类型的url加载的接口
     *  @see WebParamDelegate.DelegateType
     * @param url
     * @param delegate
     */
    public void setUrl(String url, WebParamDelegate delegate) {
        if (web_view != null) {
            // The delegate's handling depends on the WebParamDelegate.DelegateType it is written
            // for.
            web_view.setUrl(url, delegate);
        }
    }

    public void setSupportZoomControl(boolean isSupport) {
        if (web_view != null) {
            web_view.setSupportZoomControl(isSupport);
        }
    }
    /**
     * 加载富文本
     *
     * @param content
     */
    public void loadRichText(String content) {

        if (web_view != null) {
            // Null base and history URLs load the content as UTF-8 HTML with about:blank as its
            // base, so relative links inside it have no page origin to resolve against.
            web_view.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
            SensorsDataAutoTrackHelper.loadDataWithBaseURL2(web_view,null, content, "text/html", "UTF-8", null);
        }
    }

    /**
     * 释放H5可能占用的资源
     */
    public void toReleaseWebview() {
        if (web_view != null) {
            web_view.toReleaseWebview();
        }
    }

    public void loadJsData(String data) {
        if (web_view != null) {
            // The data is appended unchanged after "javascript:window.", so the caller must pass a
            // complete expression. For example "onResult('ok')" becomes
            // javascript:window.onResult('ok'). No escaping is done here.
            String url = "javascript:window." + data;
            Logger.d("<loadJsData>" + url);
            web_view.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(web_view,url);
        }
    }

    public void setNewJavascriptInterface(JsInterface jsInterface) {
        if (web_view != null) {
            Logger.d("<setNewJavascriptInterface>" + jsInterface);
            web_view.setNewJavascriptInterface(jsInterface);
        }
    }

}
