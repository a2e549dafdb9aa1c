/*
 * Runs one evaluation session fed from the shared microphone Recorder. start() first starts the
 * recorder with a RecorderBridge, then the SpeechEngine, and each recorded frame is passed to
 * engine.feed. Recorder callbacks arrive through RecorderBridge and engine results through
 * TaskPool.evalPool. Both paths, plus start, stop and cancel, change the same flags under one
 * lock. In a normal run, stop() stops the recorder, its completion callback stops the engine, and
 * the engine's last result is delivered with the recording path attached. Recorder failures and
 * failing feed or stop calls build a final ERROR result. These, like engine error results, release
 * engine and recorder through releaseResources.
 */
package com.lanvatia.aiengine;

import android.content.Context;

import com.lanvatia.aiengine.inner.ErrIdException;
import com.lanvatia.media.RecordParam;
import com.lanvatia.media.Recorder;
import com.lanvatia.media.RecorderException;

import java.util.Arrays;

import com.lanvatia.aiengine.EvalListener;

import org.json.JSONObject;

import aiengine.BadgeData;
import aiengine.ByteStrings;
import aiengine.DebugLog;
import aiengine.ResultListener;
import aiengine.SpeechEngine;
import aiengine.TaskPool;

class RecordEvaluation extends EvalSession {
    private final SpeechEngine engine;
    /**
     * Built from the microphone source's settings when the session is created. It is passed to
     * Recorder.start3 and reported on start.
     */
    private final RecordParam recorder;
    private final Object lock = new Object(); // 互斥锁
    private EvalListener callback = null;
    private String tokenId = null; // 要保证tokenId赋值一定是在onResult()前面
    private String audioPath = null;
    private boolean started = false;
    private boolean stopped = false;
    private boolean canceled = false; // 是否已取消
    /***** 终结状态标记 *****/
    // 录音出错或者aiengine返回错误结果时设置为true
    private volatile boolean terminated = false;
    /**
     * Set in onRecordStop when stop() had not been called. isStarted reports it together with
     * stopped.
     */
    private volatile boolean recordStopRequested = false; // 录音机未经stop()而自行停止
    private boolean eofSeen = false; // 最后一个结果
    private boolean eofFired = false; // 最后一个EvalResult是否成功回调, 出错也算是eof
    private boolean engineRunning = false; // aiengine是否正在运行：已engine.start但未engine.stop
    private boolean recording = false; // 录音机是否正在录音：recorder.start()但是recorder.onStop()还未回调

    RecordEvaluation(LanvatiaEngine engine, AudioSource.MicAudioSource audioSource) {
        this.engine = engine.getNativeHandle();
        this.recorder = new RecordParam(audioSource.recorder);
    }

    // must be called within the lock
    private void releaseResources() {
        BadgeData bd = BadgeData.getInstance();
        if (terminated) {
            return;
        }
            if (engineRunning) {
                engine.cancelAll();
                engineRunning = false;
            }
            if (recording) {
                bd.report("Recorder.reset", null);
                Recorder.getInstance().reset();
                recording = false;
                RecordDispatcher.getInstance().dispatchRecordStop();
            }
        terminated = true;
    }

    /**
     * Same filtering as in FeedEvaluation, with two differences. A matching error releases both
     * engine and recorder, and each forwarded result carries audioPath, which stays null until
     * onRecordStop stores the recording's path.
     */
    private void onEvalResult(EvalResult result) {
        DebugLog.notice("evalsdk", "EvalByRecord.onEvalResult(): " + result);
        if (result.isLast()) {
            EvalResult.Type type = result.getType();
            String typename;
            if (type == EvalResult.Type.RESULT) {
                typename = "[RESULT]";
            } else if (type == EvalResult.Type.ERROR) {
                typename = "[ERROR]";
            } else if (type == EvalResult.Type.BIN) {
                typename = "[BIN]";
            } else if (type == EvalResult.Type.UNKNOWN) {
                typename = "[UNKNOWN]";
            } else {
                typename = "[UNDEF]";
            }
            BadgeData.getInstance().report("EvalByRecord.onEvalResult", result.getTokenId() + " " + typename);
        }
        // Because start() holds this lock across engine.start, a result emitted during that call
        // waits here until started, tokenId and callback are set.
        synchronized (lock) {
            DebugLog.info("evalsdk", "synchronized EvalByRecord.onEvalResult()");
            if (!started) {
                DebugLog.notice("evalsdk", "discard result: the eval has not started");
                return;
            }
            /***** 取消状态 *****/
            if (canceled) {
                DebugLog.notice("evalsdk", "discard result: the eval has been canceled");
                return;
            }
            /****** 校验eof *****/
            if (eofSeen) {
                DebugLog.warn("evalsdk", "received result after eof");
            }
            /***** 已结束状态 *****/
            if (eofFired) {
                DebugLog.notice("evalsdk", "discard result: the eval has already fired the eof result");
                return;
            }
            boolean tokenIdAccord = false;
            // A null token on either side counts as a mismatch, and a mismatch skips the eof and
            // release bookkeeping below.
            if (tokenId != null && result.getTokenId() != null && tokenId.equals(result.getTokenId())) {
                tokenIdAccord = true;
            }
            if (!tokenIdAccord) {
                DebugLog.error("evalsdk", "the tokenId not match, expect " + tokenId + ", but " + result.getTokenId());
            }
            /***** 检查输出结果是否是最后一个结果 *****/
            if (result.isLast()) {
                if (tokenIdAccord) {
                    eofSeen = true;
                }
            }
            if (result.getType() == EvalResult.Type.ERROR) {
                if (tokenIdAccord) {
                    DebugLog.notice("evalsdk", "result is an error, so stop inner aiengine and recorder if they're not stopped.");
                    releaseResources();
                }
            }
            // A result with a mismatched token is still forwarded. If it is marked last, it also
            // closes delivery.
            if (!eofFired) {
                // fill in the recFilePath
                result.setRecFilePath(audioPath);

                EvalSession.fireEvalResult2(callback, tokenId, result);
                if (result.isLast()) {
                    eofFired = true;
                }
            }
        }
    }

    /**
     * Reached through RecorderBridge.onError after the record stop has already been dispatched. It
     * is ignored before start, after cancel or after termination. Otherwise it builds a final
     * ERROR result with id 900010 and the exception message.
     */
    private void onRecordException(RecorderException ex) {
        DebugLog.info("evalsdk", "EvalByRecord.onRecordException()");
        BadgeData.getInstance().report("EvalByRecord.onRecordException", ex.getMessage());
        synchronized (lock) {
            if (!started) {
                DebugLog.notice("evalsdk", "discard onRecordException: the eval has not start success");
                return;
            }
            if (canceled) {
                DebugLog.notice("evalsdk", "discard onRecordException: the eval has been canceled");
                return;
            }
            if (terminated) {
                DebugLog.notice("evalsdk", "discard onRecordException: the eval has been terminated");
                return;
            }
            // make ERROR result
            EvalResult result = new EvalResult();
            result.setTokenId(tokenId);
            result.setLast(true);
            result.setType(EvalResult.Type.ERROR);
            result.setError(900010, ex.getMessage());
            result.setRecFilePath(audioPath);
            // the recorder has already ended and its stop was dispatched by RecorderBridge
            recording = false;
            // release eval resource
            releaseResources();
            if (!eofFired) {
                EvalSession.fireEvalResult2(callback, tokenId, result);
                eofFired = true;
            }
        }
    }

    /**
     * Passes the recorder's start on to RecordDispatcher only while the session is live. A session
     * canceled or terminated before the recorder came up sends no start event.
     */
    private void onRecordStart() {
        DebugLog.info("evalsdk", "EvalByRecord.onRecordStart()");
        BadgeData.getInstance().report("EvalByRecord.onRecordStart", null);
        synchronized (lock) {
            if (!started) {
                DebugLog.notice("evalsdk", "discard onRecordStart: the eval has not start success");
                return;
            }
            if (canceled) {
                DebugLog.notice("evalsdk", "discard onRecordStart: the eval has been canceled");
                return;
            }
            if (terminated) {
                DebugLog.notice("evalsdk", "discard onRecordStart: the eval has been terminated");
                return;
            }
            RecordDispatcher.getInstance().dispatchRecordStart();
        }
    }

    /**
     * stop() only stops the recorder. The engine is stopped here, once the recorder reports
     * completion, and the path is kept for every result delivered later.
     */
    private void onRecordStop(String path) {
        DebugLog.info("evalsdk", "EvalByRecord.onRecordStop()");
        BadgeData.getInstance().report("EvalByRecord.onRecordStop", null);
        synchronized (lock) {
            if (!started) {
                DebugLog.notice("evalsdk", "discard onRecordStop: the eval has not start success");
                return;
            }
            if (canceled) {
                DebugLog.notice("evalsdk", "discard onRecordStop: the eval has been canceled");
                return;
            }
            if (terminated) {
                DebugLog.notice("evalsdk", "discard onRecordStop: the eval has been terminated");
                return;
            }
            recording = false;
            audioPath = path;
            // A completion without a prior stop() call means the recorder ended without being
            // asked, and recordStopRequested records that.
            if (!stopped) {
                recordStopRequested = true;
            }
            try {
                if (engineRunning) {
                    engine.stop();
                    engineRunning = false;
                }
            } catch (ErrIdException ex) {
                // make ERROR result
                EvalResult result = new EvalResult();
                result.setTokenId(tokenId);
                result.setLast(true);
                result.setType(EvalResult.Type.ERROR);
                result.setError(ex.errId, ex.error);
                result.setRecFilePath(audioPath);
                // release eval resource
                releaseResources();
                if (!eofFired) {
                    EvalSession.fireEvalResult2(callback, tokenId, result);
                    eofFired = true;
                }
            }
        }
    }

    /**
     * Each recorder buffer is fed whole while the engine runs. Frames arriving after the engine
     * was stopped are skipped without an error.
     */
    private void onRecorderFrame(byte[] data) {
        DebugLog.debug("evalsdk", "EvalByRecord.onRecorderFrame()");
        synchronized (lock) {
            if (!started) {
                DebugLog.notice("evalsdk", "discard onRecorderFrame: the eval has not start success");
                return;
            }
            if (canceled) {
                DebugLog.notice("evalsdk", "discard onRecorderFrame: the eval has been canceled");
                return;
            }
            if (terminated) {
                DebugLog.notice("evalsdk", "discard onRecorderFrame: the eval has been terminated");
                return;
            }
            try {
                if (engineRunning) {
                    engine.feed(data, data.length);
                }
            } catch (ErrIdException ex) {
                // make ERROR result
                EvalResult result = new EvalResult();
                result.setTokenId(tokenId);
                result.setLast(true);
                result.setType(EvalResult.Type.ERROR);
                result.setError(ex.errId, ex.error);
                result.setRecFilePath(audioPath);
                // release resource
                releaseResources();
                if (!eofFired) {
                    EvalSession.fireEvalResult2(callback, tokenId, result);
                    eofFired = true;
                }
            }
        }
    }

    @Override
    protected void cancel() {
        BadgeData bd = BadgeData.getInstance();
        DebugLog.info("evalsdk", "EvalByRecord.cancel()");
        BadgeData.getInstance().report("EvalByRecord.cancel", null);
        synchronized (lock) {
            if (!started) {
                BadgeData.getInstance().report("EvalByRecord.cancel_ret", null);
                return;
            }
            if (canceled) {
                BadgeData.getInstance().report("EvalByRecord.cancel_ret", null);
                return;
            }
            if (terminated) {
                BadgeData.getInstance().report("EvalByRecord.cancel_ret", null);
                return;
            }
            if (engineRunning) {
                engine.cancelAll();
                engineRunning = false;
            } else {
                engine.cancelAll();
            }
            if (recording) {
                bd.report("Recorder.reset", null);
                Recorder.getInstance().reset();
                recording = false;
                RecordDispatcher.getInstance().dispatchRecordStop();
            }
            canceled = true;
            BadgeData.getInstance().report("EvalByRecord.cancel_ret", null);
        }
    }

    @Override
    protected boolean isStarted() {
        return stopped || recordStopRequested;
    }

    @Override
    protected boolean isFinished() {
        return terminated;
    }

    @Override
    protected EvalReturnValue start(Context context, StringBuilder tokenIdBuf, JSONObject param, EvalListener listener) {
        EvalSession.injectUserId(param);

        String str = (param != null) ? param.toString() : null;
        DebugLog.info("evalsdk", "EvalByRecord.start(): " + str);
        BadgeData.getInstance().report("EvalByRecord.start", null);
        synchronized (lock) {
            EvalReturnValue retValue;
            if (context == null) {
                retValue = EvalReturnValue.error(900002, "the argument 'context' is null");
                BadgeData.getInstance().report("EvalByRecord.start_ret", retValue.toString());
                return retValue;
            }
            if (param == null) {
                retValue = EvalReturnValue.error(900002, "the argument 'param' is null");
                BadgeData.getInstance().report("EvalByRecord.start_ret", retValue.toString());
                return retValue;
            }
            if (str == null) {
                retValue = EvalReturnValue.error(900004, "make start-text fail: encode json to string fail");
                BadgeData.getInstance().report("EvalByRecord.start_ret", retValue.toString());
                return retValue;
            }
            if (started) {
                retValue = EvalReturnValue.error(900005, "don't call 'start' repeatedly");
                BadgeData.getInstance().report("EvalByRecord.start_ret", retValue.toString());
                return retValue;
            }
                if (!Recorder.hasPermission(context)) {
                    retValue = EvalReturnValue.error(900007, "permission.RECORD_AUDIO not granted");
                    BadgeData.getInstance().report("EvalByRecord.start_ret", retValue.toString());
                    return retValue;
                }
                if (Recorder.getInstance().isRunning()) {
                    retValue = EvalReturnValue.error(900008, "the recorder is in use");
                    BadgeData.getInstance().report("EvalByRecord.start_ret", retValue.toString());
                    return retValue;
                }
            try {
                BadgeData.getInstance().report("Recorder.start", recorder.toString());
                // RecorderBridge routes every recorder callback back to this session's private
                // handlers.
                Recorder.getInstance().start3(context, recorder, new RecorderBridge(this));
            } catch (RecorderException ex) {
                retValue = EvalReturnValue.errorWithCause(900009, "recorder.start() fail: " + ex.getMessage(), ex);
                BadgeData.getInstance().report("EvalByRecord.start_ret", retValue.toString());
                return retValue;
            }
            {
                // engine.start writes the session token into this zero-filled 64-byte buffer, and
                // ByteStrings.decodeString reads it once the call returns.
                final byte[] buf = new byte[64];
                try {
                    Arrays.fill(buf, (byte) 0);
                    final RecordEvaluation self = this;
                    engine.start(str, buf, new ResultListener() {
                        @Override
                        public void onResult(final EvalResult result) {
                            TaskPool.evalPool.submit(new Runnable() {
                                @Override
                                public void run() {
                                    self.onEvalResult(result);
                                }
                            });
                        }
                    }, context);
                } catch (ErrIdException ex) {
                    // first, force-release the recorder
                    BadgeData.getInstance().report("Recorder.reset", null);
                    // The recorder was already started, so it is reset before the engine's error
                    // is returned, leaving it free for the next start.
                    Recorder.getInstance().reset();
                    // second, convert exception
                    retValue = EvalReturnValue.errorWithCause(ex.errId, ex.error, ex);
                    BadgeData.getInstance().report("EvalByRecord.start_ret", retValue.toString());
                    return retValue;
                }
                // These flags are set only after both recorder and engine started. A callback that
                // takes the lock before this point is dropped by its !started check.
                started = true;
                callback = listener;
                // 录音机和引擎已开启
                recording = true;
                engineRunning = true;
                tokenId = ByteStrings.decodeString(buf);
                tokenIdBuf.setLength(0);
                tokenIdBuf.append(tokenId);
                BadgeData.getInstance().report("EvalByRecord.start_ret", "ok " + tokenId);
                return EvalReturnValue.success();
            }
        }
    }

    @Override
    protected EvalReturnValue stop() {
        BadgeData bd = BadgeData.getInstance();
        DebugLog.info("evalsdk", "EvalByRecord.stop()");
        BadgeData.getInstance().report("EvalByRecord.stop", null);
        synchronized (lock) {
            EvalReturnValue retValue;
            if (!started) {
                retValue = EvalReturnValue.error(900005, "don't call 'stop' before start ok");
                BadgeData.getInstance().report("EvalByRecord.stop_ret", retValue.toString());
                return retValue;
            }
            if (stopped) {
                retValue = EvalReturnValue.error(900005, "don't call 'stop' after stop");
                BadgeData.getInstance().report("EvalByRecord.stop_ret", retValue.toString());
                return retValue;
            }
            if (canceled) {
                retValue = EvalReturnValue.error(900005, "don't call 'stop' after cancel");
                BadgeData.getInstance().report("EvalByRecord.stop_ret", retValue.toString());
                return retValue;
            }
            if (terminated) {
                // 评测结果已回调, 就不再返回错误
                BadgeData.getInstance().report("EvalByRecord.stop_ret", "ok - terminate");
                return EvalReturnValue.success();
            }
            // If the recorder already ended without being asked, recording is false here and only
            // stopped is set.
            if (recording) {
                bd.report("Recorder.stop", null);
                Recorder.getInstance().stop();
                recording = false;
            }
            stopped = true;
            BadgeData.getInstance().report("EvalByRecord.stop_ret", "ok");
            return EvalReturnValue.success();
        }
    }

    /**
     * Adapter between Recorder callbacks and the owning session. Error and completion dispatch the
     * record stop to RecordDispatcher before the owner takes its lock, and pause and resume are
     * ignored.
     */
    private static class RecorderBridge implements Recorder.RecorderListener {
        private final RecordEvaluation owner;

        RecorderBridge(RecordEvaluation owner) {
            this.owner = owner;
        }

        @Override
        public void onError(Recorder recorder, RecorderException ex) {
            BadgeData bd = BadgeData.getInstance();
            
            
            {
                bd.report("Recorder.onerror", null);
            }

            RecordDispatcher.getInstance().dispatchRecordStop();
            owner.onRecordException(ex);
        }

        @Override
        public void onComplete(Recorder recorder, String path, double duration) {
            BadgeData bd = BadgeData.getInstance();
            
            
            {
                bd.report("Recorder.onstop", null);
            }

            // dispatch stop first
            RecordDispatcher.getInstance().dispatchRecordStop();
            owner.onRecordStop(path);
        }

        @Override
        public void onStart(Recorder recorder) {
            BadgeData bd = BadgeData.getInstance();
            
            
            {
                bd.report("Recorder.onstart", null);
            }

            owner.onRecordStart();
        }

        @Override
        public void onData(Recorder recorder, byte[] data) {
            // Frames go straight to the owner, which feeds them only while the engine runs.
            owner.onRecorderFrame(data);
        }

        @Override
        public void onPause(Recorder recorder) {
            // ignore
        }

        @Override
        public void onResume(Recorder recorder) {
            // ignore
        }
    }
}
