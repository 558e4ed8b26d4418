/*
 * Constant names and values for analytics events, grouped in nested interfaces. CommonKey and
 * CommonValue use the same field names, and SensorsUtils matches them field by field to build the
 * common properties of each event. CommonKey also holds the event names pageView and buttonClick.
 * SensorsUtils does not read CommonValue.version. It builds the version property from the app
 * version name instead.
 */
package com.fennera.fa.base.utils.sensors;

public interface BuryPoint {

    interface CommonKey {
        /**
         * 公共属性key
         */
        String project = "project";
        String platform = "platform";
        String version = "version";
        String projectID = "projectID";
        String campaignID = "campaignID";
        String distributionID = "distributionID";
        String taskID = "taskID";
        /**
         * 页面浏览事件key
         */
        String pageView = "pageView";
        /**
         * 按钮点击事件key
         */
        String buttonClick = "buttonClick";
    }

    /**
     * Each value here belongs to the CommonKey field of the same name. campaignID and taskID are
     * sent as the string "-1".
     */
    interface CommonValue {
        /**
         * 公共属性value
         */
        String project = "金小鹅App";
        String platform = "AndroidApp";
        String version = "version";
        String projectID = "101";
        String campaignID = "-1";
        String distributionID = "874";
        String taskID = "-1";
    }

    interface ButtonClick {
        //按钮
        interface ClickName {

        }

        //点击位置
        interface ClickModule {

        }

        //点击类型
        interface ClickType {

        }

        //点击页面
        interface ClickTab {

        }
    }

    interface PageView {
        //页面
        interface PagePage {

        }

        //栏目
        interface PageModule {

        }
    }


}
