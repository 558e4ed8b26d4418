/*
 * Installs a Cockroach handler for exceptions it catches on any thread. Every throwable goes to
 * Bugly first; only Exception instances continue, where they get a marker and a printed stack
 * trace. Unless HttpConstant.val is 5, the message is then shown in a short toast posted to the
 * main thread.
 */
package com.fennera.fa.base.utils.crash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.bugly.crashreport.CrashReport;
import com.fennera.fa.base.constant.HttpConstant;
import com.fennera.fa.base.utils.third.ToastWrapUtils;

public class CockroachUtil {
    private final static boolean needMainThread = false;

    public static void cockroachInstall(Context context) {
        Cockroach.install(new Cockroach.ExceptionHandler() {

            @Override
            public void handlerException(Thread thread, Throwable throwable) {
                CrashReport.postCatchedException(throwable, thread); // bugly会将这个throwable上报
                // Errors and other non-Exception throwables are still reported above but get no
                // log or toast.
                if (!(throwable instanceof Exception)) {
                    return;
                }
                Exception crashEx = (Exception) throwable;
                // The suppressed marker shows up in the printed trace, so logs reveal that the
                // exception passed through this handler.
                crashEx.addSuppressed(new Exception("CockroachException"));
                crashEx.printStackTrace();
                if (HttpConstant.val != 5) {
                    changeThreadMain(crashEx);
                }
            }
        });
    }

    // 在主线程中以Toast提示异常信息
    private static void changeThreadMain(final Exception crashEx) {
        // A Handler on the main looper runs the toast on the UI thread whatever thread the
        // exception came from.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Any failure while showing the toast is only printed, so the toast itself cannot
                // raise a new uncaught exception on the main thread.
                try {
                    ToastWrapUtils.getInstance().showShort(crashEx.getMessage());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
