/*
 * Shows a video player alongside a barrage view of scrolling text. init binds the views and wires
 * three buttons: start and stop drive the barrage, and jump opens this activity again. initData
 * then loads four fixed text items into the barrage and sets up the player with a sample video and
 * title. Pausing releases every video, resume, stop and destroy are passed on to the barrage view,
 * and back is offered to the player first.
 */
package com.fennera.fa.feature_fa.ui.wish;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.jzvd.JzvdStd;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.fennera.fa.base.activity.TitleBaseActivity;
import com.fennera.fa.base.utils.JumpUtil;
import com.fennera.fa.base.widget.easybarrage.Barrage;
import com.fennera.fa.base.widget.easybarrage.BarrageView;
import com.fennera.fa.base.widget.easybarrage.item.TextItem;
import com.fennera.fa.feature_fa.R;

import java.util.ArrayList;
import java.util.List;

public class WishEndResultActivity extends TitleBaseActivity {

    //region 定义变量

    private JzvdStd jzvdstd;
    private BarrageView bv;

    //endregion

    //region 启动页面
    public static void startActivity(Context context) {
        Bundle bundle = new Bundle();
        JumpUtil.getInstance().startActivity(context, WishEndResultActivity.class, bundle);
    }
    //endregion

    //region onCreate()函数
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_wish_end_result);
        init();
    }
    //endregion

    //region init()方法
    protected void init() {
        // bindView must come before initData, which calls into bv and jzvdstd.
        bindView();
        initListener();
        initTitle();
        initData();
        initAdapter();
        initViewModel();
    }
    //endregion

    //region 绑定和初始化View和ViewModel
    private void bindView() {

        jzvdstd = findViewById(R.id.jzvdstd);
        bv = findViewById(R.id.barrage);
        // The three buttons are kept only as locals; their listeners capture bv or the activity.
        Button btnStart = findViewById(R.id.bt_start);
        Button btnStop = findViewById(R.id.bt_stop);
        Button bt_jump = findViewById(R.id.bt_jump);

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bv.start();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bv.stop();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        bt_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launches another WishEndResultActivity through JumpUtil with an empty bundle.
                WishEndResultActivity.startActivity(WishEndResultActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }
    //endregion

    //region 初始化事件
    private void initListener() {

    }
    //endregion

    //region 初始化数据方法
    private void initData() {

        bv.setBarrageItem(new TextItem());
        List<Barrage> barrages = new ArrayList<>();
        barrages.add(new Barrage("原生态"));
        barrages.add(new Barrage("原生态1"));
        barrages.add(new Barrage("原生态2"));
        barrages.add(new Barrage("原生态3"));
        bv.setBarrages(barrages);

        jzvdstd.setUp("https://media.w3.org/2010/05/sintel/trailer.mp4"
                , "测试小视频");

    }
    //endregion

    //region 初始化并设置标题栏
    private void initTitle() {
        //设置标题栏标题
        titleAdapter("测试弹幕", true);
    }
    //endregion

    //region 初始化并设置数据适配器
    private void initAdapter() {

    }
    //endregion

    //region 初始化ViewMode并监听事件
    private void initViewModel() {

    }
    //endregion

    //region 初始化页面计时器和跳转

    private void initTimeCount() {

    }

    @Override
    public void onBackPressed() {
        // JzvdStd.backPress returns true when the player has used the press itself, for example to
        // leave full screen. Only otherwise does the activity handle back.
        if (JzvdStd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
    //endregion

    @Override
    protected void onPause() {
        super.onPause();
        // releaseAllVideos is static, so pausing this screen stops playback in every Jzvd player,
        // not just this one.
        JzvdStd.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        bv.onResume();
    }

    @Override
    protected void onDestroy() {
        // The barrage view is torn down before the base class finishes destruction.
        bv.destroy();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the soft keyboard before the barrage view is told to stop.
        hideKeySoft();
        bv.onStop();
    }
}
