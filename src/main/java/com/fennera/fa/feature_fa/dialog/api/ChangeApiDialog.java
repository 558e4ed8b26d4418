/*
 * Shows a bottom sheet listing four fixed strings ("dev", "tes", "tes_2", "pre") and reports the
 * one the user taps. onCreateView anchors the dialog's window to the bottom, inflates the layout
 * and builds the list. onActivityCreated later makes the window background transparent and full
 * width. The dialog and window are looked up once and cached in fields that both steps use. A
 * caller sets an OnClickCallback through setClickCallback; each tap passes the tapped string to
 * it, if one is set, and then dismisses the sheet.
 */
package com.fennera.fa.feature_fa.dialog.api;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.fennera.base.common.decorate.BaseDecorateAdapter;
import com.fennera.fa.feature_fa.R;

import java.util.ArrayList;
import java.util.List;

public class ChangeApiDialog extends BottomSheetDialogFragment {
    /**
     * Filled by getNeedDialog on first use and reused afterwards, together with mWindow.
     */
    private Dialog mDialog;
    private Window mWindow;
    RecyclerView recyclerApi;

    private OnClickCallback mCallback;
    private ApiAdapter apiAdapter;

    public static ChangeApiDialog instance() {
        return new ChangeApiDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When shown as a dialog, DialogFragment builds its dialog before onCreateView, so
        // getDialog() already returns it here.
        Dialog dialog = getNeedDialog();
        // bottom show
        Window window = getNeedWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        // Both an outside tap and the back key close the sheet.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        View rootView = inflater.inflate(R.layout.dialog_current_api, container, false);
        recyclerApi = rootView.findViewById(R.id.recycler_api);

        // initAdapter uses recyclerApi, so it must run after the findViewById above.
        initAdapter();
        return rootView;
    }

    private void initAdapter() {

        // type list
        List<String> strings = new ArrayList<>();
        strings.add("dev");
        strings.add("tes");
        strings.add("tes_2");
        strings.add("pre");

        // recycler adapter
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerApi.setLayoutManager(linearLayoutManager);
        apiAdapter = new ApiAdapter();
        recyclerApi.setHasFixedSize(true);
        recyclerApi.setAdapter(apiAdapter);
        // For example, tapping position 2 sends "tes_2". With no callback set, the sheet still
        // closes.
        apiAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (mCallback != null) {
                    mCallback.onEvent(apiAdapter.getItem(position));
                }
                dismiss();
            }
        });
        // setNewInstance makes this list the adapter's data, so the rows appear only after this
        // call.
        apiAdapter.setNewInstance(strings);

    }

    /**
     * Caches getDialog() lazily. A null result is not kept, so a later call looks the dialog up
     * again.
     */
    private Dialog getNeedDialog() {
        if (mDialog == null) {
            mDialog = getDialog();
        }
        return mDialog;
    }

    /**
     * Relies on getNeedDialog returning a dialog; on null, getWindow() would throw a
     * NullPointerException.
     */
    private Window getNeedWindow() {
        if (mWindow == null) {
            mWindow = getNeedDialog().getWindow();
        }
        return mWindow;
    }

    /**
     * The title feature is requested here because a window feature can only be requested before
     * content is set on the window, which the fragment library does before onActivityCreated.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // 调用 show（）时无标题
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Background and width are set after the super call.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // bottom background transparent
        getNeedWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // full width setting
        getNeedWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Replaces any earlier callback; passing null stops tap reports but not dismissal.
     */
    public void setClickCallback(OnClickCallback callback){
        mCallback =callback;
    }

    /**
     * onEvent receives the exact string bound to the tapped row.
     */
    public interface OnClickCallback{
        void onEvent(String type);
    }

    /**
     * for bottom list
     */
    public class ApiAdapter extends BaseDecorateAdapter<String, BaseViewHolder> {

        /**
         * Each row is inflated from adapter_fa_change_api.
         */
        public ApiAdapter() {
            super(R.layout.adapter_fa_change_api);
        }

        /**
         * Binds the string as the row text, so the text shown is exactly the value later passed to
         * onEvent.
         */
        @Override
        protected void convert(@NonNull BaseViewHolder holder, String item) {
            holder.setText(R.id.tv_item_name, item);
        }
    }
}
