/*
 * WebView with JavaScript and DOM storage enabled. Its own fixed WebViewClient and WebChromeClient
 * forward selected events to extra clients that may be set later. setUrl stores a WebParamDelegate
 * that both rewrites the first URL and decides link overrides, and toReleaseWebview tears the view
 * down. Only page start, page finish, request interception, progress and title reach the extra
 * clients.
 */
package com.fennera.fa.base.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 应用内网页：页面事件转给外部设置的client，url经参数代理处理，可注入JS接口
 */
public class IchangtouWebView extends WebView {

    /**
     * Read when each event fires, so they may be set before or after loading starts.
     */
    private WebViewClient extraWebViewClient;
    private WebChromeClient extraWebChromeClient;
    /**
     * Set by setUrl. While it is null, links load inside the WebView itself.
     */
    private WebParamDelegate delegate;

    public IchangtouWebView(Context context) {
        super(context);
        init();
    }

    public IchangtouWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IchangtouWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A caller's own setWebViewClient would replace this client and end both the forwarding
        // and the delegate handling, so hooks go through setExtraWebViewClient.
        super.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returns true (handled) only when a delegate exists and claims the URL; otherwise
                // the WebView loads it.
                return delegate != null && delegate.dealOverrideUrlLoading(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (extraWebViewClient != null) extraWebViewClient.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (extraWebViewClient != null) extraWebViewClient.onPageFinished(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // The extra client's answer replaces the default, so a null from it means normal
                // network loading.
                if (extraWebViewClient != null) return extraWebViewClient.shouldInterceptRequest(view, request);
                return super.shouldInterceptRequest(view, request);
            }
        });
        super.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (extraWebChromeClient != null) extraWebChromeClient.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (extraWebChromeClient != null) extraWebChromeClient.onReceivedTitle(view, title);
            }
        });
    }

    public void setExtraWebViewClient(WebViewClient client) {
        this.extraWebViewClient = client;
    }

    public void setExtraWebChromeClient(WebChromeClient client) {
        this.extraWebChromeClient = client;
    }

    public void setUrl(String url) {
        setUrl(url, null);
    }

    public void setUrl(String url, WebParamDelegate delegate) {
        this.delegate = delegate;
        // The delegate rewrites only this first URL. It sees later navigation only through
        // dealOverrideUrlLoading.
        loadUrl(delegate != null ? delegate.dealParam(url) : url);
    }

    public void setSupportZoomControl(boolean support) {
        getSettings().setSupportZoom(support);
        getSettings().setBuiltInZoomControls(support);
        // On-screen zoom buttons stay hidden, while pinch zoom follows the flag.
        getSettings().setDisplayZoomControls(false);
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void setNewJavascriptInterface(JsInterface jsInterface) {
        // Exposed to page scripts under the name JsInterface.JS_NAME.
        addJavascriptInterface(jsInterface, JsInterface.JS_NAME);
    }

    public void toReleaseWebview() {
        // The steps run in order: stop, load a blank page to drop the current one, clear history,
        // detach from the parent, and then destroy. destroy is meant to run only after the view
        // has left the hierarchy.
        stopLoading();
        loadUrl("about:blank");
        clearHistory();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        destroy();
    }
}
