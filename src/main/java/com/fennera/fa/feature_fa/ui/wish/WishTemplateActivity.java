/*
 * Shows a pager of wish template images and a button that opens WishOpenActivity to fill in the
 * wish. initAdapter builds the pages up front into mData, and the inner adapter only attaches and
 * detaches those prebuilt views. This screen stays underneath while WishOpenActivity is open, and
 * that screen finishes it through ActivityManager after a successful submit.
 */
package com.fennera.fa.feature_fa.ui.wish;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.PagerAdapter;

import com.example.library_base.widget.ICTNavigate;
import com.gyf.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.fennera.fa.base.activity.TitleBaseActivity;
import com.fennera.fa.base.utils.DensityUtil;
import com.fennera.fa.base.utils.JumpUtil;
import com.fennera.fa.base.widget.CustomViewPager;
import com.fennera.fa.base.widget.ICTFaCustomButton;
import com.fennera.fa.feature_fa.R;
import com.fennera.fa.feature_fa.viewmodel.wish.WishCreateViewModel;

import java.util.ArrayList;
import java.util.List;

public class WishTemplateActivity extends TitleBaseActivity {
    private ICTFaCustomButton btSelect;
    private CustomViewPager viewpager;

    /**
     * Holds the prebuilt pages, and the adapter reads both its count and its views from this list.
     * Items must therefore be added before the adapter is set, or
     * PagerAdapter.notifyDataSetChanged must be called after a change.
     */
    private List<ViewHolder> mData = new ArrayList<>();

    private WishCreateViewModel wishViewModel;

    public static void startActivity(Context context) {
        Bundle bundle = new Bundle();
        JumpUtil.getInstance().startActivity(context, WishTemplateActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_wish_template);
        init();
    }

    protected void init() {
        bindView();
        initStatusBar();
        initListener();
        initTitle();
        initData();
        initAdapter();
        initViewModel();
    }

    private void initStatusBar() {
        //当前布局适配沉浸式布局
        setStatusBarHeight();
        //设置背景
        setImmersiveView(R.mipmap.bg_fa_wish_02, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 设置状态栏
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true);
        mImmersionBar.init();
    }

    private void bindView() {
        viewpager = findViewById(R.id.viewpager);
        btSelect = findViewById(R.id.bt_select);
    }

    private void initViewModel() {
        wishViewModel =
                new ViewModelProvider(this).get(WishCreateViewModel.class);
    }

    private void initListener() {
        btSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the form without finishing this screen, so going back from the form
                // returns here unless the submit succeeded.
                WishOpenActivity.startActivity(WishTemplateActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mICTNavigate.setClickListener(new ICTNavigate.ICTNavigateClickListener() {
            @Override
            public void onRightIconClick(View v, int position) {

            }

            @Override
            public void onRightTextClick(View v) {

            }

            @Override
            public void onBackClick(View v) {
                onBackPressed();
            }
        });
    }


    private void initTitle() {
        getICTNavigate();

        mICTNavigate.setICTBackgroundResource(R.color.transparent_ac);
        mICTNavigate.setTitle("开启我的计划");
        mICTNavigate.setTitleColor(ContextCompat.getColor(WishTemplateActivity.this, R.color.white));
        mICTNavigate.setBackIcon(R.mipmap.icon_fa_back_bg);
    }

    /**
     * Builds one page showing the first template image and adds it to mData before the adapter is
     * attached, so getCount returns 1 from the start. The negative margin of 65dp makes
     * neighbouring pages overlap, and the offscreen limit keeps up to three pages on each side of
     * the current one attached.
     */
    private void initAdapter() {
        ViewHolder viewHolder = new ViewHolder(WishTemplateActivity.this);
        viewHolder.iv_temp.setImageResource(R.mipmap.icon_fa_wish_template_01);
        mData.add(viewHolder);
        viewpager.setCanScroll(true);
        viewpager.setPageMargin(-DensityUtil.dp2px(65));//设置page之间的margin
        viewpager.setOffscreenPageLimit(3);
        CurrentPageAdapter adapter = new CurrentPageAdapter();
        viewpager.setAdapter(adapter);
    }

    private void initData() {

    }

    private void initTimeCount() {
    }

    private class CurrentPageAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns the page's root view itself as the key object, which is why isViewFromObject
            // can compare by identity. A view can have only one parent, so re-adding works only
            // because destroyItem has removed the same view first.
            ViewHolder viewHolder = mData.get(position);
            container.addView(viewHolder.rootView);
            return viewHolder.rootView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view from the pager but keeps its ViewHolder in mData, so the same
            // inflated view is reused when the page is instantiated again.
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(position);

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    private class ViewHolder {
        public View rootView;
        public ImageView iv_temp;


        public ViewHolder(Context context) {
            // Inflated without a parent, so layout_ attributes on the layout's root element are
            // ignored. The view is attached to the pager only later, in instantiateItem.
            rootView = LayoutInflater.from(context).inflate(R.layout.adapter_wish_template, null);
            iv_temp = rootView.findViewById(R.id.iv_temp);

        }
    }

}
