/*
 * A fading overlay holding a web view and a close button for an example. Tapping close fades the
 * layout out, then calls the listener to start the example, start the explanation or end it,
 * chosen by exampleMode. setShowing drives animateVisibility and, when hiding, also hides the
 * close button and may ask the page to skip ahead. While locked is set, both the fade and the
 * listener call are skipped.
 */
package com.dalbevel.ui.m_play.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenvaro.jd100.R
import app.drag.SimpleAnimatorListener
import app.util2.ClickThrottle as ClickChecker
import com.microsoft.clarity.databinding.ExampleLayoutBinding
import example.DoExampleListener
import app.util.Logger as LogUtils

class MExampleLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs), View.OnClickListener {
    private val binding: ExampleLayoutBinding = ExampleLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    private lateinit var doExampleListener: DoExampleListener
    private var isShowing: Boolean = false
    private var fadeAnimator: ObjectAnimator? = null
    var onShowMyAsk: ((Boolean, Boolean) -> Unit)? = null
    private var skipEnabled = false
    private var locked = false //例题锁定，即使点击也无效

    private var currentExampleId: String? = null
    /**
     * In dispatchExampleAction, 0 starts the example, 1 starts the explanation, and any other
     * value ends it and clears currentExampleId.
     */
    private var exampleMode = 0
    var askQuestionSectionId: String? = null

    init {
        binding.closeImg.setOnClickListener(this)
    }

    /** Must be called before the close button can be tapped. */
    fun setDoExampleListener(listener: DoExampleListener) {
        doExampleListener = listener
    }

    private fun skipToTransitionPage() {
        if (skipEnabled) {
            // Runs a script in the page through a javascript: URL, and only when skipEnabled is
            // set.
            binding.webView.loadUrl("javascript:skipTo('/hd/transitionPage')")
        }
    }

    private fun dispatchExampleAction() {
        if (locked) return
        when (exampleMode) {
            0 -> {
                doExampleListener.startExample()
            }
            1 -> {
                doExampleListener.startExplain()
            }
            else -> {
                currentExampleId = null
                doExampleListener.endExample()
            }
        }
    }

    private fun setCloseVisible(visible: Boolean) {
        binding.closeImg.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    private fun setShowing(show: Boolean) {
        if (locked) return
        animateVisibility(show)
        isShowing = show
        if (!show) {
            setCloseVisible(false)
            skipToTransitionPage()
        }
    }

    private fun animateVisibility(show: Boolean) {
        LogUtils.debug("HdExampleLayout show: $show")
        // Cancelling a running fade-out still fires its end callback, which sets INVISIBLE. The
        // VISIBLE assignment below comes after the cancel, so a quick hide followed by a show ends
        // up visible.
        if (fadeAnimator?.isRunning == true) {
            fadeAnimator?.cancel()
        }
        // Showing fades alpha from 0.6 to 1 and hiding fades from 1 to 0, each over 400 ms. The
        // view is made VISIBLE first so that a fade-out is drawn at all.
        fadeAnimator = ObjectAnimator.ofFloat(this, "alpha", if (show) 0.6f else 1f, if (show) 1f else 0f)
        visibility = View.VISIBLE
        fadeAnimator?.duration = 400
        fadeAnimator?.removeAllListeners()
        fadeAnimator?.addListener(object : SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                // Only a hide ends as INVISIBLE, which keeps the layout's space in its parent.
                if (!show) {
                    visibility = View.INVISIBLE
                }
            }
        })
        fadeAnimator?.start()
    }

    override fun onClick(v: View?) {
        // 防止快速重复点击
        if (ClickChecker.isFastClick("com/dalbevel/ui/m_play/view/MExampleLayoutonClick(Landroid/view/View;)V", 500L)) return
        val id = v?.id
        when (id) {
            R.id.close_img -> {
                // The layout hides first and then notifies, so the listener runs while the
                // fade-out is already under way. A locked layout does neither.
                setShowing(false)
                dispatchExampleAction()
            }
        }
    }
}
