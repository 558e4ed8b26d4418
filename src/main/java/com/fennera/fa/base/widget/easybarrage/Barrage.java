/*
 * One barrage entry's text plus an avatar URL; the no-argument constructor leaves both null.
 */
package com.fennera.fa.base.widget.easybarrage;

/**
 * Description: 弹幕数据，子类可作为Gson解析对象（需保留无参构造）
 **/

public class Barrage {
    private String content;
    //头像地址
    private String headerUrl;

    public Barrage() {
    }

    public Barrage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }
}
