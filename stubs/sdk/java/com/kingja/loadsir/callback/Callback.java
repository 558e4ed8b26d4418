/*
 * Local stand-in for LoadSir (com.kingja.loadsir), which no registry here serves, with just the
 * members this app calls, written from the app's calls. The app only names the reload listener.
 */
package com.kingja.loadsir.callback;

import android.view.View;

/** A load state; this app uses it only for its nested reload listener. */
public abstract class Callback {

    /** Told when the user asks to load again. */
    public interface OnReloadListener {
        void onReload(View v);
    }
}
