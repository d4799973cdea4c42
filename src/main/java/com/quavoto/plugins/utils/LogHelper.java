/*
 * Writes info-level messages to the Android log under one fixed tag.
 */
package com.quavoto.plugins.utils;

import android.util.Log;

public class LogHelper {
    public static final String TAG = "quavoto";

    public static void printI(String msg) {
        Log.i(TAG, msg);
    }
}
