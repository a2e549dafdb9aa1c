/*
 * Shows a centered horizontal pair of single-line labels: a bold blue seek time, then a white
 * total time. The labels are built once from the constructor, and callers update both through
 * setTimeText.
 */
package com.dalbevel.ui.play.base.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView

class ScrollSeekLayout(context: Context, set: AttributeSet?) :
    LinearLayout(context, set) {
    private lateinit var seekTimeView: AppCompatTextView
    private lateinit var totalTimeView: AppCompatTextView

    init {
        // Runs during construction, so both labels are set before setTimeText can read the
        // lateinit fields.
        setupLayout(context)
    }

    fun createViews(context: Context) {
        seekTimeView = AppCompatTextView(context)
        seekTimeView.apply {
            setTextSize(20f)
            // The ARGB hex literal is above Int.MAX_VALUE, so Kotlin types it as Long and toInt is
            // needed.
            setTextColor(0xff2caaff.toInt())
            setSingleLine()
            setTypeface(Typeface.DEFAULT_BOLD)
        }
        addView(seekTimeView)

        totalTimeView = AppCompatTextView(context)
        totalTimeView.apply {
            setTextSize(20f)
            setTextColor(0xffffffff.toInt())
            setSingleLine()
        }
        addView(totalTimeView)
    }

    fun setupLayout(context: Context) {
        gravity = Gravity.CENTER
        orientation = HORIZONTAL
        createViews(context)
    }

    fun setTimeText(seekTime: String, totalTime: String) {
        seekTimeView.text = seekTime
        // The separator is prepended here, so "01:05" and "03:20" show as "01:05 / 03:20".
        totalTimeView.text = " / $totalTime"
    }
}
