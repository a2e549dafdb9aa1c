package com.lanvatia.aiengine;

import com.lanvatia.media.RecordParam;

/**
 * The subclass picks the session kind in LanvatiaEngine.start2: DefaultAudioSource leads to
 * FeedEvaluation, MicAudioSource to RecordEvaluation.
 */
public abstract class AudioSource {
    public static class DefaultAudioSource extends AudioSource {
    }

    public static class MicAudioSource extends AudioSource {
        public final RecordParam recorder = new RecordParam();
    }
}
