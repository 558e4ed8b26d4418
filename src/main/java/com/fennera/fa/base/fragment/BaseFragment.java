/*
 * Base for fragments. Subclasses give a layout id, onCreateView inflates it without attaching it
 * to the container, and onViewCreated logs and passes the view to initUI. onResume and
 * setUserVisibleHint share the isOnResume flag, so onResumeRefreshData fires once the fragment is
 * both resumed and marked visible, whichever happens last. Loading indicators go to the host
 * activity only when it is a BaseActivity.
 */
package com.fennera.fa.base.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fennera.fa.base.activity.BaseActivity;
import com.fennera.fa.base.utils.log.Logger;

/**
 * Fragment基类：布局由子类给出，视图创建后交给initUI；可见时刷新数据
 */
public abstract class BaseFragment extends Fragment {

    protected String baseFragment = "BaseFragment";//基类打印
    /**
     * True between onResume and onPause, so setUserVisibleHint knows whether a refresh can run
     * now.
     */
    protected boolean isOnResume = false;

    protected abstract int getLayoutId();

    protected abstract void initUI(View view);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.d(baseFragment, getClassSimpleName() + "<onViewCreated>");
        initUI(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        isOnResume = true;
        // Only a fragment whose hint is true and that is not hidden refreshes here. A fragment
        // without the hint refreshes later, when its hint turns true while it is resumed.
        if (getUserVisibleHint() && !isHidden()) {
            onResumeRefreshData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isOnResume = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isOnResume) {
            onResumeRefreshData();
        }
    }

    /**
     * 页面可见时刷新数据
     */
    protected void onResumeRefreshData() {
    }

    public String getClassSimpleName() {
        return getClass().getSimpleName();
    }

    /**
     * 设置控件显示隐藏
     */
    protected void setViewVisibility(View view, int viewState) {
        // A null view and any state other than GONE, VISIBLE or INVISIBLE are ignored.
        // setVisibility is skipped when the view already has that state.
        if (view != null && (viewState == View.GONE || viewState == View.VISIBLE || viewState == View.INVISIBLE)) {
            if (view.getVisibility() != viewState) {
                view.setVisibility(viewState);
            }
        }
    }

    public void showProgressLoading() {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgressLoading();
        }
    }

    public void hideProgressLoading() {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideProgressLoading();
        }
    }

    /**
     * Returns the child manager, so code written against an activity's getSupportFragmentManager
     * nests its fragments inside this one.
     */
    public FragmentManager getSupportFragmentManager() {
        return getChildFragmentManager();
    }
}
