// Stand-in for com.lanvatia.AIEngine, the Java side (JNI declarations) of the Lanvatia native
// speech-evaluation engine. Neither the engine nor its Java side is served by any registry, and the
// native engine is not rebuilt here. Every call reports that no engine is available: no handle is
// made, and the last error says so.
package com.lanvatia;

import android.content.Context;

public final class AIEngine {
    public static final int AIENGINE_MESSAGE_TYPE_JSON = 1;
    public static final int AIENGINE_MESSAGE_TYPE_BIN = 2;
    public static final int AIENGINE_OPT_SET_VERSION_WRAP = 1;

    /** Error id reported by every call: the native engine is missing. */
    static final int ERR_NO_ENGINE = 90001;
    static final String ERR_NO_ENGINE_TEXT = "native aiengine not available";

    /** Receives the engine's messages for one started evaluation. */
    public interface aiengine_callback {
        int run(byte[] id, int type, byte[] data, int size);
    }

    private AIEngine() {
    }

    public static long aiengine_new(String cfg, Context context) {
        return 0L;
    }

    public static int aiengine_delete(long engine) {
        return 0;
    }

    public static int aiengine_start(long engine, String param, byte[] id, aiengine_callback callback, Object usrdata) {
        return -1;
    }

    public static int aiengine_feed(long engine, byte[] data, int size) {
        return -1;
    }

    public static int aiengine_stop(long engine) {
        return -1;
    }

    public static int aiengine_cancel(long engine) {
        return -1;
    }

    public static int aiengine_opt(long engine, int opt, byte[] data, int size) {
        return -1;
    }

    public static int aiengine_get_device_id(byte[] deviceId, Context context) {
        return -1;
    }

    public static int aiengine_get_last_error_code() {
        return ERR_NO_ENGINE;
    }

    public static String aiengine_get_last_error_text() {
        return ERR_NO_ENGINE_TEXT;
    }
}
