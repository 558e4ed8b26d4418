/*
 * Manager for the customer floating view, following the same steps as the other manager and
 * logging each real add and remove. addView stores the view and controller, and attach(Activity)
 * lets the controller decide whether the activity qualifies and whether the view should show. Only
 * if both pass is the view added to the activity's decor view. controlShow toggles the view on the
 * remembered container without forgetting it, while detach(Activity) removes the view and clears
 * that container. Because the state lives in the singleton, addView has to run before any attach.
 */
package com.fennera.fa.base.widget.floating.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.fennera.fa.base.utils.log.Logger;
import com.fennera.fa.base.widget.floating.IFloatingManager;
import com.fennera.fa.base.widget.floating.IFloatingShowController;
import com.fennera.fa.base.widget.floating.IFloatingView;

public class CustomerFloating implements IFloatingManager {

    private IFloatingView mView;
    private IFloatingShowController mController;
    private FrameLayout mContainer;
    private String mActivityName;


    private CustomerFloating() {
    }

    public static CustomerFloating get() {
        return Holder.instance;
    }

    @Override
    public IFloatingManager addView(IFloatingView view, IFloatingShowController controller) {
        syncAddView(view, controller);
        return this;
    }

    /**
     * The lock covers the swap of view and controller; a null view changes nothing, and a non-null
     * one gets fresh layout params from getInitParams.
     */
    private void syncAddView(IFloatingView view, IFloatingShowController controller) {
        synchronized (this) {
            if (view == null) {
                return;
            }
            mView = view;
            mController = controller;
            mView.setLayoutParams(mView.getInitParams());
        }
    }

    @Override
    public IFloatingManager removeView() {
        // Runs on the main thread for the view change; mView becomes null only when the runnable
        // runs, so calls made before that still use the old view. The runnable removes the view
        // current at this call, and a view added meanwhile stays.
        final IFloatingView view = mView;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (view == null) {
                    return;
                }
                if (ViewCompat.isAttachedToWindow(view) && mContainer != null) {
                    mContainer.removeView(view);
                }
                if (mView == view) mView = null;
            }
        });
        return this;
    }

    @Override
    public IFloatingManager attach(Activity activity) {
        if (activity == null) {
            return this;
        }
        // The name is recorded first because IsAttach passes it to the controller.
        mActivityName = activity.getClass().getSimpleName();
        if (!IsAttach()) { //转化给别的对象去判断
            return this;
        }
        // Stored even if needShow is false, giving controlShow(true) a container to add the view
        // to later.
        mContainer = getActivityRoot(activity);
        if (!isNeedShow()) {//转化给别的对象去判断
            return this;
        }
        attach(mContainer);
        return this;
    }

    private IFloatingManager attach(FrameLayout container) {
        if (container == null || mView == null) {
            return this;
        }
        if (mView.getParent() == container) {//已经添加过不管了
            return this;
        }
        // The view is detached from any previous parent first, since adding a view that still has
        // a parent is not allowed.
        ViewParent parent = mView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) (parent)).removeView(mView);
        }
        Logger.d("IFloatingManager<attach>");
        container.addView(mView);

        return this;
    }

    @Override
    public IFloatingManager detach(Activity activity) {
        detach(getActivityRoot(activity));
        return this;
    }

    private IFloatingManager detach(FrameLayout container) {
        detach(container, false);
        return this;
    }

    /**
     * isControlShow true means a temporary hide: the view is removed but mContainer stays. false
     * clears mContainer only when it is the same container.
     */
    private IFloatingManager detach(FrameLayout container, boolean isControlShow) {
        if (mView != null && container != null && ViewCompat.isAttachedToWindow(mView)) {
            Logger.d("IFloatingManager<detach>");
            container.removeView(mView);
        }
        if (isControlShow == false && mContainer == container) {
            mContainer = null;
        }
        return this;
    }

    @Override
    public IFloatingManager controlShow(boolean show) {
        if (show) {
            attach(mContainer);
        } else {
            detach(mContainer, true);
        }
        return this;
    }

    /**
     * Missing controller means false here and in isNeedShow, so nothing is ever attached.
     */
    private boolean IsAttach() {
        if (mController != null) {
            return mController.addAttach(mActivityName);
        }
        return false;
    }

    private boolean isNeedShow() {
        if (mController != null) {
            return mController.needShow();
        }
        return false;
    }

    /**
     * Returns the activity's decor view as a FrameLayout, or null on a null activity or any
     * exception such as a failed cast.
     */
    private FrameLayout getActivityRoot(Activity activity) {
        if (activity == null) {
            return null;
        }
        FrameLayout container = null;
        try {
            Window window = activity.getWindow();
            container = (FrameLayout) window.getDecorView();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return container;
    }

    public static class Holder {
        /**
         * Created during Holder's class initialization; get() always hands back this one instance.
         */
        protected static volatile CustomerFloating instance = new CustomerFloating();
    }
}
