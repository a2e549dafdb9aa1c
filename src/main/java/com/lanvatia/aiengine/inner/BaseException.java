/*
 * Checked exception base type that carries only a message.
 */
package com.lanvatia.aiengine.inner;

public class BaseException extends Exception {
    public BaseException(String message) {
        super(message);
    }
}
