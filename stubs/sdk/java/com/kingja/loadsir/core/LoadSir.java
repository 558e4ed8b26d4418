/*
 * Local stand-in for LoadSir (com.kingja.loadsir), which no registry here serves, with just the
 * members this app calls, written from the app's calls.
 */
package com.kingja.loadsir.core;

import com.kingja.loadsir.callback.Callback;

/** Entry point: hands out a LoadService for a target (a View or an Activity). */
public class LoadSir {
    private static final LoadSir DEFAULT = new LoadSir();

    private LoadSir() {
    }

    public static LoadSir getDefault() {
        return DEFAULT;
    }

    public LoadService register(Object target, Callback.OnReloadListener onReloadListener) {
        return new LoadService(target, onReloadListener);
    }
}
