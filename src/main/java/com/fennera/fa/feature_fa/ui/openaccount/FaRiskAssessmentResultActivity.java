/*
 * Shows the outcome of the risk questionnaire. startActivity packs the integer risk level into a
 * bundle, initData turns it into text for tv_risk_level through FaTypeTransfer, and the confirm
 * button leaves the screen.
 */
package com.fennera.fa.feature_fa.ui.openaccount;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.fennera.fa.base.activity.TitleBaseActivity;
import com.fennera.fa.base.utils.JumpUtil;
import com.fennera.fa.feature_fa.R;
import com.fennera.fa.feature_fa.utils.FaTypeTransfer;

public class FaRiskAssessmentResultActivity extends TitleBaseActivity {

    public static void startActivity(Context context, int riskLevel) {
        Bundle bundle = new Bundle();
        bundle.putInt("riskLevel", riskLevel);
        JumpUtil.getInstance().startActivity(context, FaRiskAssessmentResultActivity.class, bundle);
    }

    //region base
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_risk_assessment_result);
        init();
    }

    protected void init() {
        // bindView runs first because initListener and initData both use the views it finds.
        bindView();
        initListener();
        initTitle();
        initData();
        initAdapter();
    }
    //endregion

    //region view
    private TextView tvRiskLevel, tvRiskLevelDesc, tvConfirm;

    private void bindView() {
        tvRiskLevel = findViewById(R.id.tv_risk_level);
        tvRiskLevelDesc = findViewById(R.id.tv_risk_level_desc);
        tvConfirm = findViewById(R.id.tv_confirm);
    }


    //endregion

    //region data
    private void initData() {
        // The launch bundle is read from the "value" extra. If it is absent, the level text keeps
        // its layout value, and a missing "riskLevel" key reads as 0.
        Bundle bundle = getIntent().getBundleExtra("value");
        if (bundle != null) {
            int riskLevel = bundle.getInt("riskLevel");
            String riskTxt = FaTypeTransfer.transferRiskLevel(riskLevel);
            tvRiskLevel.setText(riskTxt);
        }
    }


    //endregion

    //region title
    private void initTitle() {
        // 初始化title
        titleAdapter("风险评测结果", true);
    }
    //endregion

    //region listener
    private void initListener() {
        tvConfirm.setOnClickListener(v -> {
            FaRiskAssessmentResultActivity.this.onBackPressed();
            // The click is reported to the Sensors Data analytics helper after onBackPressed runs.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    //endregion

    //region adapter

    private void initAdapter() {

    }
    //endregion

}
