/*
 * Takes a payload passed from page JavaScript, decodes it and parses it with Gson into a
 * JsInnerData subtype, and can answer the page by calling the JavaScript method the payload names.
 * The constructor undoes the page's encoding, Base64 first and then URL decoding, before parsing.
 * invokeCallbackMethod applies the mirror encoding, URL encoding then Base64, to the reply. When
 * parsing yields null, isJsControlOk is false and no callback method is reported.
 */
package com.fennera.fa.base.web.js;

import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.fennera.fa.base.utils.CodeUtil;
import com.fennera.fa.base.utils.JsonUtils;
import com.fennera.fa.base.utils.log.Logger;
import com.fennera.fa.base.web.IchangtouWebView;

/**
 * @ClassName: JsInterControl
 * @Description: js交互基类（返回值，解析）
 */
public class JsInterControl <T extends JsInnerData>{

    private String jsGsonStr;

    private T jsInnerData;

    public JsInterControl() {
    }

    public JsInterControl(String jsGsonStr, Class<T> classify) {
        this.jsGsonStr = CodeUtil.decodeBase64ToString(jsGsonStr);
        this.jsGsonStr = CodeUtil.decodeURL(this.jsGsonStr);
        Logger.d("<JsInterControl>"+this.jsGsonStr);
        this.jsInnerData = JsonUtils.gsonToBean(this.jsGsonStr,classify);

    }

    public String getJsGsonStr() {
        return jsGsonStr;
    }

    /**
     * Unlike the constructor, this setter parses the string as given, without Base64 or URL
     * decoding, so it expects plain JSON.
     */
    public void setJsGsonStr(String jsGsonStr, Class<T> classify) {
        this.jsGsonStr = jsGsonStr;
        this.jsInnerData = JsonUtils.gsonToBean(this.jsGsonStr,classify);
    }

    public boolean isJsControlOk() {
        if (this.jsInnerData != null) {
            return true;
        } else {
            return false;
        }
    }

    public T getJsInnerData() {
        return jsInnerData;
    }

    public boolean hasCallbackMethod() {
        if (this.jsInnerData == null) {
            return false;
        } else {
            return !TextUtils.isEmpty(this.jsInnerData.getMethod());
        }
    }

    public String getCallbackMethod() {
        if (this.jsInnerData == null) {
            return "";
        } else {
            return this.jsInnerData.getMethod();
        }
    }

    public void invokeCallbackMethod(IchangtouWebView web_view, String info) {
        if (web_view != null) {
            // Builds javascript:window.<method>(<code>,'<info>'). For method "cb", code 0 and
            // reply "ok", the result is javascript:window.cb(0,'<encoded ok>'). The code is
            // appended as is. The info is URL-encoded and then Base64-encoded, so the literal
            // holds only Base64 characters and no quote can end it early.
            StringBuilder builder = new StringBuilder("javascript:window.");
            builder.append(getCallbackMethod());
            builder.append("(");
            builder.append(getJsInnerData().getCode())
                   .append(",");
            builder.append("'");
            builder.append(CodeUtil.encodeBase64(CodeUtil.encodeURL(info)));
            builder.append("')");
            Logger.d("<loadJsData>" + builder.toString());
            web_view.loadUrl(builder.toString());
            SensorsDataAutoTrackHelper.loadUrl2(web_view,builder.toString());
        }
    }

}
