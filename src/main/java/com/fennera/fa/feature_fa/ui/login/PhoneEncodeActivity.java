/*
 * Shows a scrollable list of phone area codes next to a letter side bar, and hands the code the
 * user picks back to the login screen. On creation it binds views, builds the list adapter and the
 * letter bar listener, then subscribes to PhoneLoginViewModel and requests the code list. A
 * successful response fills both the adapter rows and the side bar letters. Tapping a row saves
 * the code, broadcasts it on LiveEventBus under PHONE_ENCODE and closes the screen.
 */
package com.fennera.fa.feature_fa.ui.login;

import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennera.fa.base.activity.TitleBaseActivity;
import com.fennera.fa.base.utils.SPUtils;
import com.fennera.fa.base.utils.liveevent.LiveEventBus;
import com.fennera.fa.base.utils.liveevent.BaseEventKey;
import com.fennera.fa.base.widget.sidebar.SideLetterBar;
import com.fennera.fa.feature_fa.R;
import com.fennera.fa.feature_fa.adapter.phonetype.PhoneEncodeFirstAdapter;
import com.fennera.fa.feature_fa.data.encode_list.Encode;
import com.fennera.fa.feature_fa.data.encode_list.EncodeData;
import com.fennera.fa.feature_fa.viewmodel.login.PhoneLoginViewModel;
import com.fennera.fa.http.livenet.Resource;
import com.fennera.fa.http.livenet.Status;

public class PhoneEncodeActivity extends TitleBaseActivity {

    private RecyclerView mRv_encode;
    private SideLetterBar sideLetterBar;
    private TextView mTv_overlay;
    private PhoneEncodeFirstAdapter mFirstAdapter;
    private PhoneLoginViewModel loginViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_encode);
        init();
    }

    private void bindViews() {
        mRv_encode = findViewById(R.id.rv_encode);
        sideLetterBar = findViewById(R.id.slb_letter);
        mTv_overlay = findViewById(R.id.tv_overlay);
    }

    private void initViewModel() {
        // ViewModelProvider(this) scopes the model to this activity, so it is a separate instance
        // from the one PhoneLoginActivity gets.
        loginViewModel = new ViewModelProvider(this).get(PhoneLoginViewModel.class);
        loginViewModel.getEncodeList().observe(this, new Observer<Resource<EncodeData>>() {
            @Override
            public void onChanged(Resource<EncodeData> encodeDataResource) {
                // Only SUCCESS touches the views; loading and error responses leave the list as it
                // was.
                if (encodeDataResource.status == Status.SUCCESS) {
                    mFirstAdapter.setNewInstance(encodeDataResource.data.getLists());
                    // The side bar reports positions that initLetter scrolls to directly, so these
                    // titles must index into the same rows as the adapter list.
                    sideLetterBar.setDatas(encodeDataResource.data.getTitle());
                }
            }
        });
        // The request is sent after the observer is attached. The observer writes into
        // mFirstAdapter, so initRecycler must run before this method.
        loginViewModel.requestEncodeList();
    }

    protected void init() {
        titleAdapter("手机号归属地", true, false);
        bindViews();
        initRecycler();
        initLetter();
        initViewModel();
    }

    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false);
        mRv_encode.setLayoutManager(manager);
        mFirstAdapter = new PhoneEncodeFirstAdapter();
        mRv_encode.setAdapter(mFirstAdapter);
        mFirstAdapter.setOnEncodeSelect(new PhoneEncodeFirstAdapter.OnEncodeSelect() {
            @Override
            public void onSelect(Encode encode) {
                // 点击区号条目 保存在sp中，方便每次打开应用或切换登录方式，就显示最后选择的区号
                SPUtils.getInstance().setString("phone_encode_select", encode.getEnCode());
                // PhoneLoginActivity observes PHONE_ENCODE and updates its selected code and
                // label, so the choice shows immediately when this screen finishes.
                LiveEventBus.getInstance().post(BaseEventKey.PHONE_ENCODE, encode.getEnCode());
                finish();
            }
        });
    }

    private void initLetter() {
        sideLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter, int position) {
                // The side bar's position is used as-is as an adapter position.
                mRv_encode.smoothScrollToPosition(position);
            }
        });
    }
}
