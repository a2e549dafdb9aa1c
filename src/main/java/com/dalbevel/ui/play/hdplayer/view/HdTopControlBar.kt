/*
 * Top bar for the HD player that inflates its layout and forwards clicks on the back icon, ask
 * button, ask icon and teacher image to a ControlHeadListener. The flags hasArea, hasTeacher and
 * hasAskButton record which optional items have content. setControlsExpanded combines those flags
 * with the expanded state, so the setters show an item at once only when the bar is already
 * expanded. animateVisibility fades the whole bar, and VisibilityAnimatorListener finishes each
 * fade.
 */
package com.dalbevel.ui.play.hdplayer.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingUtil
import com.zenvaro.jd100.R
import com.dalbevel.model.TeacherIntroduceInfo
import com.dalbevel.ui.play.base.view.TopControlBar
import databinding.LayoutHdTopBarBinding
import app.imageload.ImageLoader

class HdTopControlBar : TopControlBar {

    private lateinit var binding: LayoutHdTopBarBinding
    // Set while a fade animation runs; cleared by the animation's end listener
    internal var animating: Boolean = false
    /**
     * Kept so that a new fade can cancel the one still running.
     */
    private var fadeAnimator: ObjectAnimator? = null
    private var hasArea: Boolean = false
    private var expanded: Boolean = false
    private var hasTeacher: Boolean = false
    private var hasAskButton: Boolean = false
    private var listener: TopControlBar.ControlHeadListener? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
            : super(context, attrs, defStyle) {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is true, so the bar itself becomes the parent of the inflated layout.
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_hd_top_bar, this, true)

        // listener stays null until setHdControlHeadListener is called, so clicks before that do
        // nothing.
        binding.backIv.setOnClickListener {
            listener?.onBackClick()
        }
        binding.askButton.setOnClickListener {
            listener?.onAskButtonClick()
        }
        binding.askIv.setOnClickListener {
            listener?.onAskClick()
        }
        binding.teacherImgIv.setOnClickListener {
            listener?.onTeacherClick()
        }
    }

    override fun getTeacherView(): AppCompatImageView {
        return binding.teacherImgIv
    }

    /**
     * A call made while a fade runs is ignored unless force is true. For example, visible=false
     * animates alpha from 1 to 0 over 400 ms, and the end listener then sets the bar to GONE.
     */
    override fun animateVisibility(visible: Boolean, force: Boolean) {
        if (!animating || force) {
            // Cancelling the old fade runs its end listener, which clears animating and may set
            // GONE. The lines below then override both.
            fadeAnimator?.cancel()
            // The bar is made visible even for a fade-out, because a GONE bar would show no alpha
            // change.
            this.visibility = View.VISIBLE
            val animator = ObjectAnimator.ofFloat(
                    this, "alpha",
                    if (visible) 0.0f else 1.0f,
                    if (visible) 1.0f else 0.0f)
            animator.duration = 400L
            fadeAnimator = animator
            animator.start()
            animating = true
            animator.addListener(VisibilityAnimatorListener(visible, this))
        }
    }

    fun updateAskButton(quickAsk: Boolean, visible: Boolean) {
        // The ask icon's visibility does not depend on expanded, unlike the other optional items.
        binding.askIv.visibility = if (visible) View.VISIBLE else View.GONE
        binding.askIv.setImageResource(
                if (quickAsk) R.drawable.ic_hd_quick_ask else R.drawable.ic_hd_ask)
    }

    fun setControlsExpanded(expanded: Boolean) {
        this.expanded = expanded
        binding.backIv.visibility = if (expanded) View.VISIBLE else View.GONE
        binding.titleTv.visibility = if (expanded) View.VISIBLE else View.GONE
        binding.areaTv.visibility = if (expanded && hasArea) View.VISIBLE else View.GONE
        binding.askButton.visibility = if (expanded && hasAskButton) View.VISIBLE else View.GONE
        binding.teacherImgIv.visibility = if (expanded && hasTeacher) View.VISIBLE else View.GONE
    }

    fun setHdControlHeadListener(listener: TopControlBar.ControlHeadListener?) {
        this.listener = listener
    }

    /**
     * A null info clears the flag and hides the image whether or not the bar is expanded.
     */
    override fun setTeacherImg(info: TeacherIntroduceInfo?) {
        if (info != null) {
            hasTeacher = true
            ImageLoader.getInstance().load(info.teacherImg).into(this.binding.teacherImgIv)
            // When the bar is collapsed, the image stays hidden until setControlsExpanded(true)
            // reveals it.
            if (expanded) binding.teacherImgIv.visibility = View.VISIBLE
        } else {
            hasTeacher = false
            binding.teacherImgIv.visibility = View.GONE
        }
    }

    fun setTitleText(title: String) {
        binding.titleTv.text = title
    }

    /**
     * hasArea is never reset, so once any area text is set, the area shows whenever the bar is
     * expanded.
     */
    fun setAreaText(area: String) {
        hasArea = true
        if (expanded) binding.areaTv.visibility = View.VISIBLE
        binding.areaTv.text = area
    }

    /**
     * hasAskButton is never cleared, so the button stays tied to the expanded state from here on.
     */
    fun showAskButton() {
        hasAskButton = true
        if (expanded) binding.askButton.visibility = View.VISIBLE
    }
}
