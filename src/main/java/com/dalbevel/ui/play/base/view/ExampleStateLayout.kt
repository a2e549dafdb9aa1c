/*
 * A data-bound bar that shows a Lottie icon and a text label for the example state; it registers
 * itself as the click handler of the inflated layout, and hide collapses both children and the bar
 * itself.
 */
package com.dalbevel.ui.play.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.zenvaro.jd100.R
import app.databinding.LottieTextBinding

class ExampleStateLayout(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {
    private val binding = DataBindingUtil.inflate<LottieTextBinding>(
        LayoutInflater.from(context),
        R.layout.layout_example_state, this, true
    )

    init {
        binding.setClickHandler(this@ExampleStateLayout)
    }

    /**
     * Both children are set to GONE along with the bar, so setting only the bar visible again
     * would still show nothing.
     */
    fun hide() {
        binding.lottieIcon.visibility = GONE
        binding.label.visibility = GONE
        visibility = GONE
    }

    /**
     * No view id is matched, so a click does nothing.
     */
    override fun onClick(v: View?) {
        // 目前点击不做处理
        when (v?.id) {
        }
    }

}
