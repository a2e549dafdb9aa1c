/*
 * Body of the recording thread. It starts the AudioRecord, then loops, taking control flags from
 * the shared ControlSignal, applying pause, resume or stop, and reading about 100 ms of audio per
 * block. Each block is regrouped into frameSize chunks for listener.onData and also written to the
 * optional file sink. Listener callbacks are submitted to TaskPool.executor rather than called on
 * this thread. Recording ends on a stop request, on reaching the duration limit, on a read error
 * or on interruption, and release then frees the hardware and deletes an output file that was not
 * saved.
 */
package com.lanvatia.media;

import android.media.AudioRecord;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import java.io.File;
import java.util.Arrays;

import aiengine.DebugLog;
import aiengine.TaskPool;

class RecordTask implements Runnable {
    private static final String TAG = "lanvatia_recorder";

    private final Recorder.RecorderListener listener;
    private RecordParam param;

    private AudioRecord audioRecord;
    private final Recorder recorder;
    private final ControlSignal signal;
    private final byte[] readBuffer;
    private final byte[] chunkBuffer;
    private int chunkFill; // 之前还在chunkBuffer中残留多少字节， 第一个应该填充到chunkBuffer中去的金额字节的索引为：chunkFill
    /**
     * Bytes accepted so far, after trimming to the limit; drives both the limit check and
     * duration().
     */
    private long totalBytes;
    /**
     * Byte budget derived from param.duration; 0 means unlimited and is never checked.
     */
    private final long maxBytes;

    private RecordSink sink = null;

    private File outputFile;
    /**
     * True only after endSink finishes the file without error; release deletes the file when this
     * is still false.
     */
    private volatile boolean saved = false;

    /**
     * Holds a sink setup or finish failure; it is only logged in postComplete and never aborts
     * recording.
     */
    private volatile RecorderException error = null;

    /**
     * One-shot flags shared by Recorder and the task: callers set them, the loop consumes them
     * with take, and await parks a paused task until requestStop notifies it.
     */
    static class ControlSignal {
        static class SignalState {
            boolean stop;
            boolean pause;
            boolean resume;

            SignalState() {
                stop = false;
                pause = false;
                resume = false;
            }

            void reset() {
                stop = false;
                pause = false;
                resume = false;
            }
        }

        private final SignalState state;

        ControlSignal() {
            this.state = new SignalState();
        }

        void reset() {
            synchronized (state) {
                state.reset();
            }
        }

        /**
         * Copies and clears all flags under one lock, so each request is seen by exactly one loop
         * iteration.
         */
        SignalState take() {
            SignalState stat = new SignalState();
            synchronized (state) {
                stat.stop = state.stop;
                stat.pause = state.pause;
                stat.resume = state.resume;
                state.reset();
            }
            return stat;
        }

        void requestStop() {
            synchronized (state) {
                state.stop = true;
                state.notify();
            }
        }

        /**
         * Returns at once when a stop is already pending; otherwise blocks until the next notify.
         * The stop flag is left set, so the next take still sees it.
         */
        void await() throws InterruptedException {
            synchronized (state) {
                if (!state.stop) {
                    state.wait();
                }
            }
        }
    }

    RecordTask(Recorder recorder, RecordParam param, AudioRecord audioRecord, Recorder.RecorderListener listener) {
        this.recorder = recorder;
        this.signal = recorder.signal;
        this.param = param;
        this.audioRecord = audioRecord;
        this.listener = listener;

        // One read block holds 100 ms of audio: mono 16000 Hz 16-bit gives 1 * 1600 * 2 = 3200
        // bytes.
        this.readBuffer = new byte[(param.channel * param.sampleRate / 10) * param.sampleBytes];
        this.chunkBuffer = new byte[param.frameSize];
        this.chunkFill = 0;

        this.totalBytes = 0;
        if (param.duration > 0) {
            // Example: 5000 ms at mono 16000 Hz 16-bit gives 5000 * 16000 / 1000 * 2 = 160000
            // bytes; the long cast keeps the product from overflowing int.
            this.maxBytes = (long) param.duration * param.channel *
                    param.sampleRate / 1000 * param.sampleBytes;
        } else {
            this.maxBytes = 0;
        }

        this.outputFile = param.getSaveFile();
        // A bad save type is stored in error instead of thrown, so recording still runs with no
        // sink.
        if (outputFile != null) {
            try {
                if (param.saveAudioType == null) {
                    throw new RecorderException("cannot save audio as type: null");
                }
                if (param.saveAudioType.equals("wav")) {
                    this.sink = new WavFileSink(outputFile, param.channel,
                            param.sampleBytes, param.sampleRate);
                } else {
                    throw new RecorderException("cannot save audio as type: " + param.saveAudioType);
                }
            } catch (RecorderException e) {
                error = e;
            }
        }
    }

    @Override
    public void run() {

        // Audio priority makes it less likely that the hardware buffer overruns while this thread
        // delivers data.
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
        audioRecord.startRecording();
        postStart();
        beginSink();
        while (true) {
            // Flags are taken once per outer pass; while recording, readLoop returns after each
            // block, so requests are noticed roughly every 100 ms.
            ControlSignal.SignalState state = signal.take();
            // An interrupt from Recorder.reset skips the completion callback and goes straight to
            // release.
            if (Thread.currentThread().isInterrupted()) break;
            if (state.stop) {
                // The sink is finished before postComplete, so getOutputPath sees the final saved
                // flag; the leftover partial chunk is flushed before onComplete is queued.
                endSink();
                if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecord.stop();
                }
                recorder.clearThread();
                flushBuffer();
                postComplete(getOutputPath(), duration());
                break;
            }
            // Stopping the hardware makes readLoop read nothing, so it flushes, reports the pause
            // and blocks in await.
            if (state.pause) {
                if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecord.stop();
                }
            } else if (state.resume) {
                if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecord.startRecording();
                    postResume();
                }
            }
            // True means the session is over; false means go round and take flags again.
            if (readLoop(state.pause)) {
                break;
            }
        }
        // Reached after every exit from the loop: stop, limit, read error or interrupt.
        release();
    }

    /**
     * Moves the first size bytes of readBuffer into chunkBuffer and posts each chunk as it fills;
     * toSend also flushes the short remainder. Example: frameSize 4096, chunkFill 3000, size 3200:
     * 1096 bytes complete a chunk, which is posted, and the other 2104 bytes start the next chunk.
     */
    private void bufferFrames(int size, boolean toSend) {
        int src = 0;
        int tail = size + src;
        while (true) {
            int length = Math.min(tail, chunkBuffer.length - chunkFill);
            System.arraycopy(readBuffer, src, chunkBuffer, chunkFill, length);
            chunkFill += length;
            src += length;
            tail = size - src;
            if (tail <= 0) {
                if (toSend) {
                    flushBuffer();
                } else {
                    if (chunkFill == chunkBuffer.length) {
                        postData(chunkBuffer, chunkFill);
                        chunkFill = 0;
                    }
                }
                break;
            }
            // A full chunk is posted and reused at once, which is safe because postData copies it.
            if (chunkFill == chunkBuffer.length) {
                postData(chunkBuffer, chunkFill);
                chunkFill = 0;
            }
        }
    }

    /** duration 单位：ms */
    private double duration() {
        // Example: 160000 bytes at mono 16000 Hz 16-bit gives 160000 / 1 / 16000 / 2 * 1000 = 5000
        // ms.
        return (double) totalBytes / param.channel / param.sampleRate / param.sampleBytes * 1000.0;
    }

    /**
     * Ending the sink here closes a file still open when the loop left without endSink; saved
     * stays false, so that file is then deleted.
     */
    private void release() {
        if (sink != null) {
            sink.end();
            sink = null;
        }
        if (!saved && outputFile != null) {
            if (outputFile.exists()) {
                if (!outputFile.delete()) {
                    DebugLog.debug(TAG, "delete file fail: " + outputFile.getAbsolutePath());
                }
            }
        }
        audioRecord.release();
        audioRecord = null;
        // Clears the thread again for exits that did not, such as an interrupt.
        recorder.clearThread();
    }


    /**
     * 从录音硬件中读取音频字节数据，录音结束（出错、达到时长或等待时被中断）则return true
     *
     * @param pause 是否处于暂停状态
     */
    private boolean readLoop(boolean pause) {
        while (true) { // maybe block
            int readSize;
            if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                // READ_BLOCKING (API 23+) waits until the whole buffer is filled; the older
                // overload blocks by default.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    readSize = audioRecord.read(readBuffer, 0, readBuffer.length, AudioRecord.READ_BLOCKING);
                } else {
                    readSize = audioRecord.read(readBuffer, 0, readBuffer.length);
                }
                Log.d(TAG, "recorder read size: " + readSize);
            } else {
                // Not recording, as after a pause: report zero bytes after a short sleep, and
                // restore the interrupt flag so run sees it.
                readSize = 0;
                try {
                    Thread.sleep(5);  // 5ms
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            final boolean reach;
            // Negative results are AudioRecord error codes; buffered audio is flushed before
            // onError so no data is lost.
            if (readSize < 0) {
                DebugLog.error(TAG, "recorder read fail: " + readSize);
                recorder.clearThread();
                flushBuffer();
                postError(new RecorderException("recorder read fail " + readSize));
                return true;
            }

            if (readSize == 0) {
                // Paused with nothing read: flush the partial chunk, announce the pause, then
                // block until a stop request; the outer loop then takes the stop flag.
                if (pause) {
                    flushBuffer();
                    postPause();
                    try {
                        signal.await();
                    } catch (InterruptedException e) {
                        return true;
                    }
                }
                try {
                    // A short sleep keeps an empty read from turning into a busy spin.
                    Thread.sleep(10);  // 10ms
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return false;
            }
            if (param.duration > 0) {
                // The last block is trimmed so totalBytes lands exactly on maxBytes: totalBytes
                // 158000, readSize 3200 and maxBytes 160000 give readSize 2000.
                if (totalBytes + readSize >= maxBytes) {
                    readSize = (int) (maxBytes - totalBytes);
                    reach = true;
                } else {
                    reach = false;
                }
            } else {
                reach = false;
            }
            totalBytes += readSize;
            bufferFrames(readSize, reach);
            // The sink receives the same trimmed bytes as the listener.
            writeToSink(readBuffer, readSize);

            // Limit reached: finish the file, stop the hardware and report completion without
            // waiting for stop.
            if (reach) {
                endSink();
                audioRecord.stop();
                recorder.clearThread();
                postComplete(getOutputPath(), duration());
                return true;
            }
            // Returns after one block unless paused, so run can check the control flags again.
            if (!pause) return false;
        }
    }

    private void postError(final RecorderException error) {
        final Recorder.RecorderListener cb = this.listener;
        TaskPool.executor.submit(new Runnable() {
            @Override
            public void run() {
                if (cb != null) {
                    cb.onError(recorder, error);
                }
            }
        });
    }

    private void postData(byte[] data, int size) {
        // A copy is needed because chunkBuffer is refilled at once, while the listener runs later
        // on the executor.
        final byte[] copy = Arrays.copyOf(data, size);
        TaskPool.executor.submit(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onData(recorder, copy);
                }
            }
        });
    }

    private void flushBuffer() {
        if (chunkFill > 0) {
            postData(chunkBuffer, chunkFill);
            chunkFill = 0;
        }
    }

    private void postPause() {
        TaskPool.executor.submit(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPause(recorder);
                }
            }
        });
    }

    private void postResume() {
        TaskPool.executor.submit(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onResume(recorder);
                }
            }
        });
    }

    private void postStart() {
        TaskPool.executor.submit(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart(recorder);
                }
            }
        });
    }

    private void postComplete(final String path, final double duration) {
        // A sink failure is only logged; the session still completes, with a null path.
        if (error != null) {
            DebugLog.error(TAG, error.getMessage());
        }
        TaskPool.executor.submit(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(recorder, path, duration);
                }
            }
        });
    }

    private String getOutputPath() {
        // Null unless endSink finished the file without error.
        return saved ? outputFile.getAbsolutePath() : null;
    }

    private void writeToSink(byte[] data, int size) {
        if (sink != null) {
            sink.append(data, size);
        }
    }

    private void beginSink() {
        if (sink != null) {
            sink.begin();
        }
    }

    private void endSink() {
        if (sink != null) {
            RecordSink.SinkError sinkError = sink.end();
            if (sinkError != null) {
                // 保存文件异常不影响录音本身的结果
                DebugLog.error(TAG, sinkError.message);
                error = new RecorderException(sinkError.message);
                saved = false;
            } else {
                saved = true;
            }
            // Cleared so release does not end the sink a second time.
            sink = null;
        }
    }
}
