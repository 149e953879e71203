/*
 * Holds labelled map-parsing tasks in a FIFO queue and submits them one at a time to TuyaExecutor.
 * enqueue starts a task only when the running flag is false. deQueue takes the head, sets the flag
 * and submits the task, but leaves the flag set afterwards. The next task therefore starts only
 * when deQueue is called again, and only an empty queue clears the flag.
 */
package com.tuya.smart.panel.reactnative.manager;

import android.text.TextUtils;

import androidx.core.util.Pair;

import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.android.common.utils.L;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 激光雷达地图队列发送工具
 */
public class LaserMapParseQueue {

    private static final String TAG = LaserMapParseQueue.class.getSimpleName();
    private LinkedList<Pair<String, Runnable>> taskQueue;
    private AtomicBoolean isRunning;

    public LaserMapParseQueue() {
        taskQueue = new LinkedList<>();
        isRunning = new AtomicBoolean(false);
    }

    public void enqueue(@Command String cmd, Runnable runnable) {
        // A null task or an empty command is dropped without error, but the running check below
        // still happens.
        if (runnable != null && !TextUtils.isEmpty(cmd)) {
            taskQueue.add(new Pair<>(cmd, runnable));
            L.d(TAG, "IN   Command= " + cmd);
        }
        if (!isRunning.get()) {
            deQueue();
        }
    }

    public void deQueue() {
        if (isQueueEmpty()) {
            isRunning.set(false);
            L.d(TAG, "dequeue but queue is empty finish ");
            return;
        }
        isRunning.set(true);
        Pair<String, Runnable> runnablePair = taskQueue.poll();
        L.d(TAG, "OUT  command=" + runnablePair.first);
        TuyaExecutor.getInstance().excutorCallerRunsPolicy(runnablePair.second);

    }

    private boolean isQueueEmpty() {
        if (taskQueue == null) {
            return true;
        }
        return taskQueue.isEmpty();
    }

    /**
     * The annotation is discarded at compile time; the strings serve only as labels in the queue
     * and its log lines.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Command {
        String VIRTUAL_AREA = "VIRTUAL_AREA";
        String DO_PATH_DATA = "PATH";
        String DO_PLAN_PATH_DATA = "PLAN_PATH";
        String APPOINT = "APPOINT";
        String PILE = "PILE";
        String DO_MAP_DATA = "MAP";
        String SWEEP_REGION = "SWEEP_REGION";
        String VIRTUAL_WALL = "VIRTUAL_WALL";
    }
}
