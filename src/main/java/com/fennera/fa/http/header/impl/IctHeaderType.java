/*
 * Builds the same base headers as FaHeaderType, without the cached version and channel, and adds
 * the token under a different prefix. When the token is non-empty, it also adds a timestamp, a
 * nonce and a SHA-1 signature over them.
 */
package com.fennera.fa.http.header.impl;

import android.text.TextUtils;

import com.fennera.fa.base.application.BaseApplication;
import com.fennera.fa.base.utils.AndroidUtil;
import com.fennera.fa.base.utils.CodeUtil;
import com.fennera.fa.base.utils.DateUtils;
import com.fennera.fa.base.utils.UserUtil;
import com.fennera.fa.http.header.HeaderType;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class IctHeaderType implements HeaderType {

    @Override
    public Map<String, String> getHeader() {
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Content-Type", "application/json");
        headerMap.put("User-Agent",
                "Android App " + AndroidUtil.getSystemModel() + " " + AndroidUtil.getSystemVersion() + " " + AndroidUtil.getVersionName(BaseApplication.getInstance()));
        headerMap.put("platform", "AndroidApp");
        headerMap.put("version", "V-" + AndroidUtil.getVersionName(BaseApplication.getInstance()));
        headerMap.put("projectID", "1");
        headerMap.put("campaignID", "-1");
        headerMap.put("distributionID", "874");
        headerMap.put("taskID", "-1");

        String token = UserUtil.instance().getWxToken();
        // Unlike FaHeaderType, the token header is set before the emptiness check, so the key is
        // present even when the token is empty or null.
        headerMap.put("X-iChangTou-Json-Api-Token", token);
        if (!TextUtils.isEmpty(token)) {
            String timestamp = String.valueOf(DateUtils.compareMinMsec());
            // The nonce ranges from 0 to 9999 and is drawn anew per call.
            int nonce = new Random().nextInt(10000);
            // The signature input is token, then nonce, then timestamp as one string; for example,
            // token t, nonce 7 and timestamp 900 give t7900.
            String str = token + nonce + timestamp;
            String sha1 = CodeUtil.hexSHA1(str);
            headerMap.put("X-iChangTou-Json-Api-Signature-Timestamp", timestamp);
            headerMap.put("X-iChangTou-Json-Api-Nonce", String.valueOf(nonce));
            headerMap.put("X-iChangTou-Json-Api-Signature", sha1);
        }
        return headerMap;
    }
}
