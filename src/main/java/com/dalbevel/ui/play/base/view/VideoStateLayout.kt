/*
 * A ConstraintLayout overlay that inflates a data-bound layout and switches it between four
 * states: hidden, blank but visible, loading (icon plus caption) and error (two labels). Each
 * state method sets all four child visibilities before the container's own, so the result never
 * depends on which state came before. Clicks from the bound layout come back to onClick, which
 * forwards only the handle_error_tv click to the ActionCallback set through
 * setOnHandleErrorListener.
 */
package com.dalbevel.ui.play.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.video.ui.ActionCallback
import com.zenvaro.jd100.R
import app.databinding.LottieButtonBinding

class VideoStateLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private val binding: LottieButtonBinding

    private var onHandleErrorListener: ActionCallback? = null

    init {
        // Passing this with attachToRoot true puts the inflated views inside this layout, and
        // setClickHandler(this) routes the layout's click bindings to onClick.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.hd_video_state_layout,
            this,
            true
        )
        binding.setClickHandler(this)
    }

    fun hideLayout() {
        binding.lottieIcon.visibility = View.GONE
        binding.actionLabel.visibility = View.GONE
        binding.leftLabel.visibility = View.GONE
        binding.rightLabel.visibility = View.GONE
        visibility = View.GONE
    }

    /**
     * The container becomes visible while every child stays gone, which leaves a blank overlay.
     */
    fun showLayout() {
        binding.lottieIcon.visibility = View.GONE
        binding.actionLabel.visibility = View.GONE
        binding.leftLabel.visibility = View.GONE
        binding.rightLabel.visibility = View.GONE
        visibility = View.VISIBLE
    }

    /**
     * A null leftText is shown as an empty string. When the caller omits rightText, the fixed
     * default label is used.
     */
    fun showError(leftText: String?, rightText: String = "重试") {
        binding.lottieIcon.visibility = View.GONE
        binding.actionLabel.visibility = View.GONE
        binding.leftLabel.visibility = View.VISIBLE
        binding.leftLabel.text = leftText ?: ""
        binding.rightLabel.visibility = View.VISIBLE
        binding.rightLabel.text = rightText
        visibility = View.VISIBLE
    }

    fun showLoading(text: String?) {
        binding.lottieIcon.visibility = View.VISIBLE
        binding.actionLabel.visibility = View.VISIBLE
        binding.leftLabel.visibility = View.GONE
        binding.rightLabel.visibility = View.GONE
        binding.actionLabel.text = text ?: ""
        visibility = View.VISIBLE
    }

    /**
     * A null view or any other id is ignored. Until a listener is registered, the error click does
     * nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id ?: return) {
            R.id.handle_error_tv -> onHandleErrorListener?.onAction()
        }
    }

    fun setOnHandleErrorListener(listener: ActionCallback) {
        onHandleErrorListener = listener
    }
}
