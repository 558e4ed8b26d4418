/*
 * Binds the sectioned list on the mine page. Header rows use the header layout and show the
 * section item's name. Content rows use the content layout and show the item's name and icon
 * resource. The adapter starts with an empty mutable list, so data is supplied later through the
 * base adapter.
 */
package com.fennera.fa.feature_fa.adapter.mine

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fennera.fa.feature_fa.R
import com.fennera.fa.feature_fa.data.mine.MyPageSection
import com.fennera.fa.feature_fa.data.mine.PageSectionItem

/**
 * The header layout id comes before the content layout id, and the base class picks one per item
 * according to its header flag.
 */
class MyPageMultiAdapter : BaseSectionQuickAdapter<MyPageSection, BaseViewHolder>(
        R.layout.adapter_mine_page_header, R.layout.adapter_mine_page_content, mutableListOf()) {

    override fun convert(holder: BaseViewHolder, item: MyPageSection) {
        val info = item.item
        holder.setText(R.id.tv_my_page_function, info.name)
        holder.setImageResource(R.id.iv_my_page_icon, info.img)
    }

    override fun convertHeader(helper: BaseViewHolder, item: MyPageSection) {
        helper.setText(R.id.tv_my_page_head, item.item.name)
    }

}
