package com.kk.jd.browser2.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for background work such as HTTP requests.
 */
public final class ThreadManager {
    private static final ThreadManager instance = new ThreadManager();
    /**
     * At most three tasks run at once; the rest wait in an unbounded queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    public static ThreadManager getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
