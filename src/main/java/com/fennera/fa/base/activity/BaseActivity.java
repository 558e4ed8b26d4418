/*
 * Gives every screen a shared lifecycle. It logs each lifecycle step, registers itself with the
 * app-level activity manager, subscribes to EventBus only when it implements IEventBus, attaches a
 * floating window while started, and owns one loading dialog plus an optional LoadSir retry layer.
 * Subclasses plug in through empty hooks that the base calls at fixed points: initImmersionBar in
 * onCreate, addSensorsPageData on create and on restart, sensorsTimeStart and sensorsTimeEnd
 * around resume and pause, and loadNet when a LoadSir retry is clicked. The EventBus subscription
 * taken in onCreate and the dialog opened by show are released in onDestroy.
 */
package com.fennera.fa.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;

import com.gyf.immersionbar.ImmersionBar;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.fennera.fa.base.dialog.LoadDialog;
import com.fennera.fa.base.event.IEventBus;
import com.fennera.fa.base.interf.BaseInterface;
import com.fennera.fa.base.interf.BaseInterfaceListener;
import com.fennera.fa.base.utils.ActivityManager;
import com.fennera.fa.base.utils.log.Logger;
import com.fennera.fa.base.utils.third.KeyboardUtils;
import com.fennera.fa.base.widget.floating.impl.FloatingManagers;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity implements BaseInterface {

    protected ImmersionBar mImmersionBar;//沉浸式管理类
    protected String tag = "";//类的全路径名称
    protected String baseActivity = "BaseActivity";//基类打印
    protected LoadService mLoadService;//加载失败重试管理类
    private BaseInterfaceListener mListener;//监听
    private LoadDialog loadDialog;//加载loading指示框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the runtime class, so a subclass gets its own full name here before any hook runs.
        tag = this.getClass().getName();
        Logger.d(baseActivity, getClassSimpleName() + "<onCreate>");
        initImmersionBar();
        ActivityManager.getAppManager().addActivity(this);//加入Activity管理类
        // The same instanceof check guards the unregister in onDestroy, which keeps registration
        // and unregistration paired. EventBus's register expects @Subscribe methods on the class,
        // so only IEventBus implementers are registered.
        if (this instanceof IEventBus) {
            EventBus.getDefault().register(this);//注册eventBus
        }
        // Also called from onRestart, so page data is reported on first creation and again each
        // time the screen comes back from being stopped.
        addSensorsPageData();
    }

    /**
     * 设置控件显示隐藏
     *
     * @param view
     * @param viewState
     */
    protected void setViewVisibility(View view, int viewState) {
        // A null view is ignored, and so is any value other than GONE, VISIBLE or INVISIBLE. The
        // view is only touched when its state actually changes.
        if (view != null && (viewState == View.GONE || viewState == View.VISIBLE || viewState == View.INVISIBLE)) {
            if (view.getVisibility() != viewState) {
                view.setVisibility(viewState);
            }
        }
    }


    /**
     * 获取网络请求 标识
     */
    @Override
    public String getNetTag() {
        // Uses the simple name, so two open instances of the same class return the same tag.
        return getClassSimpleName();
    }

    /**
     * 获取当前的类名
     */
    public String getClassSimpleName() {
        return getClass().getSimpleName();
    }

    protected void addSensorsPageData() {
    }

    protected void sensorsTimeStart() {
    }

    protected void sensorsTimeEnd() {
    }

    /**
     * 传入的布局使用沉浸式
     */
    @Override
    public ImmersionBar getImmersionBar() {
        return mImmersionBar;
    }

    /**
     * 设置加载父布局
     */
    public void setLoadSir(View view) {
        // Registration happens only once, and a later call with a different view is ignored. Retry
        // clicks run onRetryBtnClick, which by default calls loadNet.
        if (mLoadService == null) {
            mLoadService = LoadSir.getDefault().register(view, v -> onRetryBtnClick());
        }
    }

    /**
     * 重试加载网络
     */
    protected void onRetryBtnClick() {
        loadNet();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    public void showProgressLoading() {
        // Opens a non-cancelable dialog with no message, through the three-argument show.
        show(this);
    }

    @Override
    public void hideProgressLoading() {
        dismiss(this);
    }

    @Override
    public void showLoading() {
    }

    private boolean isShowedContent = false;

    @Override
    public void showContent() {
        // Does nothing until setLoadSir has registered a view.
        if (mLoadService != null) {
            isShowedContent = true;
            mLoadService.showSuccess();
        }
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void showFailure(String failMsg) {
        if (mLoadService != null) {
        }
    }

    /**
     * 设置监听
     */
    @Override
    public void setBaseInterfaceListener(BaseInterfaceListener listener) {
        mListener = listener;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with sensorsTimeEnd in onPause, so each timing span covers one resumed period.
        sensorsTimeStart();
        Logger.d(baseActivity, getClassSimpleName() + "<onResume>");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.d(baseActivity, getClassSimpleName() + "<onStart>");
        //默认 显示，如果页面不想显示悬浮窗，自己可以隐藏掉。在子类的onStart方法中调用
        FloatingManagers.get().attachFloatingManager(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorsTimeEnd();
        Logger.d(baseActivity, getClassSimpleName() + "<onPause>");
    }

    @Override
    protected void onStop() {
        //默认 隐藏，如果页面不想隐藏悬浮窗，自己可以恢复显示。在子类的onStop方法中，super前先调用
        FloatingManagers.get().detachFloatingManager(this);
        super.onStop();
        Logger.d(baseActivity, getClassSimpleName() + "<onStop>");

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        addSensorsPageData();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onDestroy() {
        //注销eventBus
        if (this instanceof IEventBus) {
            EventBus.getDefault().unregister(this);
        }
        // A loading dialog still showing goes with the activity, so its window is not leaked.
        dismiss(this);
        super.onDestroy();
        ActivityManager.getAppManager().finishActivity(this);
        Logger.d(baseActivity, getClassSimpleName() + "<onDestroy>");
    }

    /**
     * 初始化沉浸式
     */
    protected void initImmersionBar() {

    }

    ;

    /**
     * 加载网络
     */
    protected void loadNet() {

    }

    ;

    /**
     * 打开输入法
     */
    protected void showKeySoft() {
        KeyboardUtils.showSoftInput(this);
    }

    /**
     * This overload takes focus and input on the given view rather than on the activity as a
     * whole.
     */
    protected void showKeySoft(View v) {
        KeyboardUtils.showSoftInput(v);
    }

    /**
     * 关闭输入法
     */
    protected void hideKeySoft() {
        KeyboardUtils.hideSoftInput(this);
    }

    //点击正在加载的dialog,如果不想关闭此dialog,请设置成false
    public void show(Context mContext) {
        show(mContext, null, false);
    }

    public void show(Context mContext, String msg) {
        show(mContext, msg, false);
    }

    private void show(Context mContext, String msg, boolean isCancelable) {
        // A finishing activity gets no dialog, because the dialog's window would outlive the
        // activity it belongs to.
        if ((mContext instanceof Activity) && (((Activity) mContext).isFinishing()))
            return;
        // At most one dialog is shown at a time. Calling show twice keeps the first dialog and its
        // message. A dialog that exists but is no longer showing is replaced by a new one.
        if (null != loadDialog && loadDialog.isShowing())
            return;
        loadDialog = new LoadDialog(mContext, isCancelable, msg);
        loadDialog.show();
    }

    public void dismiss(Context mContext) {
        // The reference is cleared on both paths, so a dismiss that throws never stops the next
        // show from creating a fresh dialog.
        try {
            if (null != loadDialog) {
                loadDialog.dismiss();
                loadDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            loadDialog = null;
        }
    }


}
