/*
 * Wraps the raw stream from createInputStream in a marked buffered stream, so repeated open calls
 * rewind to the start instead of creating a new stream.
 */
package stream

import com.forjrking.lubankt.io.BufferedInputStreamWrap
import java.io.IOException
import java.io.InputStream

/**
 * Passed to mark, so rewinding is only guaranteed within the first 5 MiB read.
 */
private const val READ_LIMIT = 5 * 1024 * 1024

abstract class AbstractInputSource<out T> : InputSource<T> {

    private lateinit var inputStream: BufferedInputStreamWrap

    override fun open(): InputStream {
        if (::inputStream.isInitialized) {
            inputStream.reset()
        } else {
            inputStream = BufferedInputStreamWrap(createInputStream()).apply { mark(READ_LIMIT) }
        }
        return inputStream
    }

    /**
     * Does nothing if open was never called; close errors are only printed.
     */
    override fun close() {
        if (::inputStream.isInitialized) {
            try {
                inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 创建基本流
     */
    abstract fun createInputStream(): InputStream
}
