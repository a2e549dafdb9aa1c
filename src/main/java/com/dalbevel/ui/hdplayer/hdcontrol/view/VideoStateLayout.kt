/*
 * Player overlay that shows either an action state, made of an action view and a message, or an
 * error state, made of a message and a handle button. It can also stay visible with all of its
 * content hidden. Each method sets all four inner views explicitly, so any state fully replaces
 * the previous one whatever the call order. Taps on the handle button reach the listener given to
 * setOnHandleErrorListener, and do nothing until one is set.
 */
package com.dalbevel.ui.hdplayer.hdcontrol.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil

import com.zenvaro.jd100.R

import listener.ErrorListener

import app.databinding.LottieButtonBinding as VideoStateBinding

class VideoStateLayout @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr), View.OnClickListener {

    private val binding: VideoStateBinding
    private var errorListener: ErrorListener? = null

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.hd_video_state_layout, this, true
        )
        // Makes this view the click handler for the inflated layout, which is how taps on
        // handle_error_tv reach onClick.
        binding.setClickHandler(this)
    }

    fun hide() {
        binding.actionView.visibility = View.GONE
        binding.actionTv.visibility = View.GONE
        binding.errorTv.visibility = View.GONE
        binding.handleErrorTv.visibility = View.GONE
        visibility = View.GONE
    }

    fun hideContent() {
        binding.actionView.visibility = View.GONE
        binding.actionTv.visibility = View.GONE
        binding.errorTv.visibility = View.GONE
        binding.handleErrorTv.visibility = View.GONE
        visibility = View.VISIBLE
    }

    /**
     * handleText defaults to the Chinese "retry" label; passing null leaves the button empty.
     */
    fun showError(msg: String?, handleText: String? = "重试") {
        binding.actionView.visibility = View.GONE
        binding.actionTv.visibility = View.GONE
        binding.errorTv.visibility = View.VISIBLE
        // A null message shows as empty text rather than as the word null.
        binding.errorTv.text = msg ?: ""
        binding.handleErrorTv.visibility = View.VISIBLE
        binding.handleErrorTv.text = handleText
        visibility = View.VISIBLE
    }

    fun showAction(action: String?) {
        binding.actionView.visibility = View.VISIBLE
        binding.actionTv.visibility = View.VISIBLE
        binding.errorTv.visibility = View.GONE
        binding.handleErrorTv.visibility = View.GONE
        binding.actionTv.text = action ?: ""
        visibility = View.VISIBLE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Only the handle button is acted on; clicks on any other id fall through.
            R.id.handle_error_tv -> errorListener?.onHandleError()
        }
    }

    /**
     * The end of a trial: the message the players in the build show when a trial ends, with no
     * handle button.
     */
    fun showTrialTip() {
        // Goes through the action state, so neither the error message nor the handle button
        // appears with this tip.
        showAction("试听结束，升级为 VIP 课可查看完整视频")
    }

    fun setOnHandleErrorListener(errorListener: ErrorListener) {
        this.errorListener = errorListener
    }
}

// The overlay's layout (hd_video_state_layout) binds its views under these names.
private val VideoStateBinding.actionView: View get() = lottieIcon
private val VideoStateBinding.actionTv get() = actionLabel
private val VideoStateBinding.errorTv get() = leftLabel
private val VideoStateBinding.handleErrorTv get() = rightLabel
