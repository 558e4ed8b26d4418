/*
 * Hosts three tab fragments in a pager that cannot be swiped, switched from a bottom tab bar.
 * onCreate calls init, which binds views, builds tab items from the Tab enum, creates the
 * fragments and attaches the adapter. Tab enum values index tabImageRes, fragments and pager
 * positions alike, so all three must keep the same order. The pager page can change either from a
 * tab tap or from a HOME_CHANGE_FRAGMENT event on the bus. The back key needs two presses within
 * one second to send the app to the home screen.
 */
package com.fennera.fa.feature_fa;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.gyf.immersionbar.ImmersionBar;
import com.fennera.fa.base.activity.BaseActivity;
import com.fennera.fa.base.utils.liveevent.LiveEventBus;
import com.fennera.fa.base.utils.liveevent.BaseEventKey;
import com.fennera.fa.base.utils.log.Logger;
import com.fennera.fa.base.utils.third.ToastWrapUtils;
import com.fennera.fa.base.widget.CustomViewPager;
import com.fennera.fa.base.widget.maintab.MainBottomTabGroupView;
import com.fennera.fa.base.widget.maintab.TabGroupView;
import com.fennera.fa.base.widget.maintab.TabItem;
import com.fennera.fa.feature_fa.adapter.tab.MainTabAdapter;
import com.fennera.fa.feature_fa.ui.home.FaHome01Fragment;
import com.fennera.fa.feature_fa.ui.mine.FaMine01Fragment;
import com.fennera.fa.feature_fa.ui.square.FaSquare01Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * =====================================
 *
 * @desc FA主布局页面
 * =====================================
 */
public class FaMainActivity extends BaseActivity {


    private MainBottomTabGroupView tabGroupView;
    private MainTabAdapter mainTabAdapter;
    private CustomViewPager mainViewpager;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Time of the last back press in ms. It starts at 0, so the first press always shows the
     * prompt.
     */
    private long lastClickTime;

    // 按下返回键回到桌面时置为true
    boolean isBack = false;

    /**
     * 更新状态
     */
    public boolean isUpdateShowing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_main);
        init();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true);
        mImmersionBar.init();
    }

    private void init() {
        bindView();
        initTabs();
        initFragment();
        initViewPager();
        initViewModel();
    }

    private void initViewModel() {
        LiveEventBus.getInstance().with(BaseEventKey.HOME_CHANGE_FRAGMENT).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer index) {
                Logger.d("HOME_CHANGE_FRAGMENT--" + index);
                int current = mainViewpager.getCurrentItem();
                int childCount = mainViewpager.getChildCount();
                // Indexes outside the pager's current child views are ignored.
                if (index < 0 || index > childCount - 1)
                    return;
                if (current == index)
                    return;
                mainViewpager.setCurrentItem(index);
                // setCurrentItem here does not pass through the tab listener, so the bottom bar
                // highlight is synced by hand.
                tabGroupView.setSelected(index);
            }
        });
    }


    private void bindView() {
        mainViewpager = findViewById(R.id.main_viewpager);
        tabGroupView = findViewById(R.id.tg_bottom_tabs);
    }

    /**
     * tab切换图标
     */
    private int[] tabImageRes = new int[]{
            R.drawable.main_tab_new_0,
            R.drawable.main_tab_new_1,
            R.drawable.main_tab_new_2,
    };

    /**
     * 初始化底部导航按钮
     */
    private void initTabs() {
        List<TabItem> tabItems = new ArrayList<>();
        for (Tab tab : Tab.values()) {
            TabItem tabItem = new TabItem();
            tabItem.id = tab.getValue();
            // The tab value is used as an array index, so each new Tab needs a drawable at the
            // matching position.
            tabItem.drawable = tabImageRes[tab.getValue()];
            tabItems.add(tabItem);
        }
        tabGroupView.initView(tabItems, new TabGroupView.OnTabSelectedListener() {
            @Override
            public void onSelected(View view, TabItem tabItem) {
                if (mainViewpager.getCurrentItem() != tabItem.id) {
                    // tabItem.id is the Tab value, which is also the fragment's position in the
                    // pager.
                    mainViewpager.setCurrentItem(tabItem.id);
                }
            }
        });
    }

    /**
     * 初始化fragments
     */
    private void initFragment() {
        fragments.clear();
        fragments.add(FaHome01Fragment.newInstance());
        fragments.add(FaSquare01Fragment.newInstance());
        fragments.add(FaMine01Fragment.newInstance());
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        mainTabAdapter = new MainTabAdapter(getSupportFragmentManager());
        mainViewpager.setAdapter(mainTabAdapter);
        mainViewpager.setCanScroll(false);
        // A limit equal to the tab count keeps every page alive, so switching tabs does not
        // rebuild them.
        mainViewpager.setOffscreenPageLimit(Tab.values().length);
        mainTabAdapter.setData(fragments);
        // Highlights the first tab to match the pager's starting page 0.
        tabGroupView.setSelected(0);

    }

    /**
     * 底部导航按钮，按顺序索引，从0开始依次加1
     */
    public enum Tab {
        //主页
        FIRST(0),
        //点石
        SECOND(1),
        // 我的
        FOURTH(2);

        Tab(int value) {
            this.value = value;
        }

        private int value;

        public int getValue() {
            return value;
        }

        /**
         * Returns null for any value that matches no constant.
         */
        public static Tab getType(int value) {
            for (Tab tab : Tab.values()) {
                if (value == tab.getValue()) {
                    return tab;
                }
            }
            return null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            // 这里屏蔽返回按钮：
            // 禁掉返回键
            long currentClickTime = System.currentTimeMillis();
            long intervals = currentClickTime - lastClickTime;
            // The time is updated on every press, so a press made after the prompt starts a new
            // one-second window.
            lastClickTime = currentClickTime;
            // For example, presses at 5000 and 5600 ms give 600, which goes home. Presses at 5000
            // and 6200 ms give 1200, which shows the prompt again.
            if (intervals > 1000) {
                ToastWrapUtils.getInstance().showShort("再点一次返回桌面");
            } else {
                goHome();
            }
            // Consuming the key stops the default back handling from finishing the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goHome() {
        isBack = true;
        // 返回桌面
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // A home-category intent brings the launcher forward while this activity stays in the task
        // instead of being destroyed.
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // 消耗掉
    }


}
