/*
 * Each method returns a new mutable HashMap, so callers can add their own keys: one holds a fixed
 * channel entry, one holds the open id from UserUtil under tOpenId, and one starts empty.
 */
package com.fennera.fa.base.widget;

import com.fennera.fa.base.utils.UserUtil;

import java.util.HashMap;
import java.util.Map;

public class MapUtil {

    public static Map<String, Object> getFaCommonMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("channel", "jrj");
        return map;
    }

    public static Map<String, Object> getFaOpenIdMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("tOpenId", UserUtil.instance().getJrjOpenid());
        return map;
    }

    public static Map<String, Object> getCommonMap() {
        Map<String, Object> map = new HashMap<>();
        return map;

    }
}
