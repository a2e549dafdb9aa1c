/*
 * Immutable outcome of an evaluation call: an error id, a message and an optional underlying
 * throwable, built only through the package-private factories. success() gives id 0 with a null
 * message. FeedEvaluation and RecordEvaluation return these from start and stop and report their
 * toString text to BadgeData.
 */
package com.lanvatia.aiengine;

public class EvalReturnValue {
    public final int errId;
    public final String errorMessage;
    public final Throwable cause;

    private EvalReturnValue(int errId, String errorMessage) {
        this.errId = errId;
        this.errorMessage = errorMessage;
        this.cause = null;
    }

    static EvalReturnValue error(int errId, String errorMessage) {
        return new EvalReturnValue(errId, errorMessage);
    }

    private EvalReturnValue(int errId, String errorMessage, Throwable cause) {
        this.errId = errId;
        this.errorMessage = errorMessage;
        this.cause = cause;
    }

    static EvalReturnValue errorWithCause(int errId, String errorMessage, Throwable cause) {
        return new EvalReturnValue(errId, errorMessage, cause);
    }

    static EvalReturnValue success() {
        return new EvalReturnValue(0, null);
    }

    @Override
    public String toString() {
        // Only a non-null cause adds the cause field, so a success prints as RetValue{errId=0,
        // error='null'}.
        if (cause == null) {
            return "RetValue{" +
                    "errId=" + errId +
                    ", error='" + errorMessage + '\'' +
                    '}';
        }
        return "RetValue{" +
                "errId=" + errId +
                ", error='" + errorMessage + '\'' +
                ", cause=" + cause +
                '}';
    }
}
