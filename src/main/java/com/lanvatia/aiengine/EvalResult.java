/*
 * One result delivered by an evaluation session. It holds a token id, whether it is the last
 * result, a Type that decides which listener callback receives it, text, binary data and a
 * recording path. Setters are protected, so it is filled within this package or by subclasses,
 * while readers get isLast, getText, getTokenId and getType.
 */
package com.lanvatia.aiengine;

import org.json.JSONObject;

public class EvalResult
{
    private String tokenId = null;

    private boolean last = false;

    /**
     * Defaults to UNKNOWN. EvalSession.fireEvalResult2 passes UNKNOWN results to onOtherResult.
     */
    private Type type = Type.UNKNOWN;

    private String text = null;

    private byte[] binData = null;

    private String recFilePath = null;

    public enum Type
    {
        UNKNOWN,
        ERROR,
        RESULT,
        BIN,
        VAD,
        SOUND_INTENSITY
    }

    public boolean isLast() {
        return last;
    }

    protected void setBinData(byte[] binData) {
        this.binData = binData;
    }

    protected void setLast(boolean last) {
        this.last = last;
    }

    protected void setRecFilePath(String recFilePath) {
        this.recFilePath = recFilePath;
    }

    protected void setText(String text) {
        this.text = text;
    }

    /**
     * Replaces text with a JSON object and leaves the type unchanged; callers set ERROR
     * themselves. For example, errId 1001 with error bad "x" gives {"errId":1001, "error":"bad
     * \"x\""}, because JSONObject.quote adds the surrounding quotes and escapes the inner ones.
     */
    protected void setError(int errId, String error) {
        StringBuilder builder = new StringBuilder("{\"errId\":");
        builder.append(errId);
        builder.append(", \"error\":");
        builder.append(JSONObject.quote(error));
        builder.append("}");
        this.text = builder.toString();
    }

    protected void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    protected void setType(Type type) {
        this.type = type;
    }

    public String getText() {
        return this.text;
    }

    public String getTokenId() {
        return this.tokenId;
    }

    public Type getType() {
        return this.type;
    }

    /**
     * Lists token id, last flag, type, text and recording path; binData is left out of the string.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("EvalResult{tokenId='");
        builder.append(this.tokenId);
        builder.append('\'');
        builder.append(", isLast=");
        builder.append(this.last);
        builder.append(", type=");
        builder.append(this.type);
        builder.append(", text='");
        builder.append(this.text);
        builder.append('\'');
        builder.append(", recFilePath='");
        builder.append(this.recFilePath);
        builder.append('\'');
        builder.append('}');
        return builder.toString();
    }
}
