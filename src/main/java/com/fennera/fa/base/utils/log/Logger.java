/*
 * Wraps android.util.Log so that every call logs under one default tag or under a tag the caller
 * passes. A single static switch, LOG_ENABLED, gates almost every method. It turns logging off
 * when HttpConstant.val is 5, the same value SensorsUtils uses to choose its release server.
 * isLoggable, getStackTraceString and showLogCompletion do not check the switch, so they work in
 * every build.
 */
package com.fennera.fa.base.utils.log;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.fennera.fa.base.constant.HttpConstant;

public class Logger {

    /**
     * This is computed once, when the class loads, so a later change to HttpConstant.val has no
     * effect on it.
     */
    private static boolean LOG_ENABLED = HttpConstant.val != 5;
    private static final String TAG = "Logger";

    public static boolean isLoggable(int level) {
        return Log.isLoggable(TAG, level);
    }

    public static String getStackTraceString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }

    public static void printStackTrace(final String format, final Throwable tr) {
        if (LOG_ENABLED) {
            Log.e(TAG, format + '\n' + getStackTraceString(tr));
        }
    }

    public static void v(String msg) {
        if (LOG_ENABLED) {
            Log.v(TAG, msg);
        }
    }

    public static void v(String msg, Throwable tr) {
        if (LOG_ENABLED) {
            Log.v(TAG, msg, tr);
        }
    }

    public static void d(String msg) {
        if (LOG_ENABLED) {
            Log.d(TAG, msg);
        }
    }

    public static void d(String msg, Throwable tr) {
        if (LOG_ENABLED) {
            Log.d(TAG, msg, tr);
        }
    }

    public static void d(String tag, String msg) {
        if (LOG_ENABLED) {
            Log.d(tag, msg);
        }
    }

    public static void i(String msg) {
        if (LOG_ENABLED) {
            Log.i(TAG, msg);
        }
    }

    public static void i(String msg, Throwable tr) {
        if (LOG_ENABLED) {
            Log.i(TAG, msg, tr);
        }
    }

    public static void w(String msg) {
        if (LOG_ENABLED) {
            Log.w(TAG, msg);
        }
    }

    public static void w(String msg, Throwable tr) {
        if (LOG_ENABLED) {
            Log.w(TAG, msg, tr);
        }
    }

    public static void w(Throwable tr) {
        if (LOG_ENABLED) {
            Log.w(TAG, tr);
        }
    }

    public static void e(String msg) {
        if (LOG_ENABLED) {
            Log.e(TAG, msg);
        }
    }

    /**
     * Here the parameter TAG hides the class constant, so the caller's tag is used. Nothing is
     * logged when obj is null or when Gson returns an empty string.
     */
    public static void e(String TAG, String msg, final Object obj) {
        if (LOG_ENABLED && obj != null) {
            Gson gson = new Gson();
            String json = gson.toJson(obj);
            if (!TextUtils.isEmpty(json)) {
                Log.e(TAG, msg + ":" + json);
            }
        }
    }

    public static void e(String tag, String msg) {
        if (LOG_ENABLED) {
            Log.e(tag, msg);
        }
    }

    public static void e(String msg, Throwable tr) {
        if (LOG_ENABLED) {
            Log.e(TAG, msg, tr);
        }
    }

    /**
     * Splits long text into pieces of at most length characters, because logcat cuts off long
     * lines. length must be positive. For 250 characters with length 100, the method logs 0–100,
     * then calls itself on the 150 characters left. That call logs 100 characters and then the
     * last 50.
     */
    public static void showLogCompletion(String logContent, int length) {
        if (logContent.length() > length) {
            Log.i(TAG, logContent.substring(0, length) + "");
            // When exactly length characters are left, for example 200 with 100, this goes to the
            // else branch and logs the rest without calling itself again.
            if ((logContent.length() - length) > length) {
                showLogCompletion(logContent.substring(length, logContent.length()), length);
            } else {
                Log.i(TAG, logContent.substring(length, logContent.length()) + "");
            }
        } else {
            Log.i(TAG, logContent + "");
        }
    }


}
