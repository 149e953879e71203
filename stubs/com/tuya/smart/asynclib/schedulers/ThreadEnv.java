// Stand-in for the maker's async library: its shared background executor.
package com.tuya.smart.asynclib.schedulers;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ThreadEnv {
    private static final Executor GLOBAL = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "thread-env");
        thread.setDaemon(true);
        return thread;
    });

    private ThreadEnv() {
    }

    public static Executor global() {
        return GLOBAL;
    }
}
