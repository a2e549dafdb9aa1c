// Stand-in for com.lanvatia.media.RecorderException, the Lanvatia engine's recorder error, which
// is missing from the tree and not served: thrown when recording cannot start or fails.
package com.lanvatia.media;

public class RecorderException extends Exception {
    public RecorderException(String message) {
        super(message);
    }
}
