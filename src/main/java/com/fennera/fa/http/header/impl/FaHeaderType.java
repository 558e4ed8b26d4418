/*
 * Builds a new header map on each call: a fixed JSON content type, a User-Agent and version
 * assembled from device and app info, constant project fields, and the cached app version and
 * channel. When a stored token is non-empty, it also adds the token with a timestamp, a random
 * nonce and a SHA-1 signature over them.
 */
package com.fennera.fa.http.header.impl;

import android.text.TextUtils;

import com.fennera.fa.base.application.BaseApplication;
import com.fennera.fa.base.utils.AndroidUtil;
import com.fennera.fa.base.utils.CodeUtil;
import com.fennera.fa.base.utils.DateUtils;
import com.fennera.fa.base.utils.MemoryCacheUtil;
import com.fennera.fa.base.utils.UserUtil;
import com.fennera.fa.http.header.HeaderType;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class FaHeaderType implements HeaderType {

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
        headerMap.put("fa-version", MemoryCacheUtil.instance().getAppVersionName());
        headerMap.put("fa-clientChannel", MemoryCacheUtil.instance().getAppChannel());

        // Without a non-empty token none of the four X-Fa-Json-Api headers are added, so the map
        // holds only the fixed and device fields.
        String token = UserUtil.instance().getWxToken();
        if (!TextUtils.isEmpty(token)) {
            String timestamp = String.valueOf(DateUtils.compareMinMsec());
            // nextInt(10000) gives a nonce from 0 to 9999, drawn anew on every call, so repeated
            // calls usually produce different signatures.
            int nonce = new Random().nextInt(10000);
            // The signature input is token, nonce and timestamp joined as text; for token abc,
            // nonce 42 and timestamp 1700 it is abc421700, which is hashed to hex.
            String str = token + nonce + timestamp;
            String sha1 = CodeUtil.hexSHA1(str);
            headerMap.put("X-Fa-Json-Api-Token", token);
            headerMap.put("X-Fa-Json-Api-Signature", sha1);
            headerMap.put("X-Fa-Json-Api-Nonce", String.valueOf(nonce));
            headerMap.put("X-Fa-Json-Api-Signature-Timestamp", timestamp);
        }
        return headerMap;
    }
}
