/*
 * Destination for recorded PCM, used in order: begin once, append per block, then end, which
 * returns null on success or the failure.
 */
package com.lanvatia.media;

abstract class RecordSink {
    abstract void begin();

    abstract void append(byte[] data, int size);

    abstract SinkError end();

    static class SinkError {
        String message;

        SinkError(String message) {
            this.message = message;
        }
    }
}
