/*
 * Shows the seek position and the total time as a centered horizontal pair of large white
 * single-line labels on a translucent black backing. The init block builds both labels once, so
 * updateTime, which only rewrites their text, is usable right after construction.
 */
package com.dalbevel.ui.hdplayer.hdcontrol.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

class ScrollSeekLayout(context: Context, attributeSet: AttributeSet?) :
    LinearLayout(context, attributeSet) {
    private lateinit var seekTimeView: AppCompatTextView
    private lateinit var totalTimeView: AppCompatTextView

    init {
        init(context)
    }


    fun initViews(context: Context) {
        seekTimeView = AppCompatTextView(context).apply {
            textSize = 24f
            setTextColor(Color.WHITE)
            isSingleLine = true
        }
        addView(seekTimeView)
        totalTimeView = AppCompatTextView(context).apply {
            textSize = 24f
            setTextColor(Color.WHITE)
            isSingleLine = true
        }
        addView(totalTimeView)
    }

    fun init(context: Context) {
        gravity = Gravity.CENTER
        orientation = HORIZONTAL
        setBackgroundColor(0x60000000)
        initViews(context)
    }

    fun updateTime(seekTime: String, totalTime: String) {
        seekTimeView.text = seekTime
        // The separator goes in front of the total, so updateTime("01:05", "10:00") displays as
        // "01:05 / 10:00".
        totalTimeView.text = " / $totalTime"
    }
}
