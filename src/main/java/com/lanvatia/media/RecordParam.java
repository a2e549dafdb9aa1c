/*
 * Recording settings that Recorder clones, checks with validate and hands to RecordTask. Duration
 * is in milliseconds, with 0 meaning no limit. A non-null saveFile asks for the audio to be
 * written in the format named by saveAudioType. frameSize sets the size of each onData chunk.
 */
package com.lanvatia.media;

import java.io.File;

public class RecordParam implements Cloneable {
    /**
     * Milliseconds; RecordTask turns this into a byte budget as duration * channel * sampleRate /
     * 1000 * sampleBytes.
     */
    public int duration = 0;
    public int channel = 1;
    public int sampleBytes = 2;
    public int sampleRate = 16000;
    public File saveFile = null;
    String saveAudioType = "wav";
    /**
     * Bytes per chunk passed to listener.onData; each full chunk is exactly this long, and only
     * the last chunk of a session can be shorter.
     */
    int frameSize = 4 * 1024;

    /**
     * Accepts only mono, 1 or 2 bytes per sample, and 8000 or 16000 Hz; a negative duration is
     * clamped to 0, which disables the time limit.
     */
    void validate() throws RecorderException {
        if (channel != 1) {
            throw new RecorderException("unsupported channel: " + channel);
        }
        if (sampleBytes != 1 && sampleBytes != 2) {
            throw new RecorderException("unsupported sampleBytes: " + sampleBytes);
        }
        if (sampleRate != 8000 && sampleRate != 16000) {
            throw new RecorderException("unsupported sampleRate: " + sampleRate);
        }
        if (duration <= 0) duration = 0;
    }

    File getSaveFile() {
        return saveFile;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public RecordParam() {
    }

    @Override
    public String toString() {
        return "RecordParam{" +
                "duration=" + duration +
                ", channel=" + channel +
                ", sampleBytes=" + sampleBytes +
                ", sampleRate=" + sampleRate +
                ", frameSize=" + frameSize +
                ", saveFile=" + saveFile +
                ", saveAudioType='" + saveAudioType + '\'' +
                '}';
    }

    /**
     * Field-by-field copy; the File reference is shared, not duplicated.
     */
    public RecordParam(RecordParam param) {
        this.duration = param.duration;
        this.channel = param.channel;
        this.sampleBytes = param.sampleBytes;
        this.sampleRate = param.sampleRate;
        this.saveFile = param.saveFile;
        this.saveAudioType = param.saveAudioType;
        this.frameSize = param.frameSize;
    }
}
