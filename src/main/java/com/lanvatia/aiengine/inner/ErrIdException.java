/*
 * Checked exception holding a numeric error id and its text, whose message is a JSON object built
 * from both.
 */
package com.lanvatia.aiengine.inner;

import org.json.JSONObject;

public class ErrIdException extends BaseException {
    public final int errId;
    public final String error;

    private ErrIdException(int errId, String error) {
        // JSONObject.quote escapes the text, so quotes or newlines in it still leave valid JSON.
        super("{\"errId\":" + errId + ", \"error\":" + JSONObject.quote(error) + "}");
        this.errId = errId;
        this.error = error;
    }

    public static ErrIdException create(int errId, String error) {
        return new ErrIdException(errId, error);
    }
}
