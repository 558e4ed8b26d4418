/*
 * Shows a titled vertical list of images passed in by the caller. initData reads a Bundle stored
 * under the intent extra "value" and takes "title" and the serializable "array_list" of FaImage
 * from it. init runs initData before initAdapter and initView, so both the image list and the
 * title are known when they are used.
 */
package com.fennera.fa.feature_fa.ui.fa;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennera.fa.base.activity.TitleBaseActivity;
import com.fennera.fa.feature_fa.R;
import com.fennera.fa.feature_fa.adapter.fa.FaImageListAdapter;
import com.fennera.fa.feature_fa.data.image.FaImage;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 活动规则
 */
public class FaImageListActivity extends TitleBaseActivity {
    private RecyclerView recycler;
    private FaImageListAdapter mAdapter = new FaImageListAdapter();

    private String title;
    /**
     * Stays null when the caller supplies no bundle or no "array_list".
     */
    private ArrayList<FaImage> mImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_image_list);
        init();
    }

    /**
     * initData must come before initAdapter and initView, which read mImages and title.
     */
    protected void init() {
        bindViews();
        initData();
        initListener();
        initAdapter();
        initView();
    }

    private void initData() {
        // Without a "value" bundle, title and mImages both stay null.
        Bundle bundle = getIntent().getBundleExtra("value");
        if (bundle != null) {
            title = bundle.getString("title", "");
            Serializable s = bundle.getSerializable("array_list");
            if (s != null) {
                // The cast assumes the caller stored an ArrayList of FaImage, as the rules link on
                // the home screen does.
                mImages = (ArrayList<FaImage>) s;
            }
        }
    }

    private void bindViews() {
        recycler =findViewById(R.id.recycler_image);
    }

    private void initView() {
        titleAdapter(title, true, false);
    }

    private void initListener() {

    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);
        recycler.setHasFixedSize(false);
        recycler.setAdapter(mAdapter);
        // Passes on whatever initData found, which may be null.
        mAdapter.setNewInstance(mImages);
    }
}
