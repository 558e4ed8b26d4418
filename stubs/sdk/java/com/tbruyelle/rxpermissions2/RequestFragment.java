/*
 * Local stand-in for RxPermissions (com.tbruyelle.rxpermissions2), which no registry here serves:
 * the headless Fragment that makes the platform permission request for RxPermissions and turns
 * the result into one Boolean. Public only because the FragmentManager must be able to create
 * it again; the app does not use it directly.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import io.reactivex.ObservableEmitter;

public class RequestFragment extends Fragment {
    private final SparseArray<ObservableEmitter<Boolean>> pending = new SparseArray<>();
    private int nextRequestCode = 1;

    public RequestFragment() {
        // kept across configuration changes so that a pending answer still finds its emitter
        setRetainInstance(true);
    }

    @SuppressWarnings("deprecation")
    void ask(String[] permissions, ObservableEmitter<Boolean> emitter) {
        int requestCode = nextRequestCode;
        // request codes are kept small (1..255) and cycle
        nextRequestCode = nextRequestCode >= 0xFF ? 1 : nextRequestCode + 1;
        pending.put(requestCode, emitter);
        requestPermissions(permissions, requestCode);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ObservableEmitter<Boolean> emitter = pending.get(requestCode);
        if (emitter == null) {
            return;
        }
        pending.remove(requestCode);
        // An empty result means the request was interrupted: nothing was granted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (!emitter.isDisposed()) {
            emitter.onNext(granted);
            emitter.onComplete();
        }
    }
}
