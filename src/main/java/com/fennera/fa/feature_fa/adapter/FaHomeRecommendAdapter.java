/*
 * Binds each recommended fund to a row showing name, main features, risk level, this year's rate
 * and income, and buyer count. Risk, rate, income and buyer count come from the item's formatting
 * getters. The buy and share buttons are registered as child click views for the owner to handle
 * through the adapter's child-click listener.
 */
package com.fennera.fa.feature_fa.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennera.fa.feature_fa.R;
import com.fennera.fa.feature_fa.data.df.FaRecommendGoodData;

public class FaHomeRecommendAdapter extends BaseQuickAdapter<FaRecommendGoodData.FaRecommendGood, BaseViewHolder> {

    public FaHomeRecommendAdapter() {
        super(R.layout.adapter_fa_home_recommend);
        addChildClickViewIds(
                R.id.btn_buy,
                R.id.btn_share);
    }

    @Override
    protected void convert(BaseViewHolder helper, FaRecommendGoodData.FaRecommendGood item) {
        {
            helper
                    .setText(R.id.tv_re_title, item.fundName)
                    .setText(R.id.tv_re_lab1, item.mainFeatures)
                    .setText(R.id.tv_re_lab2, item.getRiskLevelString())
                    .setText(R.id.ict_tv_income_rate, item.getThisYearRateString())
                    .setText(R.id.tv_re_income, item.getThisYearIncomeString())
            ;
            // tv_re_lastname gets the same fixed text for every item, whatever its data.
            helper.setText(R.id.tv_re_lastname, "有")
                    .setText(R.id.tv_re_buy_num, item.getBuyPeopleString());
        }
    }

}
