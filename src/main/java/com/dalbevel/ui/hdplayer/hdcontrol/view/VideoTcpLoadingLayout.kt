/*
 * Buffering overlay with a progress bar and a status line. setLoadingVisible shows or hides the
 * whole view along with both children, optionally animated. setTcpSpeed rewrites the status line
 * with the current speed.
 */
package com.dalbevel.ui.hdplayer.hdcontrol.view

import app.player.ByteFormatter as SpeedFormat

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil

import com.zenvaro.jd100.R

import app.databinding.ContentLoadingBinding as VideoTcpLoadingBinding

class VideoTcpLoadingLayout @JvmOverloads constructor(
    context: Context,attributeSet: AttributeSet?=null,defStyleAttr:Int=0
):ConstraintLayout(context,attributeSet,defStyleAttr) {
    private val binding: VideoTcpLoadingBinding

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.hd_video_tcp_loading_layout, this, true
        )
    }

    fun setLoadingVisible(isLoading: Boolean, isAnim: Boolean) {
        visibility = if (isLoading) View.VISIBLE else View.GONE
        binding.progressBar.animateVisibility(isLoading, isAnim)
        binding.textView.updateVisibility(isLoading, isAnim)
    }

    fun setTcpSpeed(speed: Long) {
        // Speeds of 1 or below, including 0 and negatives, fall back to the plain buffering text
        // with dots. From 2 upward, the speed is passed with 1000L to SpeedFormat.format and
        // appended to the buffering text.
        binding.textView.text = if (speed > 1L) {
            val speedFormat = SpeedFormat.format(speed, 1000L)
            "缓冲中 $speedFormat"
        } else {
            "缓冲中..."
        }
    }
}
