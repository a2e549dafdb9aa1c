package com.lanvatia.media;

/**
 * The recorder could not start, read or save.
 */
public class RecorderException extends Exception {
    public RecorderException(String message) {
        super(message);
    }
}
