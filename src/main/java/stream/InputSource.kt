/*
 * Provides a readable stream, optional typed content, and a close step.
 */
package stream

import java.io.InputStream

interface InputSource<out T> {

    fun open(): InputStream

    fun content(): T?

    fun close()
}
