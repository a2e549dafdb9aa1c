/*
 * Holds the outcome of one speech synthesis request: the audio bytes with their length, sample
 * count, offset and sample rate, plus the request, an error and a segment. Three static factories
 * build a result from a request, an error or both; ofRequestError builds on ofRequest. Every field
 * is plain state set through its setter, with no checks on the values.
 */
package com.baidu.tts.result;

import com.baidu.tts.aop.tts.TtsError;
import com.baidu.tts.config.SampleRate;
import com.baidu.tts.config.DefStyleRes;
import com.baidu.tts.config.SynthesisParams;
import com.baidu.tts.base.BaseResult;

public class SynthesisResult extends BaseResult {

    private String text;

    private SynthesisRequest request;

    private byte[] audioData;

    /**
     * Public and settable, but it has no getter, so readers use the field directly.
     */
    public int index;

    private int offset;

    private int sampleCount;

    private int audioLength;

    /**
     * A new result reports 16 kHz until setSampleRate is called.
     */
    private SampleRate sampleRate = SampleRate.HZ16K;

    private SynthesisParams params;

    private int status;

    private TtsError error;

    /**
     * Stays null until setSegment is called.
     */
    private DefStyleRes segment = null;

    public int getAudioLength() {
        return audioLength;
    }

    public int getSampleCount() {
        return sampleCount;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public byte[] getAudioData() {
        return audioData;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    public SynthesisRequest getRequest() {
        return request;
    }

    public TtsError getError() {
        return error;
    }

    public DefStyleRes getSegment() {
        return segment;
    }

    public SampleRate getSampleRate() {
        return sampleRate;
    }

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }

    public void setSampleCount(int sampleCount) {
        this.sampleCount = sampleCount;
    }

    /**
     * The result has a request but a null error, so a caller can test getError() for null to tell
     * success from failure.
     */
    public static SynthesisResult ofRequest(SynthesisRequest request) {
        SynthesisResult result = new SynthesisResult();
        result.setRequest(request);
        return result;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setAudioData(byte[] audioData) {
        this.audioData = audioData;
    }

    /**
     * Only the error is set; the request stays null and the other fields keep their defaults.
     */
    public static SynthesisResult ofError(TtsError error) {
        SynthesisResult result = new SynthesisResult();
        result.setError(error);
        return result;
    }

    public void setParams(SynthesisParams params) {
        this.params = params;
    }

    public void setRequest(SynthesisRequest request) {
        this.request = request;
    }

    public void setError(TtsError error) {
        this.error = error;
    }

    public void setSegment(DefStyleRes segment) {
        this.segment = segment;
    }

    public void setSampleRate(SampleRate sampleRate) {
        this.sampleRate = sampleRate;
    }

    /**
     * Starts from ofRequest and then adds the error, so the result carries both the failing
     * request and its error.
     */
    public static SynthesisResult ofRequestError(SynthesisRequest request,
            TtsError error) {
        SynthesisResult result = ofRequest(request);
        result.setError(error);

        return result;
    }

}
