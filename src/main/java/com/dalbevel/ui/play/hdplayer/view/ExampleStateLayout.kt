/*
 * Custom ConstraintLayout that inflates a loading and error state layout into itself, can hide
 * both views and itself, and forwards clicks on the error-handling text to a registered
 * ErrorListener.
 */
package com.dalbevel.ui.play.hdplayer.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.zenvaro.jd100.R
import databinding.StateLayoutBinding
import com.dalbevel.ui.play.base.videocontrol.ErrorListener

class ExampleStateLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {
    /**
     * Inflated with attachToRoot true, so the layout's views become this view's children during
     * construction.
     */
    private val binding: StateLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_example_state, this, true)
    private var errorListener: ErrorListener? = null

    init {
        binding.clickListener = this
    }

    fun hide() {
        binding.loadingView.visibility = View.GONE
        binding.errorView.visibility = View.GONE
        this.visibility = View.GONE
    }

    /**
     * Only the handle_error_tv id reaches the listener; other ids, a null view or no registered
     * listener do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.handle_error_tv -> errorListener?.onErrorClick()
            else -> {
            }
        }
    }

    /**
     * Replaces any earlier listener, since only one is kept.
     */
    fun setOnHandleErrorListener(errorListener: ErrorListener) {
        this.errorListener = errorListener
    }
}
