/*
 * Single shared manager that places one floating view on the decor view of allowed activities.
 * addView stores the view and its show controller, and attach(Activity) asks the controller
 * whether this activity qualifies and whether to show now, then adds the view to that activity's
 * root. controlShow hides or re-adds the view on the remembered container, and detach removes it
 * and forgets the container. State is held in the singleton across activities, so addView must
 * come before attach.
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

import com.fennera.fa.base.widget.floating.IFloatingManager;
import com.fennera.fa.base.widget.floating.IFloatingShowController;
import com.fennera.fa.base.widget.floating.IFloatingView;

public class ChangeApiFloating implements IFloatingManager {

    private IFloatingView mView;
    private IFloatingShowController mController;
    private FrameLayout mContainer;
    private String mActivityName;


    private ChangeApiFloating() {
    }

    public static ChangeApiFloating get() {
        return Holder.instance;
    }

    @Override
    public IFloatingManager addView(IFloatingView view, IFloatingShowController controller) {
        syncAddView(view, controller);
        return this;
    }

    /**
     * A null view is ignored and leaves the previous view and controller in place; otherwise the
     * view's layout params are reset from getInitParams.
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
        // Posted to the main thread for the view change; mView is cleared only when the runnable
        // runs, so calls made before that still see the old view. The runnable removes the view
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
        // The simple class name is stored before IsAttach so the controller can compare it.
        mActivityName = activity.getClass().getSimpleName();
        if (!IsAttach()) { //转化给别的对象去判断
            return this;
        }
        // The container is remembered even when the view is not shown yet, so a later
        // controlShow(true) can add it to this activity.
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
        // A view can have only one parent, so it is taken out of any earlier activity's root
        // before being added here.
        ViewParent parent = mView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) (parent)).removeView(mView);
        }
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
     * When isControlShow is true, mContainer is kept so that controlShow(true) can add the view
     * back; a plain detach clears it only if it matches the container passed in.
     */
    private IFloatingManager detach(FrameLayout container, boolean isControlShow) {
        if (mView != null && container != null && ViewCompat.isAttachedToWindow(mView)) {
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
     * With no controller, both checks return false and the view is never attached.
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
     * The decor view is cast to FrameLayout; any exception, including a failed cast, is printed
     * and gives null, which attach and detach treat as "do nothing".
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
         * Set when Holder initializes, so every get() returns the same manager.
         */
        protected static volatile ChangeApiFloating instance = new ChangeApiFloating();
    }
}
