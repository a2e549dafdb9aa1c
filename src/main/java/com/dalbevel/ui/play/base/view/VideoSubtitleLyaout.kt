/*
 * Wraps an inflated subtitle view and a correction control, passing path, player, seek, text,
 * stroke and enable calls straight to the subtitle view. The init block sets a black stroke of
 * width 1f, hides the correction control and makes this layout the binding's click handler. Clicks
 * on the correction view then reach whichever listener was stored last. Both listener setters
 * write the same field, so a later call replaces an earlier one.
 */
package com.dalbevel.ui.play.base.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.zenvaro.jd100.R
import com.zenvaro.player.IVideoPlayer
import com.microsoft.clarity.ah.k
import app.databinding.VideoSubtitleLayoutBinding as jq
import kotlin.jvm.functions.Function0
import engine.SubtitleEngine as b
import kotlin.Unit

/**
 * 字幕布局
 */
class VideoSubtitleLyaout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(
    context, attrs, defStyleAttr
), View.OnClickListener {
    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this
     * ConstraintLayout.
     */
    private val binding: jq =
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.video_subtitle_layout, this, true
        )

    private var listener: k? = null

    //设置字幕路径
    fun setSubtitlePath(path: String) {
        binding.subtitleView.setSubtitlePath(path)
    }

    fun c0(player: IVideoPlayer) {
        binding.subtitleView.setPlayer(player)
    }

    fun d0() {
        binding.subtitleView.release()
    }

    //刷新时间
    fun e0(progress: Long) {
        binding.subtitleView.seek(progress)
    }

    //设置字幕文字
    fun setSubtitleText(text: String) {
        binding.subtitleView.text = text
    }

    //获取字幕文字
    fun getSubtitleText() = binding.subtitleView.text.toString()

    //设置字幕纠错状态
    fun setSubtitleCorrectionState(state: Int) {
        // Showing is refused while the subtitle has no text, but hiding is always applied.
        if (state == View.VISIBLE) {
            if (binding.subtitleView.text.isNullOrEmpty()) return
        }
        binding.subtitleCorrectionView.visibility = state
        binding.subtitleCorrection.visibility = state
    }

    //使能
    fun setSubtitleEnabled(enabled: Boolean) {
        binding.subtitleView.setSubtitleEnabled(enabled)
    }

    fun setSubtitleStrokeColor(color: Int) {
        binding.subtitleView.setStrokeColor(color)
    }

    fun setSubtitleStrokeWidth(width: Float) {
        binding.subtitleView.setStrokeWidth(width)
    }

    init {
        binding.subtitleView.setStrokeColor(Color.BLACK)
        binding.subtitleView.setStrokeWidth(1f)
        // The correction control starts hidden, and GONE skips the empty-text check.
        setSubtitleCorrectionState(View.GONE)
        binding.setClickListener(this)
    }

    fun setOnSubtitleLayoutListener(listener: k) {
        this.listener = listener
    }

    override fun onClick(v: View?) {
        // Only the correction view calls the listener; other ids are ignored, and nothing happens
        // if no listener was set.
        if (v == null) return
        when (v.id) {
            R.id.subtitleCorrectionView -> listener?.a()
        }
    }

    fun setOnSubtitleLayoutListener(listener: Function0<Unit>) {
        this.listener = ActionListener(listener)
    }

    /**
     * Adapts a plain function so it can be stored in the listener field and run from a().
     */
    private class ActionListener(private val action: Function0<Unit>) : k {
        override fun a() {
            action.invoke()
        }
    }

    //加载完成监听
    fun setOnSubtitlePreparedListener(listener: b.SubtitlePreparedListener) {
        // Stored on the subtitle view's engine rather than on the view itself.
        binding.subtitleView.subtitleEngine.subtitlePreparedListener = listener
    }
}
