/*
 * Appends userId and token query parameters to a URL only when a user is logged in. An empty URL,
 * or any URL while logged out, is returned unchanged.
 */
package com.fennera.fa.base.web;

import android.net.Uri;
import android.text.TextUtils;

import com.fennera.fa.base.utils.UserUtil;

/**
 * 附带用户参数的代理：已登录时给url加上userId和token
 */
public class ChangtouWebParamDelegate implements WebParamDelegate {
    @Override
    public String dealParam(String url) {
        if (TextUtils.isEmpty(url) || !UserUtil.instance().isLogin()) return url;
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("userId", UserUtil.instance().getUserId())
                .appendQueryParameter("token", UserUtil.instance().getWxToken())
                .build().toString();
    }
}
