/*
 * Dialing codes grouped by letter, plus a matching list of index letters; with no setters, both
 * lists stay null unless filled by parsing.
 */
package com.fennera.fa.feature_fa.data.encode_list;

import java.util.List;

/**
 * 手机号归属地：按字母分组的区号，title为侧边字母（与分组一一对应）
 */
public class EncodeData {
    private List<EncodeListData> lists;
    private List<String> title;

    public List<EncodeListData> getLists() {
        return lists;
    }

    public List<String> getTitle() {
        return title;
    }
}
