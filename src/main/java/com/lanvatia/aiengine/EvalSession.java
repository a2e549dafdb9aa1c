/*
 * Sessions share five abstract hooks that report state, start, cancel and stop, plus two static
 * helpers. fireEvalResult2 hands each EvalResult to an EvalListener on the TaskPool.SDK_THREAD
 * executor, picking the callback from the result type and tracing along the way. injectUserId
 * writes the current user id into a config's "app" object.
 */
package com.lanvatia.aiengine;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import aiengine.DebugLog;
import aiengine.TaskPool;
import aiengine.Tracer;
import com.lanvatia.aiengine.EvalListener;
import sdk.UserInfo;

/**
 * Base for FeedEvaluation and RecordEvaluation. LanvatiaEngine keeps at most one at a time and calls
 * these methods while holding its own lock.
 */
abstract class EvalSession {
    /**
     * LanvatiaEngine.start2 refuses a new start, with error 900005, while the current session
     * reports neither started nor finished.
     */
    protected abstract boolean isStarted();

    protected abstract boolean isFinished();

    /**
     * LanvatiaEngine treats a non-zero errId in the returned value as failure and then does not
     * keep this session.
     */
    protected abstract EvalReturnValue start(Context ctx, StringBuilder tokenId2, JSONObject cfg2, EvalListener callback);

    protected abstract void cancel();

    /**
     * A non-zero errId is passed back to the caller of LanvatiaEngine.stop unchanged.
     */
    protected abstract EvalReturnValue stop();

    /**
     * A null listener causes the result to be logged and dropped. Otherwise the callback runs
     * later on the SDK thread, not on the caller's thread.
     */
    static void fireEvalResult2(final EvalListener listener, final String tokenId, final EvalResult result) {
        if (null == listener) {
            DebugLog.error("lanvatia", "fireEvalResult() fail: listener is null. result: " + result);
            return;
        }

        DebugLog.info("lanvatia", "fireEvalResult(): " + result);

        TaskPool.SDK_THREAD.submit(new Runnable() {
            @Override
            public void run() {
                Tracer tracer = Tracer.getInstance();

                // ERROR, RESULT, BIN, VAD and SOUND_INTENSITY each map to their own callback, and
                // UNKNOWN maps to onOtherResult. A RESULT is traced only when it is the last one,
                // and VAD and sound intensity results are never traced.
                if (result.getType() == EvalResult.Type.ERROR) {
                    tracer.trace("Engine.result_cb", tokenId + " [ERROR]");

                    listener.onError(tokenId, result);
                } else if (result.getType() == EvalResult.Type.RESULT) {
                    if (result.isLast()) {
                        tracer.trace("Engine.result_cb", tokenId + " [RESULT]");
                    }

                    listener.onResult(tokenId, result);
                } else if (result.getType() == EvalResult.Type.BIN) {
                    tracer.trace("Engine.result_cb", tokenId + " [BIN]");

                    listener.onBinResult(tokenId, result);
                } else if (result.getType() == EvalResult.Type.VAD) {
                    listener.onVad(tokenId, result);
                } else if (result.getType() == EvalResult.Type.SOUND_INTENSITY) {
                    listener.onSoundIntensity(tokenId, result);
                } else if (result.getType() == EvalResult.Type.UNKNOWN) {
                    tracer.trace("Engine.result_cb", tokenId + " [UNKNOWN]");

                    listener.onOtherResult(tokenId, result);
                } else {
                    tracer.trace("Engine.result_cb", tokenId + " [UNDEF]");

                    listener.onOtherResult(tokenId, result);
                }

                // The trace is flushed after the last result of any type.
                if (result.isLast()) {
                    tracer.flush();
                }
            }
        });
    }

    /**
     * Leaves cfg unchanged when cfg is null, the user id is null or empty, or there is no "app"
     * key. For example, {"app":{"appKey":"k"}} with user id u1 becomes
     * {"app":{"appKey":"k","userId":"u1"}}, and an existing userId is overwritten. A
     * JSONException, such as when "app" is not an object, is swallowed.
     */
    static void injectUserId(JSONObject cfg) {
        {
            final String userId = UserInfo.getUserId();

            if (null == cfg) {
                return;
            }

            if (null == userId || userId.isEmpty()) {
                return;
            }

            try {
                if (cfg.has("app")) {
                    JSONObject appObj = cfg.getJSONObject("app");

                    if (null != appObj) {
                        appObj.put("userId", userId);
                    }
                }
            } catch (JSONException ignore) {
            }
        }
    }
}
