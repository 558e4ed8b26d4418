/*
 * Applies app-wide reactions to a failed response model: certain codes open the login page with a
 * fixed toast, and the server message is toasted unless its code is on a silenced list.
 */
package com.fennera.fa.http.livenet;

import android.text.TextUtils;

import com.fennera.fa.base.utils.JumpUtil;
import com.fennera.fa.base.utils.third.ToastWrapUtils;
import com.fennera.fa.http.model.BaseModel;

/**
 * @name CustomDealError
 * 全局统一处理业务错误
 */
public class CustomDealError {

    public static void dealError(BaseModel baseModel) {
        if (baseModel == null) {
            return;
        }
        String message = baseModel.message();
        // Codes 1002 and 1003 route to login with a fixed toast; they also appear in the silenced
        // list below, so the server message is not toasted on top.
        switch (baseModel.code) {
            case 1002:
            case 1003:
                JumpUtil.getInstance().jumpLoginByARouter();
                ToastWrapUtils.getInstance().showShort("当前登录已失效，请重新登录");
                break;
        }
        // An empty or null message shows no toast; otherwise listed codes are silenced, so 1050
        // shows nothing while an unlisted code such as 500 shows the message.
        if (!TextUtils.isEmpty(message)) {
            switch (baseModel.code) {
                case 1051:
                case 1050:
                case 1055:
                case 8000:
                case 1002:
                case 1003:
                case 1023:
                case 6100:
                case 6101:
                case 1069:
                case 1078:
                case 1079:
                case 1080:
                case 1088:
                    break;
                default:
                    ToastWrapUtils.getInstance().showShort(message);
                    break;
            }
        }
    }
}
