/*
 * Encodes raw PCM byte chunks to MP3 and writes them to a file. Calls must go in order: open(path)
 * prepares the file, opens the output stream and initialises the encoder; encode(data) runs once
 * per chunk; flush() drains the encoder, closes the stream and closes the encoder. The encode and
 * flush calls share mp3Buffer as scratch space and outputStream as their sink. I/O errors are only
 * printed, never thrown to the caller.
 */
package app.audio

import com.zenvaro.lametomp3.LameMp3
import app.util.Logger
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * 录音输出
 */
class Mp3Recorder {
    /**
     * Each encode or flush call overwrites this buffer and writes only the byte count the encoder
     * returned, so older bytes past that count are ignored.
     */
    private val mp3Buffer = ByteArray(9600)
    private lateinit var targetFile: File
    /**
     * Null before open, after a failed open and after closeStream; writes use a safe call, so
     * output in those states is silently dropped.
     */
    private var outputStream: FileOutputStream? = null


    /**
     * Returns true when there was no stream or close succeeded, and false when close threw; the
     * finally block then closes again and clears the field.
     */
    private fun closeStream(): Boolean {
        if (outputStream == null) return true
        try {
            outputStream?.close()
            outputStream = null
            return true
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        } finally {
            try {
                outputStream?.close()
                outputStream = null
            } catch (e1: IOException) {
                e1.printStackTrace()
            }
        }
    }


    /**
     * 字节转shorts
     */
    private fun toShortArray(bytes: ByteArray, length: Int): ShortArray {
        // Two bytes make one sample, so an odd length drops the last byte: length 5 gives 2 shorts
        // from bytes 0 to 3.
        val shortArr = ShortArray(length / 2)
        // Little-endian order turns the byte pair 0x34, 0x12 into the sample 0x1234.
        ByteBuffer.wrap(bytes, 0, length)
            .order(ByteOrder.LITTLE_ENDIAN)
            .asShortBuffer()
            .get(shortArr, 0, shortArr.size)
        return shortArr
    }

    fun flush() {
        // Collects the audio the encoder still holds; this must run before lameClose or the tail
        // of the recording is lost.
        val flushResult = LameMp3.lameFlush(mp3Buffer)
        if (flushResult > 0) {
            Logger.d("录制完毕，大小为：$flushResult")
            try {
                outputStream?.write(mp3Buffer, 0, flushResult)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // After this, encode calls write nothing until open is called again, because the stream is
        // null.
        closeStream()
        LameMp3.lameClose()
    }


    /**
     * 开始录音
     */
    fun open(filePath: String) {

        targetFile = File(filePath)

        // Deleting an existing file makes the new recording start empty; otherwise missing parent
        // directories are created so FileOutputStream can create the file.
        if (targetFile.exists()) {
            targetFile.delete()
        } else {
            val dir = targetFile.parentFile
            if (!dir.exists()) {
                dir.mkdirs()
            }
        }

        try {
            // A failed open is only printed; the encoder is still initialised and later encode
            // output is dropped.
            outputStream = FileOutputStream(targetFile)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        // Must run before any encode call.
        LameMp3.lameInit(16000, 1, 16000, 32, 9)

    }

    /**
     * 写文件
     */
    fun encode(data: ByteArray) {
        val shortData = toShortArray(data, data.size)
        val encodedSize = LameMp3.lameEncode(
            shortData, null,
            shortData.size, mp3Buffer
        )
        // A zero result means this chunk produced no MP3 bytes yet, so nothing is written.
        if (encodedSize != 0) {
            Logger.d("lame编码，大小为：$encodedSize")
            try {
                outputStream?.write(mp3Buffer, 0, encodedSize)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
