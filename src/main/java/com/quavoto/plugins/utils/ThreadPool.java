/*
 * Shares one cached thread pool across the app, which creates threads as needed and reuses idle
 * ones.
 */
package com.quavoto.plugins.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {
    private static final ExecutorService pool = Executors.newCachedThreadPool();

    public static ExecutorService getThreadPool() {
        return pool;
    }
}
