/*
 * Process-wide relay that tells one registered RecordListener when the recorder starts and stops.
 * Each dispatch reads the listener field once, runs the callback on TaskPool.recordPool and logs
 * its duration in milliseconds. getInstance creates the single instance lazily under the class
 * lock.
 */
package com.lanvatia.aiengine;

import aiengine.DebugLog;
import aiengine.TaskPool;

public class RecordDispatcher {
    private static RecordDispatcher instance = null;
    private RecordListener listener = null;

    private RecordDispatcher() {
        // singleton
    }

    public static RecordDispatcher getInstance() {
        if (instance == null) {
            synchronized (RecordDispatcher.class) {
                if (instance == null) {
                    instance = new RecordDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces any earlier listener, and null turns dispatching off. Callbacks already queued
     * still reach the listener captured when they were queued.
     */
    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    void dispatchRecordStart() {
        // Copying the field into a final local lets the queued task use it, and keeps a concurrent
        // setListener from changing it between the null check and the call.
        final RecordListener listener = this.listener;
        if (listener != null) {
            TaskPool.recordPool.submit(new Runnable() {
                @Override
                public void run() {
                    long t0 = System.nanoTime() / 1000000L;
                    listener.onRecordStart2();
                    long t1 = System.nanoTime() / 1000000L;
                    long t = (t1 - t0);
                    DebugLog.info("evalsdk", listener.getClass().getName() + ".onRecordStart() cost time: " + t);
                }
            });
        }
    }

    void dispatchRecordStop() {
        final RecordListener listener = this.listener;
        if (listener != null) {
            TaskPool.recordPool.submit(new Runnable() {
                @Override
                public void run() {
                    long t0 = System.nanoTime() / 1000000L;
                    listener.onRecordStop2();
                    long t1 = System.nanoTime() / 1000000L;
                    long t = (t1 - t0);
                    DebugLog.info("evalsdk", listener.getClass().getName() + ".onRecordStop() cost time: " + t);
                }
            });
        }
    }

    public interface RecordListener {

        // 录音机开始后回调
        void onRecordStart2();

        // 录音机停止后回调
        void onRecordStop2();
    }
}
