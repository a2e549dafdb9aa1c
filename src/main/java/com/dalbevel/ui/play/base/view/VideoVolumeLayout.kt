/*
 * An indicator for volume or brightness adjustment that starts gone and raised to a high
 * elevation. show() brings it to the front of its siblings. Each setter makes one of two progress
 * views visible, hides the other, and mirrors the value into the round progress as a percentage.
 */
package com.dalbevel.ui.play.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.zenvaro.jd100.R
import app.databinding.ProgressOverlayBinding

/**
 * 音量与亮度调节进度指示器
 */
class VideoVolumeLayout(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {
    private lateinit var binding: ProgressOverlayBinding

    init {
        initBinding(context)
    }

    private fun initBinding(context: Context?) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.view_video_indicator,
            this,
            true
        )
        // The indicator stays hidden until show() is called. The large elevation makes it draw
        // above sibling views.
        visibility = GONE
        elevation = 1000f
    }

    fun hide() {
        visibility = GONE
    }

    fun show() {
        // Moving the view to the end of its parent's child order before showing it keeps it on top
        // of siblings that were added later.
        bringToFront()
        visibility = VISIBLE
    }

    /**
     * The value is expected as a fraction and is truncated into the round progress. For example,
     * 0.5f gives 50 and 0.257f gives 25.
     */
    fun setLightProgress(lightProgress: Float) {
        binding.volumeProgress.visibility = GONE
        binding.lightProgress.visibility = VISIBLE
        binding.lightProgress.setProgress(lightProgress)
        binding.roundProgress.progress = (lightProgress * 100).toInt()
    }

    /**
     * This mirrors setLightProgress with the two progress views swapped, so only the indicator
     * last set stays visible.
     */
    fun setVolumeProgress(volumeProgress: Float) {
        binding.volumeProgress.visibility = VISIBLE
        binding.lightProgress.visibility = GONE
        binding.volumeProgress.setProgress(volumeProgress)
        binding.roundProgress.progress = (volumeProgress * 100).toInt()
    }
}
