package com.queue.library;

import android.os.Looper;

/**
 * A small stand-in for the Queue library, written from this app's calls: it runs work on the
 * main thread once the main message queue is idle.
 */
public class GlobalQueue {

    private static final GlobalQueue MAIN_QUEUE = new GlobalQueue();

    public static GlobalQueue getMainQueue() {
        return MAIN_QUEUE;
    }

    /**
     * Runs the runnable once, the next time the main queue has no message due.
     */
    public void postRunnableInIdleRunning(final Runnable runnable) {
        Looper.getMainLooper().getQueue().addIdleHandler(() -> {
            runnable.run();
            return false;
        });
    }
}
