/*
 * Wraps the Sensors Analytics SDK behind a lazily created singleton. initSensors picks a server
 * URL from HttpConstant.val, starts the SDK and registers app_name as a super property. The other
 * methods reach the SDK through SensorsDataAPI.sharedInstance(), so they depend on initSensors
 * having run first. The three event methods each build the same seven common properties, then add
 * the caller's map on top before sending pageView or buttonClick. trackTimerStart and
 * trackTimerEnd work as a pair on the pageView event name.
 */
package com.fennera.fa.base.utils.sensors;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.fennera.fa.base.application.BaseApplication;
import com.fennera.fa.base.constant.HttpConstant;
import com.fennera.fa.base.utils.AndroidUtil;
import com.fennera.fa.base.utils.MemoryCacheUtil;
import com.fennera.fa.base.utils.log.Logger;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsUtils {

    /**
     * 神策单例
     */
    private static class Holder {
        /**
         * The holder class loads only on the first instance() call, and the JVM's class
         * initialization makes that creation thread-safe without locking.
         */
        private static final SensorsUtils INSTANCE = new SensorsUtils();
    }

    public static SensorsUtils instance() {
        return Holder.INSTANCE;
    }

    /**
     * 正式服
     */
    static final String SA_SERVER_URL_RELEASE = "https://sensorsdata-api.analytics.example/sa?project=production";
    /**
     * 测试服
     */
    static final String SA_SERVER_URL_DEBUG = "https://sensorsdata-api.analytics.example/sa?project=default";

    private static final String TAG = "SensorsUtils";

    /**
     * 神策初始化
     *
     * @param context
     */
    public void initSensors(Context context) {
        String SA_SERVER_URL = "";
        // A value of 5 selects the production project. Logger uses the same test to turn its
        // output off, so Logger is silent exactly when events go to production.
        if (HttpConstant.val == 5) {
            SA_SERVER_URL = SA_SERVER_URL_RELEASE;
        } else {
            SA_SERVER_URL = SA_SERVER_URL_DEBUG;
        }
        SAConfigOptions saConfigOptions = new SAConfigOptions(SA_SERVER_URL);
        // 1: 自动采集启动事件
        saConfigOptions.setAutoTrackEventType(1);
        // SDK logging follows the application's debug flag, not HttpConstant.val, so the two
        // switches can differ.
        saConfigOptions.enableLog(BaseApplication.getInstance().isDebug());//告诉神策sdk 是否输出日志
        SensorsDataAPI.startWithConfigOptions(context, saConfigOptions);
        // Super properties are attached to every event tracked after this point, so they are
        // registered right after the SDK starts.
        setPublicProperty(context);
    }


    /**
     * 添加公共属性
     *
     * @param context
     */
    private void setPublicProperty(Context context) {
        /* 注册或更新单一属性，该属性在所有事件中共有 */
        JSONObject properties = new JSONObject();
        // Only put can throw JSONException here, and if it does, registerSuperProperties is
        // skipped and no app_name is added.
        try {
            properties.put("app_name", AndroidUtil.getAppName(context));
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置渠道
     *
     * @return
     */
    public SensorsUtils setSensorsChannel(Context context) {
        // Catches every Exception, so a failure in getChannel or the SDK is printed and does not
        // stop the chain. this is still returned.
        try {
            String channel = AndroidUtil.getChannel(context);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("DownloadChannel", channel);
            SensorsDataAPI.sharedInstance().trackInstallation("AppInstall", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 记录首次启动时间（只设置一次）
     *
     * @return
     */

    public SensorsUtils setSensorsProfileSetOnce() {
        try {
            JSONObject properties = new JSONObject();
            // The time is stored as a millisecond string. Because profileSetOnce keeps the first
            // value set, calling this again does not change the stored time.
            properties.put("APP_first_startup_time", String.valueOf(System.currentTimeMillis()));
            SensorsDataAPI.sharedInstance().profileSetOnce(properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;

    }

    /**
     * 公共属性-用户属性设置
     *
     * @return
     */
    public SensorsUtils profileSet(Context context, boolean login) {
        // Only JSONException is caught, so an exception from getPhoneImei or getChannel reaches
        // the caller, unlike in setSensorsChannel.
        try {
            JSONObject properties = new JSONObject();
            properties.put("IMEI", MemoryCacheUtil.instance().getPhoneImei());
            properties.put("CHANNEL", AndroidUtil.getChannel(context));
            SensorsDataAPI.sharedInstance().profileSet(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return this;

    }

    /**
     * 登录，设置关联ID
     */
    public void login(String code) {
        // Links the events recorded from now on to the given login ID in the SDK.
        SensorsDataAPI.sharedInstance().login(code);
    }

    /**
     * 新增-按钮点击事件
     *
     * @param results
     */
    public void addTrackClickData(Map<String, String> results) {
        try {
            JSONObject propertiesObject = new JSONObject();
            propertiesObject.put(BuryPoint.CommonKey.project, BuryPoint.CommonValue.project);
            propertiesObject.put(BuryPoint.CommonKey.platform, BuryPoint.CommonValue.platform);
            // The version is built from the app version name with "V-" in front, so "2.3.0"
            // becomes "V-2.3.0".
            propertiesObject.put(BuryPoint.CommonKey.version, "V-" + MemoryCacheUtil.instance().getAppVersionName());
            propertiesObject.put(BuryPoint.CommonKey.projectID, BuryPoint.CommonValue.projectID);
            propertiesObject.put(BuryPoint.CommonKey.campaignID, BuryPoint.CommonValue.campaignID);
            propertiesObject.put(BuryPoint.CommonKey.distributionID, BuryPoint.CommonValue.distributionID);
            propertiesObject.put(BuryPoint.CommonKey.taskID, BuryPoint.CommonValue.taskID);

            // Caller entries are added after the common ones, so a key in results replaces the
            // common value. A null value removes that key, as org.json put does with null. A null
            // map throws NullPointerException, and that is not caught.
            for (Map.Entry<String, String> entry : results.entrySet()) {
                propertiesObject.put(entry.getKey(), entry.getValue());
            }

            // This goes through Logger, so it is dropped when Logger is switched off. It logs only
            // the caller's map, not the merged properties.
            Logger.e(TAG, "addTrackClickData==========" + results.toString());
            SensorsDataAPI.sharedInstance().track(BuryPoint.CommonKey.buttonClick, propertiesObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 新增-页面浏览事件 (定义)
     *
     * @param results
     */
    public void addTrackPageView(Map<String, String> results) {
        try {
            JSONObject propertiesObject = new JSONObject();
            propertiesObject.put(BuryPoint.CommonKey.project, BuryPoint.CommonValue.project);
            propertiesObject.put(BuryPoint.CommonKey.platform, BuryPoint.CommonValue.platform);
            propertiesObject.put(BuryPoint.CommonKey.version, "V-" + MemoryCacheUtil.instance().getAppVersionName());
            propertiesObject.put(BuryPoint.CommonKey.projectID, BuryPoint.CommonValue.projectID);
            propertiesObject.put(BuryPoint.CommonKey.campaignID, BuryPoint.CommonValue.campaignID);
            propertiesObject.put(BuryPoint.CommonKey.distributionID, BuryPoint.CommonValue.distributionID);
            propertiesObject.put(BuryPoint.CommonKey.taskID, BuryPoint.CommonValue.taskID);

            for (Map.Entry<String, String> entry : results.entrySet()) {
                propertiesObject.put(entry.getKey(), entry.getValue());
            }

            Logger.e(TAG, "addTrackPageView==========" + results.toString());
            SensorsDataAPI.sharedInstance().track(BuryPoint.CommonKey.pageView, propertiesObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 开始记录pageView事件时长
     */
    public void trackTimerStart() {
        // Starts the SDK timer under the pageView name. The next trackTimerEnd for that name reads
        // this timer.
        SensorsDataAPI.sharedInstance().trackTimerStart(BuryPoint.CommonKey.pageView);
    }


    /**
     * 如果此前调用过 trackTimerStart，则根据调用顺序以及事件名称（pageView）匹配最为接近一次的trackTimerStart的事件，计算其中的时长，并为该事件添加一个属性来统计事件时长
     *
     * @param results
     */

    public void trackTimerEnd(Map<String, String> results) {
        try {
            JSONObject propertiesObject = new JSONObject();
            propertiesObject.put(BuryPoint.CommonKey.project, BuryPoint.CommonValue.project);
            propertiesObject.put(BuryPoint.CommonKey.platform, BuryPoint.CommonValue.platform);
            propertiesObject.put(BuryPoint.CommonKey.version, "V-" + MemoryCacheUtil.instance().getAppVersionName());
            propertiesObject.put(BuryPoint.CommonKey.projectID, BuryPoint.CommonValue.projectID);
            propertiesObject.put(BuryPoint.CommonKey.campaignID, BuryPoint.CommonValue.campaignID);
            propertiesObject.put(BuryPoint.CommonKey.distributionID, BuryPoint.CommonValue.distributionID);
            propertiesObject.put(BuryPoint.CommonKey.taskID, BuryPoint.CommonValue.taskID);

            for (Map.Entry<String, String> entry : results.entrySet()) {
                propertiesObject.put(entry.getKey(), entry.getValue());
            }

            Logger.e(TAG, "trackTimerEnd==========" + results.toString());
            // Sends a pageView event with the merged properties, and the SDK adds the time elapsed
            // since the matching trackTimerStart.
            SensorsDataAPI.sharedInstance().trackTimerEnd(BuryPoint.CommonKey.pageView, propertiesObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
