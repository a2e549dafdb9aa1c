/*
 * A buffering overlay that shows or hides itself together with a progress bar and a caption, and
 * puts a network speed into that caption.
 */
package com.dalbevel.ui.play.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.zenvaro.jd100.R
import app.databinding.ContentLoadingBinding
import app.player.ByteFormatter

class VideoTcpLoadingLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ContentLoadingBinding

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.hd_video_tcp_loading_layout,
            this,
            true
        )
    }

    /**
     * The container visibility and the show/hide calls on both children all follow the same
     * visible flag.
     */
    fun setLoadingVisible(visible: Boolean, animate: Boolean = false) {
        this.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) binding.progressBar.show() else binding.progressBar.hide()
        if (visible) binding.textView.show() else binding.textView.hide()
    }

    /**
     * A speed of 1 or less, including zero and negative values, shows the plain buffering text.
     * Anything larger adds ByteFormatter's output, computed with a base of 1000.
     */
    fun setTcpSpeed(tcpSpeed: Long) {
        binding.textView.text = when {
            tcpSpeed <= 1L -> "缓冲中..."
            else -> "缓冲中 ${ByteFormatter.format(tcpSpeed, 1000L)}"
        }
    }
}
