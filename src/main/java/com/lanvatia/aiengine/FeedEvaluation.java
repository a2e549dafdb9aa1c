/*
 * Drives one SpeechEngine evaluation session with no recorder: this class starts, stops or cancels
 * the engine and relays its results. start() passes the JSON parameters to engine.start and reads
 * the session token back from a 64-byte buffer. It also registers a listener that queues each
 * engine result on TaskPool.evalPool, where onEvalResult filters it and forwards it to the
 * caller's EvalListener. Every state flag is read and written under the single lock, so results,
 * stop and cancel are serialized. The session is one-shot: start can succeed only once, and after
 * a last result has been delivered, all further results are dropped.
 */
package com.lanvatia.aiengine;

import android.content.Context;

import com.lanvatia.aiengine.inner.ErrIdException;

import java.util.Arrays;

import com.lanvatia.aiengine.EvalListener;

import org.json.JSONObject;

import aiengine.BadgeData;
import aiengine.ByteStrings;
import aiengine.DebugLog;
import aiengine.ResultListener;
import aiengine.SpeechEngine;
import aiengine.TaskPool;

class FeedEvaluation extends EvalSession {
    private final SpeechEngine engine;
    private EvalListener callback = null; // start后赋值
    /**
     * A result whose token differs from this one is logged but still forwarded. It only skips the
     * eof and error bookkeeping.
     */
    private String tokenId = null; // start后赋值
    private boolean started = false;
    private boolean stopped = false;
    private boolean canceled = false; // 是否已取消
    /***** 终结状态标记 *****/
    private volatile boolean terminated = false;
    /**
     * Set only by a last result with the matching token. A second one only triggers a warning and
     * is not rejected here.
     */
    private boolean eofReceived = false; // 是否接收到最后一个结果
    private boolean eofFired = false; // 最后一个EvalResult是否成功回调
    private final Object lock = new Object(); // 互斥锁

    FeedEvaluation(LanvatiaEngine engine) {
        this.engine = engine.getNativeHandle();
    }

    /**
     * Called only from the evalPool task queued by the listener in start(). The bracketed type
     * label is reported outside the lock. Inside the lock, a result is dropped if the session
     * never started, was canceled, or already delivered its last result. For example, after
     * cancel() a pending final RESULT is discarded and the listener hears nothing more.
     */
    private void onEvalResult(EvalResult result) {
        DebugLog.notice("evalsdk", "EvalByFeed.onEvalResult(): " + result);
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
            BadgeData.getInstance().report("EvalByFeed.onEvalResult", result.getTokenId() + " " + typename);
        }
        // Taking the lock also makes a result emitted during engine.start wait until start() has
        // set started, tokenId and callback, because start() holds this lock across that call.
        synchronized (lock) {
            DebugLog.info("evalsdk", "synchronized EvalByFeed.onEvalResult()");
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
            if (eofReceived) {
                DebugLog.warn("evalsdk", "received the eof result more than one time");
            }
            /***** 已结束状态 *****/
            if (eofFired) {
                DebugLog.notice("evalsdk", "discard result: the eval has already fired the eof result");
                return;
            }
            boolean tokenIdAccord = false;
            // A null token on either side counts as a mismatch.
            if (tokenId != null && result.getTokenId() != null && tokenId.equals(result.getTokenId())) {
                tokenIdAccord = true;
            }
            if (!tokenIdAccord) {
                DebugLog.error("evalsdk", "result's tokenId not match, expect " + tokenId + ", but " + result.getTokenId());
            }
            /***** 检查输出结果是否是最后一个结果 *****/
            if (result.isLast()) {
                if (tokenIdAccord) {
                    eofReceived = true;
                }
            }
            if (result.getType() == EvalResult.Type.ERROR) {
                if (tokenIdAccord) {
                    DebugLog.notice("evalsdk", "result is an error, so stop inner aiengine if it's not stopped.");
                    // An error for this session stops the engine unless stop, cancel or an earlier
                    // error already ended it. If stop itself throws, cancelAll is the fallback.
                    // terminated is set in both cases.
                    if (started && !stopped && !canceled && !terminated) {
                        try {
                            engine.stop();
                        } catch (ErrIdException ex) {
                            engine.cancelAll();
                        }
                    }
                    // force stop & release
                    terminated = true;
                }
            }
            // Forwarding ignores the token check. A mismatched result still reaches the listener,
            // and if it is marked last it also closes delivery for the session.
            if (!eofFired) {
                EvalSession.fireEvalResult2(callback, tokenId, result);
                if (result.isLast()) {
                    eofFired = true;
                }
            }
        }
    }

    @Override
    protected void cancel() {
        DebugLog.info("evalsdk", "EvalByFeed.cancel()");
        BadgeData.getInstance().report("EvalByFeed.cancel", null);
        synchronized (lock) {
            if (!started) {
                BadgeData.getInstance().report("EvalByFeed.cancel_ret", null);
                return;
            }
            if (canceled) {
                BadgeData.getInstance().report("EvalByFeed.cancel_ret", null);
                return;
            }
            if (terminated) {
                BadgeData.getInstance().report("EvalByFeed.cancel_ret", null);
                return;
            }
                engine.cancelAll();
            canceled = true;
            BadgeData.getInstance().report("EvalByFeed.cancel_ret", null);
        }
    }

    @Override
    protected boolean isStarted() {
        return stopped;
    }

    @Override
    protected boolean isFinished() {
        return terminated;
    }

    @Override
    protected EvalReturnValue start(Context context, StringBuilder tokenIdBuf, JSONObject param, EvalListener listener) {
        EvalSession.injectUserId(param);

        String str = (param != null) ? param.toString() : null;
        DebugLog.info("evalsdk", "EvalByFeed.start(): " + str);
        BadgeData.getInstance().report("EvalByFeed.start", null);
        synchronized (lock) {
            EvalReturnValue retValue;
            if (context == null) {
                retValue = EvalReturnValue.error(900002, "the argument 'context' is null");
                BadgeData.getInstance().report("EvalByFeed.start_ret", retValue.toString());
                return retValue;
            }
            if (param == null) {
                retValue = EvalReturnValue.error(900002, "the argument 'param' is null");
                BadgeData.getInstance().report("EvalByFeed.start_ret", retValue.toString());
                return retValue;
            }
            if (str == null) {
                retValue = EvalReturnValue.error(900004, "make start-text fail: encode json to string fail");
                BadgeData.getInstance().report("EvalByFeed.start_ret", retValue.toString());
                return retValue;
            }
            if (started) {
                retValue = EvalReturnValue.error(900005, "don't call 'start' repeatedly");
                BadgeData.getInstance().report("EvalByFeed.start_ret", retValue.toString());
                return retValue;
            }
            {
                // engine.start writes the session token into this zero-filled 64-byte buffer, and
                // ByteStrings.decodeString turns it into tokenId once the call returns.
                final byte[] buf = new byte[64];
                Arrays.fill(buf, (byte) 0);
                final FeedEvaluation self = this;
                try {
                    // The engine callback does no work itself. It queues onEvalResult on evalPool,
                    // which then blocks on the lock until this start() returns.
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
                    // A failing engine.start leaves started false, so start may be called again.
                    retValue = EvalReturnValue.errorWithCause(ex.errId, ex.error, ex);
                    BadgeData.getInstance().report("EvalByFeed.start_ret", retValue.toString());
                    return retValue;
                }
                // State is committed only after engine.start succeeded. tokenIdBuf is cleared
                // before the append so the caller receives exactly the new token.
                started = true;
                callback = listener;
                tokenId = ByteStrings.decodeString(buf);
                tokenIdBuf.setLength(0);
                tokenIdBuf.append(tokenId);
                BadgeData.getInstance().report("EvalByFeed.start_ret", "ok " + tokenId);
                return EvalReturnValue.success();
            }
        }
    }

    @Override
    protected EvalReturnValue stop() {
        DebugLog.info("evalsdk", "EvalByFeed.stop()");
        BadgeData.getInstance().report("EvalByFeed.stop", null);
        synchronized (lock) {
            EvalReturnValue retValue;
            if (!started) {
                retValue = EvalReturnValue.error(900005, "don't call 'stop' before start");
                BadgeData.getInstance().report("EvalByFeed.stop_ret", retValue.toString());
                return retValue;
            }
            if (stopped) {
                retValue = EvalReturnValue.error(900005, "don't call 'stop' after stop");
                BadgeData.getInstance().report("EvalByFeed.stop_ret", retValue.toString());
                return retValue;
            }
            if (canceled) {
                retValue = EvalReturnValue.error(900005, "don't call 'stop' after cancel");
                BadgeData.getInstance().report("EvalByFeed.stop_ret", retValue.toString());
                return retValue;
            }
            if (terminated) {
                // 评测结果已回调, 就不再返回错误
                BadgeData.getInstance().report("EvalByFeed.stop_ret", "ok - terminated");
                return EvalReturnValue.success();
            }
            try {
                engine.stop();
            } catch (ErrIdException ex) {
                retValue = EvalReturnValue.errorWithCause(ex.errId, ex.error, ex);
                BadgeData.getInstance().report("EvalByFeed.stop_ret", retValue.toString());
                return retValue;
            }
            stopped = true;
            BadgeData.getInstance().report("EvalByFeed.stop_ret", "ok");
            return EvalReturnValue.success();
        }
    }
}
