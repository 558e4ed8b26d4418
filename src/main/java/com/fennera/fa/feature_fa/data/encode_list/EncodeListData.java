/*
 * One letter group: its name and the Encode entries under it.
 */
package com.fennera.fa.feature_fa.data.encode_list;

import java.util.List;

/**
 * 一个字母下的区号分组
 */
public class EncodeListData {
    private String name;
    private List<Encode> list;

    public String getName() {
        return name;
    }

    public List<Encode> getList() {
        return list;
    }
}
