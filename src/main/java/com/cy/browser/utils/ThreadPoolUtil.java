/*
 * Lazily creates one holder of two executors that live for the whole process.
 */
package com.cy.browser.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Shared background executors: a small general pool and a cached pool for file/network I/O. */
public class ThreadPoolUtil {

    private static volatile ThreadPoolUtil instance;
    /**
     * At most three tasks run at once; the others wait in the queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    /**
     * Starts threads as needed and reuses idle ones, with no upper bound on their number.
     */
    private final ExecutorService ioExecutor = Executors.newCachedThreadPool();

    private ThreadPoolUtil() {
    }

    /**
     * Double-checked locking; the volatile field makes the built instance visible to other
     * threads.
     */
    public static ThreadPoolUtil getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolUtil.class) {
                if (instance == null) instance = new ThreadPoolUtil();
            }
        }
        return instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public ExecutorService getIoExecutor() {
        return ioExecutor;
    }
}
