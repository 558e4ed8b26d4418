/*
 * Shows a paged list of messages in a pull-to-refresh RecyclerView and opens a web page when a
 * tapped message carries a URL. Setup runs in a fixed order ending with the view models, whose
 * setup calls autoRefresh so the first request asks for page 1. The page field is shared by the
 * refresh callbacks and the list observer: a refresh resets it to 1, each response replaces or
 * appends rows depending on it, and a full page advances it. A tapped message's url is sent to the
 * home view model, and the URL that comes back is opened in CommonWebviewActivity.
 */
package com.fennera.fa.feature_fa.ui.fa;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.fennera.fa.base.activity.TitleBaseActivity;
import com.fennera.fa.base.utils.JumpUtil;
import com.fennera.fa.base.web.WebParamDelegate;
import com.fennera.fa.feature_fa.R;
import com.fennera.fa.feature_fa.adapter.fa.FaMessageListAdapter;
import com.fennera.fa.feature_fa.data.df.FaJrjUrlData;
import com.fennera.fa.feature_fa.data.df.FaMessageData;
import com.fennera.fa.feature_fa.ui.web.CommonWebviewActivity;
import com.fennera.fa.feature_fa.viewmodel.fa.FaHomeViewModel;
import com.fennera.fa.feature_fa.viewmodel.fa.FaMessageListViewModel;
import com.fennera.fa.http.livenet.Resource;
import com.fennera.fa.http.livenet.Status;

import java.util.List;

public class FaMessageListActivity extends TitleBaseActivity {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerMessage;
    private FaMessageListAdapter mAdapter;
    private int page;

    private FaMessageListViewModel faMessageListViewModel;
    private FaHomeViewModel faHomeViewModel;

    /**
     * The adapter is created with the activity so it already exists when initAdapter attaches it
     * and sets its click listener.
     */
    public FaMessageListActivity() {
        mAdapter = new FaMessageListAdapter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_message_list);
        init();
    }


    /**
     * Order matters: views must be bound before the adapter and refresh layout are configured, and
     * initViewModel comes last because its autoRefresh leads to onRefresh, which needs
     * faMessageListViewModel to be assigned.
     */
    protected void init() {
        bindViews();
        initListener();
        initAdapter();
        initRefresh();
        initView();
        initViewModel();
    }

    private void initViewModel() {
        faMessageListViewModel = new ViewModelProvider(this).get(FaMessageListViewModel.class);
        faHomeViewModel = new ViewModelProvider(this).get(FaHomeViewModel.class);

        faMessageListViewModel.getMessageList().observe(this, faMessageDataResource -> {
            // LOADING is ignored so the refresh indicator keeps spinning; any other status
            // finishes it, and a null data payload is then dropped by dealSuccess.
            if (faMessageDataResource.status == Status.LOADING) {
                return;
            }
            dealFinish();
            dealSuccess(faMessageDataResource.data);
        });

        faHomeViewModel.getFaJRJUrl().observe(this, new Observer<Resource<FaJrjUrlData>>() {
            @Override
            public void onChanged(Resource<FaJrjUrlData> faJrjUrlDataResource) {
                Status status = faJrjUrlDataResource.status;
                if (status == Status.LOADING) {
                    showProgressLoading();
                } else {
                    hideProgressLoading();
                    // Only a non-empty resolved URL opens the web page; otherwise the spinner is
                    // just hidden.
                    if (faJrjUrlDataResource.data == null
                            || TextUtils.isEmpty(faJrjUrlDataResource.data.url)) return;

                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", faJrjUrlDataResource.data.url);
                    bundle.putInt("web_delegate_type", WebParamDelegate.DelegateType.TYPE_NO_PARAM);
                    JumpUtil.getInstance().startActivity(FaMessageListActivity.this, CommonWebviewActivity.class, bundle);
                }
            }
        });

        refreshLayout.autoRefresh();
    }

    private void bindViews() {
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerMessage = findViewById(R.id.recycler_message);
    }

    private void initListener() {
    }

    private void initView() {
        titleAdapter("消息通知", true, false);
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerMessage.setLayoutManager(layoutManager);
        recyclerMessage.setHasFixedSize(false);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter,
                                    View view, int position) {
                // The message url is not opened directly but sent to requestFaJRJUrl; the page
                // opens from the getFaJRJUrl observer once a URL comes back.
                FaMessageData.FaMessage message = mAdapter.getItem(position);
                String url = message.url;
                if (!TextUtils.isEmpty(url)) {
                    faHomeViewModel.requestFaJRJUrl(url);
                }
            }
        });

        recyclerMessage.setAdapter(mAdapter);
    }

    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // No increment here: dealSuccess already advanced page after the previous full
                // page, so this asks for the next one.
                faMessageListViewModel.requestMessageList(page);
            }
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                faMessageListViewModel.requestMessageList(page);
            }
        });
    }

    private void dealFinish() {
        // page still holds the number just requested, because dealSuccess advances it only after
        // this runs, so 1 means a refresh is ending.
        if (page == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    public void dealSuccess(FaMessageData messageData) {
        if (messageData == null) {
            return;
        }
        List<FaMessageData.FaMessage> list = messageData.page;

        if (page == 1) {
            if (mAdapter != null) {
                mAdapter.setNewInstance(list);
            }
        }else{
            if (mAdapter != null) {
                mAdapter.addData(list);
            }
        }

        // Exactly 30 rows is taken as a full page: e.g. page 1 returns 30, load-more is enabled
        // and page becomes 2 for the next request; 12 rows or a null list disable load-more and
        // show the default footer.
        if (list != null && list.size() == 30) {
            refreshLayout.setEnableLoadMore(true);
            page += 1;
            mAdapter.removeDefaultFooterView();
        } else {
            refreshLayout.setEnableLoadMore(false);
            mAdapter.addDefaultFootView(this);
        }
    }
}
