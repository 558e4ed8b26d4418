/*
 * Local stand-in for LoadSir (com.kingja.loadsir), which no registry here serves, with just the
 * members this app calls, written from the app's calls. This app only ever shows the success
 * state, i.e. its own content, so no loading/error pages are kept.
 */
package com.kingja.loadsir.core;

import android.app.Activity;
import android.view.View;

import com.kingja.loadsir.callback.Callback;

/** Switches the registered target between states; here only to "success" (the content). */
public class LoadService {
    private final Object target;
    private final Callback.OnReloadListener onReloadListener;

    LoadService(Object target, Callback.OnReloadListener onReloadListener) {
        this.target = target;
        this.onReloadListener = onReloadListener;
    }

    /** Shows the target's own content. */
    public void showSuccess() {
        View content = null;
        if (target instanceof View) {
            content = (View) target;
        } else if (target instanceof Activity) {
            content = ((Activity) target).findViewById(android.R.id.content);
        }
        if (content != null) {
            content.setVisibility(View.VISIBLE);
        }
    }
}
