/*
 * Lists all contracts of a product in a dialog whose window comes from FaCertificateDialog; only
 * the layout and the close action are set here. instance() attaches an empty argument bundle, so
 * the dialog takes no input.
 */
package com.fennera.fa.feature_fa.dialog.wish;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.fennera.fa.feature_fa.R;
import com.fennera.fa.feature_fa.dialog.fa.FaCertificateDialog;

/**
 * 心愿计划存入产品的全部合同列表。全屏、不可取消，只能点 iv_fa_close 关闭。
 * 窗口设置同FaCertificateDialog，只换布局。
 */
public class ProductAllContractDialog extends FaCertificateDialog {

    public static ProductAllContractDialog instance(){
        ProductAllContractDialog dialog = new ProductAllContractDialog();
        dialog.setArguments(new Bundle());
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to container; the fragment adds it itself.
        View view = inflater.inflate(R.layout.dialog_product_all_contract,container,false);
        view.findViewById(R.id.iv_fa_close).setOnClickListener(v -> {
            // Closing dismisses first, then reports the click to analytics.
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return view;
    }
}
