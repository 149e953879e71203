// Stands in for the SDK's start-up task runner: runs named tasks off the main thread.
package com.tuya.smart.android.common.task;

public final class Coordinator {
    private Coordinator() {
    }

    public abstract static class TaggedRunnable implements Runnable {
        public final String tag;

        public TaggedRunnable(String tag) {
            this.tag = tag;
        }
    }

    public static void runTask(TaggedRunnable runnable) {
        TuyaExecutor.getInstance().execute(runnable);
    }
}
