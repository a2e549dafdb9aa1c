/*
 * Public entry point to the native speech evaluation engine. createEngine does one-time SDK setup
 * and sets the wrapper version in native code. It then builds the engine on a new thread and
 * reports it through CreateCallback. An engine holds at most one EvalSession. start2 replaces the
 * session only when the new one starts successfully, stop forwards to it, and cancel and destroy
 * cancel and drop it. Instance methods lock on the engine itself. destroy is also called from
 * finalize, but it deletes the native handle only once.
 */
package com.lanvatia.aiengine;

import android.content.Context;

import com.lanvatia.AIEngine;
import com.lanvatia.aiengine.inner.ErrIdException;

import java.nio.charset.Charset;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import aiengine.ByteStrings;
import aiengine.DebugLog;
import aiengine.SpeechEngine;
import aiengine.Tracer;
import com.lanvatia.aiengine.EvalListener;
import sdk.SdkConfig;

public final class LanvatiaEngine {
    /**
     * A shared SdkConfig singleton; createEngine reads its wrapVersion.
     */
    public static final SdkConfig engineConfig = SdkConfig.getInstance();

    /**
     * Guarded by initLock. Once true, later initSdk calls return without touching the tracer, so
     * only the first createEngine's appKey reaches it.
     */
    private static boolean initialized = false;
    private static final Object initLock = new Object();

    private final SpeechEngine nativeHandle = new SpeechEngine();
    private boolean destroyed = false;
    EvalSession session = null;

    public interface CreateCallback {
        void onCreated(LanvatiaEngine engine);

        void onError(EvalReturnValue ret);
    }

    private static void initSdk(Context context, JSONObject cfg) {
        Tracer tracer = Tracer.getInstance();

        synchronized (initLock) {
            if (false == initialized) {
                // A JSONException while reading appKey is ignored; the device id is still set and
                // initialized still becomes true.
                try {
                    if (null != cfg && cfg.has("appKey")) {
                        String tracerAppKey = cfg.getString("appKey");
                        tracer.setAppKey(tracerAppKey);
                    }
                } catch (JSONException ignore) {
                }

                // getDeviceId returns null when the native call fails, and that null is passed to
                // the tracer as is.
                tracer.setDeviceId(getDeviceId(context));
                initialized = true;
            }
        }
    }

    public static void createEngine(final Context context, JSONObject cfg, final CreateCallback callback) {
        // The config is turned into a string here, so the worker thread uses this snapshot and
        // later changes to cfg have no effect.
        final String cfgStr = null != cfg ? cfg.toString() : null;
        DebugLog.info("lanvatia", "Engine.create(): " + cfgStr);

        initSdk(context, cfg);

        Tracer.getInstance().trace("Engine.create", cfgStr != null ? cfgStr : "null");

        // SetVersion
        {
            byte buf[] = engineConfig.wrapVersion.getBytes(Charset.forName("UTF-8"));
            // The version option is applied before any engine exists, passing the UTF-8 bytes with
            // their length.
            AIEngine.aiengine_opt(0L, AIEngine.AIENGINE_OPT_SET_VERSION_WRAP, buf, buf.length);
        }

        // Creation runs on a new thread, so createEngine returns before either callback. The
        // callback is invoked on that worker thread, and with a null callback the engine is built
        // but handed to no one.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    {
                        // Reads up to 128 bytes of device id and decodes only the length
                        // ByteStrings.measureLength reports, so the trace shows the id without the
                        // unused buffer tail.
                        byte[] data128 = new byte[128];
                        String deviceId128 = null;

                        AIEngine.aiengine_get_device_id(data128, context);
                        deviceId128 = new String(data128, 0, ByteStrings.measureLength(data128, 128), ByteStrings.UTF8);

                        Tracer.getInstance().trace("Before Engine.create", "deviceid :" + deviceId128);
                    }

                    final LanvatiaEngine engine = new LanvatiaEngine(context, cfgStr);
                    DebugLog.info("lanvatia", "create engine success <" + engine.hashCode() + ">");

                    Tracer.getInstance().trace("Engine.create_cb", "ok");

                    {
                        // Repeats the device id trace after the engine is built, under the same
                        // label as before.
                        byte[] data128 = new byte[128];
                        String deviceId128 = null;

                        AIEngine.aiengine_get_device_id(data128, context);
                        deviceId128 = new String(data128, 0, ByteStrings.measureLength(data128, 128), ByteStrings.UTF8);

                        Tracer.getInstance().trace("Before Engine.create", "deviceid :" + deviceId128);
                    }

                    if (null != callback) {
                        callback.onCreated(engine);
                    }
                } catch (ErrIdException e) {
                    EvalReturnValue ret = EvalReturnValue.errorWithCause(e.errId, e.error, e.getCause());
                    DebugLog.error("lanvatia", "create engine fail: " + ret.toString());

                    Tracer.getInstance().trace("Engine.create_cb", ret.toString());

                    if (null != callback) {
                        callback.onError(ret);
                    }
                }
            }
        }).start();
    }

    public static String getDeviceId(Context context) {
        final int len = 128;
        byte[] data = new byte[len];

        // The buffer is zero-filled before the native call writes the id into it.
        Arrays.fill(data, (byte) 0);
        final int rc = AIEngine.aiengine_get_device_id(data, context);

        // A non-zero return code from the native call is logged and the method returns null.
        if (0 != rc) {
            DebugLog.error("lanvatia", "getDeviceId: aiengine_get_device_id() rc: " + rc);
            return null;
        }

        String deviceId = new String(data, 0, ByteStrings.measureLength(data, len), ByteStrings.UTF8);
        DebugLog.info("lanvatia", "getDeviceId: " + deviceId);

        return deviceId;
    }

    /**
     * With a session, cancels it and clears the field so start2 is free to begin again. Without
     * one, asks the native handle to cancel all work.
     */
    public void cancel() {
        DebugLog.info("lanvatia", "Engine.cancel()");
        Tracer.getInstance().trace("Engine.cancel", null);

        synchronized (this) {
            if (null != this.session) {
                this.session.cancel();
                this.session = null;
            } else {
                this.nativeHandle.cancelAll();
            }

            Tracer.getInstance().trace("Engine.cancel_ret", null);
        }
    }

    public void destroy() {
        DebugLog.info("lanvatia", "Engine.destroy()");
        Tracer.getInstance().trace("Engine.destroy", null);

        synchronized (this) {
            // The destroyed flag makes repeat calls, including the one from finalize, only trace
            // and flush.
            if (false == this.destroyed) {
                DebugLog.info("lanvatia", "destroy engine <" + this.hashCode() + ">");

                if (null != this.session) {
                    this.session.cancel();
                    this.session = null;
                }

                this.nativeHandle.delete();
                this.destroyed = true;
            }

            Tracer.getInstance().trace("Engine.destroy_ret", null);
            Tracer.getInstance().flush();
        }
    }

    SpeechEngine getNativeHandle() {
        return this.nativeHandle;
    }

    @Override
    protected void finalize() throws Throwable {
        this.destroy();
        super.finalize();
    }

    public EvalReturnValue start2(Context ctx, AudioSource audioSrc, StringBuilder tokenId2, JSONObject cfg2, EvalListener callback) {
        DebugLog.info("lanvatia", "Engine.start()");

        {
            String tracerCfg = null != cfg2 ? cfg2.toString() : null;
            Tracer.getInstance().trace("Engine.start", null != tracerCfg ? tracerCfg : "null");
        }

        synchronized (this) {
            // A session that is already started or finished does not block a new start; it is
            // replaced below without being cancelled.
            if (null != this.session && false == this.session.isStarted() && false == this.session.isFinished()) {
                final EvalReturnValue ret = EvalReturnValue.error(900005, "don't call 'start' repeatedly");
                Tracer.getInstance().trace("Engine.start_ret", ret.toString());
                return ret;
            }

            // A null audio source is treated as the default one, which yields FeedEvaluation.
            if (null == audioSrc) {
                audioSrc = new AudioSource.DefaultAudioSource();
            }

            EvalSession newSession = null;

            if (audioSrc instanceof AudioSource.DefaultAudioSource) {
                newSession = new FeedEvaluation(this);
            } else if (audioSrc instanceof AudioSource.MicAudioSource) {
                newSession = new RecordEvaluation(this, (AudioSource.MicAudioSource) audioSrc);
            } else {
                final EvalReturnValue ret = EvalReturnValue.error(900002, "the argument 'audioSrc' is in invalid type");
                Tracer.getInstance().trace("Engine.start_ret", ret.toString());
                return ret;
            }

            // The new session is stored only when errId is 0, so on failure the previous session,
            // if any, stays in place.
            final EvalReturnValue ret = newSession.start(ctx, tokenId2, cfg2, callback);
            if (0 != ret.errId) {
                Tracer.getInstance().trace("Engine.start_ret", ret.toString());
                return ret;
            }

            this.session = newSession;
            // tokenId2 must be non-null on this success path, since toString is called on it.
            Tracer.getInstance().trace("Engine.start_ret", "ok " + tokenId2.toString());
            return ret;
        }
    }

    public EvalReturnValue stop() {
        DebugLog.info("lanvatia", "Engine.stop()");
        Tracer.getInstance().trace("Engine.stop", null);

        synchronized (this) {
            // Error 900005 is returned unless some start2 has succeeded. The session is not
            // cleared after stop, so stop can be called again and forwards to the same session.
            if (null == this.session) {
                final EvalReturnValue ret = EvalReturnValue.error(900005, "don't call 'stop' before start ok");
                Tracer.getInstance().trace("Engine.stop_ret", ret.toString());
                return ret;
            }

            final EvalReturnValue ret = this.session.stop();
            if (0 != ret.errId) {
                Tracer.getInstance().trace("Engine.stop_ret", ret.toString());
                return ret;
            }

            Tracer.getInstance().trace("Engine.stop_ret", "ok");
            return ret;
        }
    }

    /**
     * Reached only from createEngine's worker thread. A null context or config throws 900002
     * before the native handle is created.
     */
    private LanvatiaEngine(Context context, final String cfgStr) throws ErrIdException {
        if (null == context) {
            throw ErrIdException.create(900002, "the argument 'context' is null");
        }

        if (null == cfgStr) {
            throw ErrIdException.create(900002, "the argument 'cfg' is null");
        }

        this.nativeHandle.create(cfgStr, context);
    }
}
