/*
 * Declares the common contract for the app's video players: open a VideoItem, control playback
 * with play, pause, seek and speed, and expose state such as position, duration and play state.
 * MediaPlayerType lists the engines an implementation can report.
 */
package com.zenvaro.player

import android.view.TextureView
import app.player.VideoItem

/**
 * @描述: 用于定义播放器的基本接口，统一不同播放器的操作。1.设置参数 2.控制播放流程 3.播放器回调
 */
interface IVideoPlayer {
    fun openVideo(video: VideoItem)

    val playState: Int
    fun onPause()
    fun onResume(autoPlay: Boolean = true): Boolean
    fun pause()
    fun play()
    val currentPosition: Int
    fun seekToTime(timeMs: Int)
    val isPlaying: Boolean
    val duration: Int

    /**
     * 释放播放器
     */
    fun release()

    /**
     * 设置播放器view的宽高
     */
    fun setVideoWithHeight(videoWidth: Int, videoHeight: Int)
    fun mediaPlayerType(): MediaPlayerType?
    fun setTextureView(textureView: TextureView)
    fun supportSpeed(): Boolean
    fun setSpeed(speed: Float)
    val tcpSpeed: Long

    fun setOnVideoPlayListener(onVideoPlayListener: OnVideoPlayListener)

    enum class MediaPlayerType {
        ANDROID_PLAYER, IJK_PLAYER, EXO_PLAYER, VLC_PLAYER
    }

    /**
     * Receives a player's lifecycle, progress, buffering and error events; each player holds one,
     * set through setOnVideoPlayListener.
     */
    interface OnVideoPlayListener {
        fun onPrepared(totalTime: Int)
        fun onBuffering()
        fun onPlayStart()
        fun onRenderStart()
        fun onCompletion()
        fun onProgress(progress: Int, totalTime: Int)
        fun onSeekComplete()
        fun onError(errorType: Int, errorMsg: String)
        fun onBufferingUpdate(bufferedSize: Int, totalTime: Int)
        fun onPause()
    }
}
