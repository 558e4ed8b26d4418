/*
 * Binds each message's title, date and HTML-derived content, and shows the detail view only when
 * the message has a URL.
 */
package com.fennera.fa.feature_fa.adapter.fa;

import android.text.TextUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennera.base.common.decorate.BaseDecorateAdapter;
import com.fennera.fa.feature_fa.R;
import com.fennera.fa.feature_fa.data.df.FaMessageData;

public class FaMessageListAdapter extends BaseDecorateAdapter<FaMessageData.FaMessage, BaseViewHolder> {
    public FaMessageListAdapter() {
        super(R.layout.adapter_fa_message_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, final FaMessageData.FaMessage item) {
        // TextUtils.isEmpty treats a null URL and an empty one alike, so either hides the detail
        // view.
        holder
                .setText(R.id.tv_message_title, item.title)
                .setText(R.id.tv_message_date, item.createTime)
                .setText(R.id.tv_message_content, item.getContentHtml())
                .setGone(R.id.tv_message_detail, TextUtils.isEmpty(item.url));
    }
}
