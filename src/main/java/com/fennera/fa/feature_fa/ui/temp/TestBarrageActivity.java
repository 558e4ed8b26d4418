/*
 * Pairs a barrage view with a video player. initData loads four fixed text barrages and sets up a
 * sample video, and the start and stop buttons drive the barrage. Lifecycle callbacks forward to
 * the barrage, and all videos are released on pause. A back press goes to the player first, which
 * may consume it.
 */
package com.fennera.fa.feature_fa.ui.temp;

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

public class TestBarrageActivity extends TitleBaseActivity {

    private BarrageView barrage;
    private JzvdStd jzvdstd;

    public static void startActivity(Context context) {
        Bundle bundle = new Bundle();
        JumpUtil.getInstance().startActivity(context, TestBarrageActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_test_barrage);
        init();
    }

    /**
     * bindView must run first, because initData and the lifecycle callbacks dereference the
     * barrage and jzvdstd fields it assigns. A null field there would throw.
     */
    protected void init() {
        bindView();
        initListener();
        initTitle();
        initData();
        initAdapter();
        initViewModel();
    }

    private void bindView() {
        barrage = findViewById(R.id.barrage);
        jzvdstd = findViewById(R.id.jzvdstd);
        Button start = findViewById(R.id.bt_start);
        Button stop = findViewById(R.id.bt_stop);
        // The jump button starts another instance of this same activity on top of the current one.
        Button jump = findViewById(R.id.bt_jump);

        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                barrage.start();
                // Reports the click to the analytics SDK only after the barrage has been started.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                barrage.stop();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestBarrageActivity.startActivity(TestBarrageActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    private void initData() {
        // Sets a TextItem as the item used to draw barrages before the four text barrages are
        // supplied.
        barrage.setBarrageItem(new TextItem());
        List<Barrage> barrages = new ArrayList<Barrage>();
        barrages.add(new Barrage("原生态"));
        barrages.add(new Barrage("原生态1"));
        barrages.add(new Barrage("原生态2"));
        barrages.add(new Barrage("原生态3"));
        barrage.setBarrages(barrages);

        jzvdstd.setUp("https://media.w3.org/2010/05/sintel/trailer.mp4", "测试小视频");
    }

    @Override
    public void onBackPressed() {
        // When the player reports that it handled the back press, the press is consumed and the
        // activity stays open.
        if (JzvdStd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    private void initTimeCount() {

    }

    private void initViewModel() {


    }

    private void initAdapter() {

    }


    private void initListener() {


    }

    private void initTitle() {
        titleAdapter("测试弹幕", true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every player instance whenever the screen pauses, so playback does not carry on
        // behind another screen.
        JzvdStd.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with barrage.onStop in onStop, so the barrage is resumed each time the screen
        // comes back.
        barrage.onResume();
    }

    @Override
    protected void onDestroy() {
        // Destroys the barrage before the superclass tears down the activity.
        barrage.destroy();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // hideKeySoft is inherited from the base class. The barrage is then told the screen has
        // stopped.
        hideKeySoft();
        barrage.onStop();
    }
}
