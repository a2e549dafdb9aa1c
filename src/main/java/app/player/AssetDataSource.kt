package app.player

import android.content.res.AssetFileDescriptor
import tv.danmaku.ijk.media.player.misc.IMediaDataSource
import java.io.FileInputStream
import java.io.IOException

/**
 * Lets the player read an asset or raw resource: random reads within the descriptor's range of its
 * file. readAt returns -1 at the end of the data.
 */
class AssetDataSource(private val descriptor: AssetFileDescriptor) : IMediaDataSource {

    private val input = FileInputStream(descriptor.fileDescriptor)
    private val channel = input.channel

    @Throws(IOException::class)
    override fun readAt(position: Long, buffer: ByteArray, offset: Int, size: Int): Int {
        val length = descriptor.length
        if (position >= length) return -1
        val count = minOf(size.toLong(), length - position).toInt()
        val read = channel.read(java.nio.ByteBuffer.wrap(buffer, offset, count), descriptor.startOffset + position)
        return if (read < 0) -1 else read
    }

    override fun getSize(): Long = descriptor.length

    @Throws(IOException::class)
    override fun close() {
        channel.close()
        input.close()
        descriptor.close()
    }
}
