/*
 * Shows a poster dialog that reuses the window settings of FaCertificateDialog and replaces only
 * its content view. Callers get an instance from instance(), which attaches an empty argument
 * bundle. The single close icon in the inflated layout dismisses the dialog.
 */
package com.fennera.fa.feature_fa.dialog.fa;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.fennera.fa.feature_fa.R;

/**
 * 邀请好友的分享海报。全屏、不可取消，只能点 iv_fa_close 关闭。
 * 窗口设置同FaCertificateDialog，只换布局。
 */
public class FaSharePosterDialog extends FaCertificateDialog {

    public static FaSharePosterDialog instance(){
        FaSharePosterDialog dialog = new FaSharePosterDialog();
        dialog.setArguments(new Bundle());
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Overriding onCreateView alone keeps the parent's dialog and window setup while swapping
        // in the poster layout.
        View view = inflater.inflate(R.layout.dialog_fa_share_poster,container,false);
        view.findViewById(R.id.iv_fa_close).setOnClickListener(v -> {
            // The dialog is dismissed first, and the click is then reported to the analytics
            // helper.
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return view;
    }
}
