/*
 * Holds a page of messages, and getContentHtml parses each message's content from HTML into styled
 * text.
 */
package com.fennera.fa.feature_fa.data.df;

import android.text.Html;
import android.text.Spanned;

import java.util.List;

public class FaMessageData {

    public List<FaMessage> page;

    public static class FaMessage{
        public String createTime;
        public String title;
        public String userId;
        public String url;
        public String content;

        public Spanned getContentHtml(){
            return Html.fromHtml(content);
        }
    }
}
