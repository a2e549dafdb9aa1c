/*
 * A layout that inflates the video indicator into itself through data binding and starts hidden.
 * Callers toggle it with showIndicator and hideIndicator and pass a fractional progress to one of
 * two setters. Each setter shows its own progress view, hides the other one, and mirrors the value
 * as a percentage on the round progress.
 */
package com.dalbevel.ui.player.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.zenvaro.jd100.R
import app.databinding.ProgressOverlayBinding as VideoIndicatorBinding

class VideoVolumeLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private lateinit var binding: VideoIndicatorBinding

    init {
        inflateBinding(context)
    }

    private fun inflateBinding(context: Context) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.view_video_indicator,
            this,
            true
        )
        // The indicator stays hidden until showIndicator is called.
        this.visibility = View.GONE
    }

    fun hideIndicator() {
        this.visibility = View.GONE
    }

    fun showIndicator() {
        this.visibility = View.VISIBLE
    }

    fun setLightProgress(progress: Float) {
        binding.volumeProgress.visibility = View.GONE
        binding.lightProgress.visibility = View.VISIBLE
        binding.lightProgress.setProgress(progress)
        // The value is treated as a fraction and truncated, so 0.257 becomes 25.
        binding.roundProgress.progress = (progress * 100).toInt()
    }

    fun setVolumeProgress(progress: Float) {
        binding.volumeProgress.visibility = View.VISIBLE
        binding.lightProgress.visibility = View.GONE
        binding.volumeProgress.setProgress(progress)
        // This follows the same scaling as setLightProgress, so both modes share the round
        // progress.
        binding.roundProgress.progress = (progress * 100).toInt()
    }
}
