/*
 * Local stand-in for RxPermissions (com.tbruyelle.rxpermissions2), which no registry here serves,
 * with just the members this app calls, written from the app's calls. It asks through the
 * platform's runtime-permission request, made from a small headless Fragment added to the
 * Activity (or to the caller Fragment's child FragmentManager), and emits one Boolean: true only
 * when every permission asked for was granted.
 */
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxPermissions {
    static final String FRAGMENT_TAG = "com.tbruyelle.rxpermissions2.RequestFragment";

    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(@NonNull Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    /**
     * Emits once, then completes: true when all the permissions are (or become) granted, false
     * when the user refused any of them. Already-granted permissions are not asked again.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) {
                // The fragment work must run on the main thread; callers normally are there
                // already, and then the answer for granted permissions comes synchronously.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    askOnMainThread(permissions, emitter);
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            askOnMainThread(permissions, emitter);
                        }
                    });
                }
            }
        });
    }

    private void askOnMainThread(String[] permissions, ObservableEmitter<Boolean> emitter) {
        if (emitter.isDisposed()) {
            return;
        }
        if (permissions == null || permissions.length == 0 || allGranted(permissions)) {
            emitter.onNext(true);
            emitter.onComplete();
            return;
        }
        requestFragment().ask(permissions, emitter);
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context(), permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    private boolean allGranted(String[] permissions) {
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                return false;
            }
        }
        return true;
    }

    private Context context() {
        return activity != null ? activity : fragment.requireContext();
    }

    /** Finds or adds the headless fragment (looked up lazily: the caller may not be attached yet). */
    private RequestFragment requestFragment() {
        FragmentManager manager = activity != null
                ? activity.getSupportFragmentManager()
                : fragment.getChildFragmentManager();
        Fragment existing = manager.findFragmentByTag(FRAGMENT_TAG);
        if (existing instanceof RequestFragment) {
            return (RequestFragment) existing;
        }
        RequestFragment added = new RequestFragment();
        manager.beginTransaction().add(added, FRAGMENT_TAG).commitNowAllowingStateLoss();
        return added;
    }
}
