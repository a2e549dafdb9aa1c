/*
 * Process-wide recorder singleton. It validates settings, opens the microphone as a mono PCM
 * AudioRecord and runs one RecordTask thread at a time. The thread field marks a running session:
 * start3 refuses while it is set, RecordTask clears it as it finishes, and reset clears it, then
 * interrupts and joins the thread. stop only raises the shared ControlSignal flag, so the result
 * arrives later through RecorderListener.onComplete. All reads and writes of thread happen under
 * the instance lock.
 */
package com.lanvatia.media;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;

import aiengine.DebugLog;

public class Recorder {

    public static boolean hasPermission(Context context) {
        // Before API 23 the record permission is granted at install time, so the runtime check
        // applies only on newer versions.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Callbacks come from tasks submitted to TaskPool.executor, not from the recording thread;
     * onData gets its own copy of each chunk.
     */
    public interface RecorderListener {
        void onStart(Recorder recorder);

        void onData(Recorder recorder, byte[] data);

        void onPause(Recorder recorder);

        void onResume(Recorder recorder);

        void onComplete(Recorder recorder, String path, double duration);

        void onError(Recorder recorder, RecorderException error);
    }

    private Recorder() {
    }

    public static Recorder getInstance() {
        if (instance == null) {
            synchronized (Recorder.class) {
                if (instance == null) {
                    instance = new Recorder();
                }
            }
        }
        return instance;
    }

    /**
     * Called by RecordTask on completion, error and release, so isRunning turns false and start3
     * can begin a new session.
     */
    void clearThread() {
        synchronized (this) {
            this.thread = null;
        }
    }

    public boolean isRunning() {
        synchronized (this) {
            return thread != null;
        }
    }

    /**
     * Ends any session by force: the thread is detached under the lock but interrupted and joined
     * outside it, because the task calls clearThread, which takes this lock, while it finishes. No
     * completion callback is posted when the task sees the interrupt first.
     */
    public void reset() {
        long start = System.nanoTime() / 1000000;
        Thread t;
        synchronized (this) {
            t = this.thread;
            if (t != null) {
                this.thread = null;
            }
        }
        if (t != null) {
            t.interrupt();
            try {
                t.join();
            } catch (InterruptedException e) {
                // Keeps the caller's interrupt status when it is interrupted while waiting for the
                // join.
                Thread.currentThread().interrupt();
            }
        }
        long cost = System.nanoTime() / 1000000 - start;
        DebugLog.info(TAG, "Recorder.reset() cost:" + cost);
    }

    /**
     * only need context permission android.permission.RECORD_AUDIO
     */
    public void start3(Context context, RecordParam param, RecorderListener listener) throws RecorderException {
        synchronized (this) {
            if (!hasPermission(context)) {
                throw new RecorderException("start recorder fail: no permission " + Manifest.permission.RECORD_AUDIO);
            }
            if (param == null) {
                throw new RecorderException("start recorder fail: illegal argument: 'recordParam' is null");
            }
            try {
                // Works on a clone so that later changes by the caller cannot reach the running
                // task; Object.clone is shallow, so saveFile is shared.
                param = (RecordParam) param.clone();
            } catch (CloneNotSupportedException e) {
                DebugLog.warn(TAG, e.getMessage());
            }
            try {
                // Validation also clamps a negative duration on the clone.
                param.validate();
            } catch (RecorderException e) {
                throw new RecorderException("start recorder fail: " + e.getMessage());
            }
            // Only one session at a time; thread stays set until the task clears it or reset runs.
            if (thread != null) {
                throw new RecorderException("start recorder fail: busy, already started");
            }

            int encoding = (param.sampleBytes == 1) ?
                    AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
            // Mono is always requested here, matching the channel == 1 rule in validate.
            int minBytes = AudioRecord.getMinBufferSize(param.sampleRate,
                    AudioFormat.CHANNEL_IN_MONO, encoding);
            if (minBytes == AudioRecord.ERROR) {
                throw new RecorderException("start recorder fail: " +
                        "AudioRecord.getMinBufferSize() fail " + minBytes);
            }
            if (minBytes == AudioRecord.ERROR_BAD_VALUE) {
                throw new RecorderException("start recorder fail: " +
                        "unsupported channel(" + param.channel + "), " +
                        "sampleBytes(" + param.sampleBytes + "), " +
                        "sampleRate(" + param.sampleRate + ") : " +
                        "AudioRecord.getMinBufferSize() fail " + minBytes);
            }

            // A buffer 30 times the minimum gives the hardware room to hold audio while the task
            // is busy.
            AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    param.sampleRate,
                    AudioFormat.CHANNEL_IN_MONO, encoding, minBytes * 30);
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                audioRecord.release();
                throw new RecorderException("start recorder fail: new AudioRecord fail");
            }

            // Clears a stop left from an earlier session, including a stop called while idle,
            // before the new task takes flags.
            this.signal.reset();
            RecordTask task = new RecordTask(this, param, audioRecord, listener);
            thread = new Thread(task);
            thread.start();
        }
    }

    /**
     * Non-blocking: it only sets the stop flag and wakes a paused task; completion is reported
     * through the listener.
     */
    public void stop() {
        synchronized (this) {
            long start = System.nanoTime() / 1000000;
            signal.requestStop();
            long cost = System.nanoTime() / 1000000 - start;
            DebugLog.info(TAG, "Recorder.stop() cost:" + cost);
        }
    }


    private static final String TAG = "lanvatia_recorder";
    private static Recorder instance;
    /**
     * Shared with each RecordTask, which reads it through recorder.signal.
     */
    final RecordTask.ControlSignal signal = new RecordTask.ControlSignal();
    private Thread thread = null;
}
