// Stand-in for ijkplayer (tv.danmaku.ijk.media.player), an FFmpeg-based native media player that
// no registry serves. The native player is not in this build: a player takes its settings and
// source, and preparing it reports an error, so the code goes on along its error path.
// IjkMediaPlayer: the player.
package tv.danmaku.ijk.media.player;

import android.graphics.Bitmap;
import android.view.Surface;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private OnErrorListener onErrorListener;
    private String dataSource;

    public static void native_setLogLevel(int level) {
    }

    public void setOption(int category, String name, long value) {
    }

    public void setAudioStreamType(int streamType) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
    }

    public void setOnInfoListener(OnInfoListener listener) {
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    }

    public void setSurface(Surface surface) {
    }

    public void setDataSource(String path) {
        this.dataSource = path;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(IMediaDataSource source) {
    }

    /** Reports MEDIA_ERROR_UNKNOWN: there is no native player to prepare. */
    public void prepareAsync() {
        if (onErrorListener != null) {
            onErrorListener.onError(this, MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void start() {
    }

    public void pause() {
    }

    public void seekTo(long msec) {
    }

    public void release() {
        onErrorListener = null;
    }

    public long getCurrentPosition() {
        return 0;
    }

    public long getDuration() {
        return 0;
    }

    public long getTcpSpeed() {
        return 0;
    }

    public void setVolume(float leftVolume, float rightVolume) {
    }

    public void setSpeed(float speed) {
    }

    /** False: no frame is decoded here. */
    public boolean getCurrentFrame(Bitmap bitmap) {
        return false;
    }
}
