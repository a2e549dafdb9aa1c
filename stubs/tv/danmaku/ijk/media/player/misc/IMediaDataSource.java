// Stand-in for ijkplayer (tv.danmaku.ijk.media.player), an FFmpeg-based native media player that
// no registry serves. The native player is not in this build: a player takes its settings and
// source, and preparing it reports an error, so the code goes on along its error path.
// IMediaDataSource: a source the player reads its bytes from.
package tv.danmaku.ijk.media.player.misc;

import java.io.IOException;

public interface IMediaDataSource {
    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    long getSize() throws IOException;

    void close() throws IOException;
}
