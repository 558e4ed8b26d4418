/*
 * Static helpers that turn FA codes and amounts into navigation or display text. One routes an
 * account status to the next onboarding screen, and others format yuan as 万, work out a weekly
 * deposit, or map period-type and risk-level codes to Chinese labels. Unknown codes give false or
 * an empty string.
 */
package com.fennera.fa.feature_fa.utils;

import android.content.Context;
import android.text.TextUtils;

import com.fennera.fa.base.utils.MathUtil;
import com.fennera.fa.base.utils.log.Logger;
import com.fennera.fa.feature_fa.ui.openaccount.FaNameAuthenticationActivity;
import com.fennera.fa.feature_fa.ui.openaccount.FaRiskAssessmentActivity;
import com.fennera.fa.feature_fa.ui.openaccount.FaSupportBankListActivity;

import java.math.RoundingMode;

/**
 * fa 内所有需要特别转换一下的数据集合工具类
 */

public class FaTypeTransfer {

    /*
    系统状态 :-1 = 用户身份也没有
    0 = 银行卡未绑定
    1= 风险信息未完善
     */
    public static boolean jumpByAccountStatus(Context context, int status) {
        // Status -1 opens name authentication, 0 opens the supported bank list and 1 opens risk
        // assessment. It returns true only after starting one of these screens and false for any
        // other status, which leaves the caller to go on.
        if (status == -1) {
            FaNameAuthenticationActivity.startActivity(context);
        } else if (status == 0) {
            FaSupportBankListActivity.startActivity(context);
        } else if (status == 1) {
            FaRiskAssessmentActivity.startActivity(context);
        } else {
            return false;
        }
        return true;
    }

    public static String rmbYuanToWanYuan(String yuan) {
        // An empty string skips the division and yields just "元".
        if (TextUtils.isEmpty(yuan)) return yuan + "元";
        // Divides by 10000 through MathUtil, so 25000 yuan comes out as 2.5 followed by 万, in
        // whatever number format divideForString produces.
        return MathUtil.divideForString(yuan, "10000") + "万";
    }

    public static String rmbYuanToWanYuanMost4(String yuan) {
        if (TextUtils.isEmpty(yuan)) {
            return yuan + "元";
        }

        // Works like rmbYuanToWanYuan but uses divideForStringMost4 and the suffix 万元 instead of
        // 万.
        return MathUtil.divideForStringMost4(yuan, "10000") + "万元";
    }

    public static String transferPeriodWeek(String wantMoney, String period, int periodType) {
        //只针对年利率
        if (periodType != 1) return "";
        // Example: period "1" and wantMoney "10000" give 365 days, then 52 weeks (52.14
        // rounded down), then 192.31 per week (192.307 rounded up). Weeks round down and money
        // rounds up, so 52 × 192.31 = 10000.12 covers the target.
        String totalDay = MathUtil.multiplyForString(period, "365");
        String totalWeek = MathUtil.divideForStringWithPoint(totalDay, "7", 0, RoundingMode.DOWN);
        String periodMoney = MathUtil.divideForStringWithPoint(wantMoney, totalWeek, 2, RoundingMode.UP);
        Logger.d("periodMoney:" + periodMoney + ";totalDay:" + totalDay + "；totalWeek：" + totalWeek);
        return periodMoney;
    }


    public static String transferPeriodMost_1(String val) {
        return MathUtil.format_most_1(val);
    }



    public static String transferPeriodTypeToString(int periodType) {
        // Codes 1 to 4 map to 年, 月, 周 and 日; any other value gives "".
        if (periodType == 1) return "年";
        if (periodType == 2) return "月";
        if (periodType == 3) return "周";
        if (periodType == 4) return "日";

        return "";
    }

    public static String transferRiskLevel(int level) {
        // Levels 1 to 5 map to the five risk labels, from 安全型 to 进取型; any other level gives "".
        return level == 1 ? "安全型"
                : level == 2 ? "保守型"
                : level == 3 ? "稳健型"
                : level == 4 ? "积极型"
                : level == 5 ? "进取型" : "";
    }


}
