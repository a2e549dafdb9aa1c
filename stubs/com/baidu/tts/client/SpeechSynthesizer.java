// Stand-in for the Baidu TTS SDK (com.baidu.tts), which no registry serves.
// SpeechSynthesizer: the speech synthesizer. No synthesis service is reached here: initTts reports
// that the engine cannot start, and every later call answers with that same error code.
package com.baidu.tts.client;

import android.content.Context;

import java.util.List;

public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "per";
    public static final String PARAM_VOLUME = "vol";
    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_PITCH = "pit";

    /** Returned by every call: no synthesis engine is available. */
    static final int ERROR_NOT_AVAILABLE = -1;

    private static SpeechSynthesizer instance;

    private SpeechSynthesizer() {
    }

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    public void setContext(Context context) {
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
    }

    public int setAppId(String appId) {
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        return 0;
    }

    public int setParam(String key, String value) {
        return 0;
    }

    public int initTts(TtsMode mode) {
        return ERROR_NOT_AVAILABLE;
    }

    public int batchSpeak(List<SpeechSynthesizeBag> bags) {
        return ERROR_NOT_AVAILABLE;
    }

    public int pause() {
        return ERROR_NOT_AVAILABLE;
    }

    public int resume() {
        return ERROR_NOT_AVAILABLE;
    }

    public int stop() {
        return 0;
    }

    public int release() {
        instance = null;
        return 0;
    }
}
