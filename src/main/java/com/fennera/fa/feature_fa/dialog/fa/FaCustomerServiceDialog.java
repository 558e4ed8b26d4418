/*
 * Shows a centered dialog, sized to its content, whose ll_bg_container area can be saved as a JPEG
 * to the photo album. bindView wires a close icon and a save button. save requests storage write
 * permission through RxPermissions; once it is granted, save draws the container into a bitmap,
 * writes it, and reports the outcome in a toast. The bitmap is kept in a field, so it is drawn on
 * the first granted save and reused on later ones. onCreateDialog removes dimming and the window
 * background, and onActivityCreated sizes the window to its content.
 */
package com.fennera.fa.feature_fa.dialog.fa;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.fennera.fa.base.utils.RxPermissionsUtil;
import com.fennera.fa.base.utils.third.ToastWrapUtils;
import com.fennera.fa.base.widget.ICTCustomButton;
import com.fennera.fa.feature_fa.R;

import io.reactivex.functions.Consumer;

/**
 * fa 客服
 **/
public class FaCustomerServiceDialog extends DialogFragment {
    private Dialog mDialog;
    private Window mWindow;
    /**
     * Kept in a field because save draws it later, after bindView has returned.
     */
    private LinearLayout ll_bg_container;
    /**
     * Null until the first granted save. After that, every save writes this same image, so later
     * changes to the container's look do not appear in it.
     */
    private Bitmap bitmap;

    public static FaCustomerServiceDialog instance() {
        FaCustomerServiceDialog dialog = new FaCustomerServiceDialog();
        Bundle bundle = new Bundle();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fa_customer_service, container, false);
        bindView(view);
        return view;
    }

    private void bindView(View view) {
        ImageView iv_fa_close = view.findViewById(R.id.iv_fa_close);
        ICTCustomButton btn_save = view.findViewById(R.id.btn_save);
        ll_bg_container = view.findViewById(R.id.ll_bg_container);

        iv_fa_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * The subscriber receives one Boolean for the single permission requested, and true means it
     * was granted.
     */
    private void save() {
//        通过view的draw方法绘图
        RxPermissionsUtil.getInstance().getRxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            if (bitmap == null) {
                                // view2Bitmap draws the container's current content. If it returns
                                // null, the check below skips saving and no toast is shown.
                                bitmap = ConvertUtils.view2Bitmap(ll_bg_container);
                            }
                            if (bitmap != null) { //bitmap生成完成，进行通知相册保存
                                // A non-null result from save2Album means the image was written,
                                // which selects the success toast; null selects the retry toast.
                                if (ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG) != null) {
                                    ToastWrapUtils.getInstance().showShort("保存成功");
                                } else {
                                    ToastWrapUtils.getInstance().showShort("保存失败，请重试！");
                                }
                            }
                        } else {
                            // When permission is denied, no bitmap is drawn and only this toast
                            // appears.
                            ToastWrapUtils.getInstance().showShort("权限被限制，请重试");
                        }
                    }
                });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.dimAmount = 0f;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//背景透明
        // Outside taps do not close the dialog; the close icon dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both dimensions wrap the content, so with center gravity the dialog is a box sized to
        // the inflated layout.
        getNeedWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Caches getDialog() lazily; a null result is not kept, so a later call retries.
     */
    private Dialog getNeedDialog() {
        if (mDialog == null) {
            mDialog = getDialog();
        }
        return mDialog;
    }

    private Window getNeedWindow() {
        if (mWindow == null) {
            mWindow = getNeedDialog().getWindow();
        }
        return mWindow;
    }

    /**
     * This and the following overrides only add SensorsData tracking to the lifecycle callbacks
     * after calling super.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
