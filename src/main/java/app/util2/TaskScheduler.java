/*
 * Runs a task on the main thread through a Handler, either once after a delay or repeatedly at a
 * fixed period. period doubles as the mode: it is -1 after startOnce and a positive interval after
 * startRepeating, and cancel reads it to decide what to remove. Each start call replaces the
 * stored task and removes any pending repeat.
 */
package app.util2;

import android.os.Handler;
import android.os.Looper;

/**
 * 手动调度运行程序
 */
public class TaskScheduler {

    private Runnable task;
    private long period = 0;//间隔时间
    private Handler handler = new Handler(Looper.getMainLooper());

    private boolean cancelled = false;/*重复任务是否已取消*/

    /*取消任务*/
    public void cancel() {
        //一次性调用
        if (period == -1) {
            this.handler.removeCallbacks(task);
            task = null;
        } else {
            //重复调用 此次可以重新启动
            cancelled = true;
            handler.removeCallbacks(tick);
        }
    }

    //首次延迟delay后，每隔period重复执行
    public TaskScheduler startRepeating(long delay, long period, Runnable task) {
        if (delay < 0) {
            throw new IllegalArgumentException("Negative delay.");
        }
        if (period <= 0) throw new IllegalArgumentException("Non-positive period.");
        this.task = task;
        this.period = period;
        cancelled = false;
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, delay);
        return this;
    }

    public TaskScheduler startDelayed(long delay, Runnable runnable) {
        return startOnce(delay, false, runnable);
    }

    //如果之前有在调用就取消之前的请求
    public TaskScheduler startOnce(long delay, boolean cancelLast, Runnable task) {
        if (delay < 0) {
            throw new IllegalArgumentException("Negative delay.");
        }
        // With cancelLast false the previous one-shot task stays queued and still runs.
        if (cancelLast && this.task != null) {
            handler.removeCallbacks(this.task);
        }
        this.task = task;
        period = -1;
        handler.removeCallbacks(tick);
        handler.postDelayed(task, delay);
        return this;
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            // Reposting before running measures each period from the start of a run, and lets
            // cancel() called inside the task remove the tick just posted.
            handler.postDelayed(tick, period);
            task.run();
        }
    };
}
