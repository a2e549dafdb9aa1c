/*
 * Abstract IVideoPlayer.OnVideoPlayListener base that gives empty bodies for the buffering,
 * prepared, first-frame and pause callbacks, so subclasses override only those they need;
 * onBufferingUpdate only writes a debug log.
 */
package note

import app.util.Logger
import com.zenvaro.player.IVideoPlayer

abstract class EmptyVideoPlayListener : IVideoPlayer.OnVideoPlayListener {
    override fun onBuffering() {}

    /**
     * 准备完毕播放前的回调
     */
    override fun onPrepared(duration: Int) {}

    /**
     * 播放开始第一帧的回调
     */
    override fun onRenderStart() {}

    /**
     * 当播放过程中，视频长度发生变化
     * 或者手动拉动进度条centerWidth和height都为0
     */
    override fun onBufferingUpdate(centerWidth: Int, height: Int) {
        Logger.d("onVideoSizeChanged")
    }

    /**
     * 暂停回调
     */
    override fun onPause() {}
}
