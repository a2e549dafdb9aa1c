/*
 * Builds a phone player's top bar that routes taps on its icons to a ControlBarListener and shows
 * or hides itself with a 200 ms slide or fade. Taps do nothing until setTopControlBarListener is
 * called, and nothing after release, because every handler calls the listener null-safely. Both
 * show/hide paths share the animating flag and currentAnimator, so a new request without force is
 * dropped while one runs. A highlight popup is held in popupWindow and tints its icon while open;
 * hiding the bar or releasing it dismisses the popup.
 */
package com.dalbevel.ui.play.phonePlayer.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.drag.SimpleAnimatorListener
import com.bumptech.glide.Glide
import com.zenvaro.jd100.R
import com.dalbevel.MainApplication
import com.dalbevel.model.TeacherIntroduceInfo
import com.dalbevel.ui.play.base.view.TopControlBar
import com.dalbevel.utils.dpToPx
import com.dalbevel.utils.getColor
import com.dalbevel.utils.getDensity
import com.dalbevel.utils.getDimension2
import com.dalbevel.utils.getDrawable
import com.dalbevel.widget.MaterialPopupWindow
import app.databinding.UserAvatarBinding
import app.imageload.ImageLoader

class PhoneTopControlBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TopControlBar(context, attrs, defStyleAttr) {

    /**
     * Attached to this view at construction, so every view the handlers and setters reach exists
     * before init runs.
     */
    private val binding = DataBindingUtil.inflate<UserAvatarBinding>(
        LayoutInflater.from(context),
        R.layout.layout_phone_top_bar, this, true
    )
    private var listener: TopControlBar.ControlBarListener? = null
    /**
     * True from an animation's start until its end listener runs; both show/hide paths return
     * early while it is set unless force is passed.
     */
    private var animating = false
    /**
     * Kept so that a later show/hide request can cancel a running animation before starting its
     * own.
     */
    private var currentAnimator: Animator? = null
    /**
     * Non-null only while a highlight popup is open; its dismiss listener, hideTeacherInfo and
     * release all clear it.
     */
    private var popupWindow: MaterialPopupWindow? = null
    /**
     * Last value given to setHighLight; a highlight tap with null text builds no popup.
     */
    private var highlightText: String? = null

    private var tapCount = 0 // 记录点击次数
    private var lastTapTime = 0L // 记录上次点击时间

    companion object {
        private const val TAP_TIMEOUT = 500L // 连续点击的时间间隔，单位为毫秒
    }

    init {
        setupClickListeners()
        binding.countText.isSelected = true
    }

    private fun setupClickListeners() {
        // Each handler forwards to one listener callback: like icon to onPlayClick, projection to
        // onFullScreenClick, ask to onBackClick, comment to onNextClick, teacher image to
        // onShareClick. The title feeds the triple-tap counter, and the highlight icon opens the
        // popup.
        binding.likeIcon.setOnClickListener { view -> onBackClick(view) }

        // 投屏按钮
        binding.videoControlProjectionIv.setOnClickListener { view -> onProjectionClick(view) }

        binding.videoControlAskIv.setOnClickListener { view -> onAskClick(view) }

        binding.commentIcon.setOnClickListener { view -> onMoreClick(view) }

        binding.teacherImgIv.setOnClickListener { view -> onTeacherClick(view) }

        binding.countText.setOnClickListener { view -> onTitleClick(view) }

        binding.highlightsTv.setOnClickListener { view->
            onHighlightsClick(view)
        }
    }

    private fun onAskClick(view: View?) {
        listener?.onBackClick()
    }

    private fun onMoreClick(view: View?) {
        listener?.onNextClick()
    }

    private fun onTeacherClick(view: View?) {
        listener?.onShareClick()
    }

    private fun onTitleClick(view: View?) {
        onTripleTap()
    }

    private fun onHighlightsClick(view: View?){
        // 在点击事件中显示提示信息
        highlightText?.let { text ->
            popupWindow = MaterialPopupWindow.Builder2(context)
                .setText(text)
                .setTextColor(Color.WHITE)
                .setMaxWidth((getDensity() / 3).toInt())
                .setElevation(8f) // 设置阴影
                .setArrow(MaterialPopupWindow.ArrowDirection.TOP, 8f, dpToPx(15f).toFloat())
                .setGradient(
                    intArrayOf(0xFF0B9BFB.toInt(), 0xFF198CFE.toInt()),
                    GradientDrawable.Orientation.LEFT_RIGHT
                )
                .build()
            // Runs on any dismiss, including one from hideTeacherInfo or release, so the icon
            // always goes back to white and the reference is dropped.
            popupWindow?.setOnDismissListener {
                binding.highlightsTv.setColorFilter(
                    ContextCompat.getColor(
                        MainApplication.getInstance(), R.color.white
                    ), PorterDuff.Mode.SRC_IN
                )
                popupWindow = null
            }
            popupWindow?.showAt(binding.highlightsTv)
            // The icon stays tinted in the primary colour while the popup is shown.
            binding.highlightsTv.setColorFilter(
                ContextCompat.getColor(
                    MainApplication.getInstance(), R.color.colorPrimary
                ), PorterDuff.Mode.SRC_IN
            )
        }
    }

    fun setTopControlBarListener(listener: TopControlBar.ControlBarListener?) {
        this.listener = listener
    }

    /**
     * When animated is false, the bar still animates, sliding on translationY by its measured
     * height. For example, with measuredHeight 120, a show runs from -120 to 0 and a hide from 0
     * to -120.
     */
    override fun setControlsState(show: Boolean, force: Boolean, animated: Boolean) {
        if (animated) {
            animateAlpha(show, force)
            return
        }
        if (animating && !force) return
        // Cancel comes before visibility is set, so if an old hide's end listener sets GONE on
        // cancel, VISIBLE below overrides it.
        currentAnimator?.cancel()
        // Visible even for a hide so that the slide-out can be seen; GONE is only set when the
        // hide ends.
        visibility = VISIBLE
        hideTeacherInfo()
        val animator = ObjectAnimator.ofFloat(
            this,
            "translationY",
            if (show) -measuredHeight.toFloat() else 0f,
            if (show) 0f else -measuredHeight.toFloat()
        )
        currentAnimator = animator
        animator.duration = 200
        animator.start()
        animating = true

        animator.addListener(object : SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                // Only a hide ends in GONE, and animating is cleared either way.
                if (!show) {
                    visibility = GONE
                }
                animating = false
            }
        })
    }


    /**
     * Animate the alpha of the bar with fade in/out animation.
     * 通过设置 alpha 动画显示控制栏
     */
    private fun animateAlpha(show: Boolean, force: Boolean) {
        // Uses the same guard, cancel and visibility order as the slide path, but fades alpha 0 to
        // 1 to show and 1 to 0 to hide.
        if (animating && !force) return

        currentAnimator?.cancel()
        visibility = VISIBLE
        hideTeacherInfo()
        val alphaStart = if (show) 0f else 1f
        val alphaEnd = if (show) 1f else 0f

        // 创建动画，修改透明度（alpha）
        val animator = ObjectAnimator.ofFloat(
            this, "alpha", alphaStart, alphaEnd
        )
        currentAnimator = animator
        animator.duration = 200
        animator.start()

        animating = true

        animator.addListener(object : SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                if (!show) {
                    visibility = GONE
                }
                animating = false
            }
        })
    }

    /**
     * Dismisses the highlight popup; its dismiss listener restores the icon tint.
     */
    override fun hideTeacherInfo() {
        popupWindow?.let {
            it.dismiss()
            popupWindow = null
        }
    }

    /**
     * Unlike hideTeacherInfo, this dismisses only a showing popup, and it drops the listener so
     * later taps reach nothing.
     */
    override fun release() {
        popupWindow?.let {
            if (it.isShowing) it.dismiss()
            popupWindow = null
        }
        listener = null
    }

    override fun getTeacherView(): AppCompatImageView {
        return binding.teacherImgIv
    }

    /**
     * Null or empty text hides the highlight icon; otherwise the icon is shown and the title is
     * capped at two thirds of getDensity()'s value.
     */
    override fun setHighLight(highLight: String?) {
        highlightText = highLight
        if (highLight == null || highLight.isEmpty()) {
            binding.highlightsTv.visibility = View.GONE
        } else {
            binding.highlightsTv.visibility = View.VISIBLE
            binding.countText.setMaxWidth((getDensity() * 2 / 3).toInt())
        }
    }

    /**
     * Has three cases: no info hides the image; info with no image URL shows the default drawable
     * on a blackLow background with no stroke; and a URL gets a 1 dp stroke and is loaded through
     * ImageLoader.
     */
    override fun setTeacherImg(info: TeacherIntroduceInfo?) {
        if (info == null) {
            Glide.with(this).clear(binding.teacherImgIv)
            binding.teacherImgIv.visibility = View.GONE
        } else {
            if (info.teacherImg.isNullOrEmpty()) {
                // Clearing any Glide request on the view first keeps an earlier load from
                // replacing the default drawable.
                Glide.with(this).clear(binding.teacherImgIv)
                binding.teacherImgIv.setImageDrawable(getDrawable(R.drawable.ic_player_teacher_default))
                binding.teacherImgIv.setBackgroundColor(getColor(R.color.blackLow))
                binding.teacherImgIv.strokeWidth = 0f
                binding.teacherImgIv.visibility = View.VISIBLE
            } else {
                binding.teacherImgIv.setBackgroundColor(getColor(R.color.phone_player_right_menu_bg))
                binding.teacherImgIv.strokeWidth = getDimension2(R.dimen.dp_1)
                ImageLoader.getInstance()
                    .load(
                        info.teacherImg
                    )
                    .into(binding.teacherImgIv)
                binding.teacherImgIv.visibility = View.VISIBLE
            }
        }
    }


    fun setTitleText(title: String) {
        binding.countText.text = title
    }

    fun setAreaView(area: String) {
        if (area.isEmpty()) {
            // INVISIBLE rather than GONE, so the area view keeps its space in the layout.
            binding.nameText.visibility = INVISIBLE
        } else {
            binding.nameText.visibility = VISIBLE
            binding.nameText.text = area
        }
    }


    /**
     * Counts title taps whose gaps are each at most 500 ms. For example, taps at 0, 300 and 700 ms
     * give counts 1, 2 and 3 and call onTeacherInfoClosed, while a 600 ms gap restarts the count
     * at 1.
     */
    private fun onTripleTap() {
        val currentTime = SystemClock.elapsedRealtime()
        val timeBetweenTaps = currentTime - lastTapTime

        // 如果间隔时间较长，重置点击次数
        if (timeBetweenTaps > TAP_TIMEOUT) {
            tapCount = 1
        } else {
            tapCount += 1
        }

        lastTapTime = currentTime

        // 如果达到三次点击，触发回调
        if (tapCount == 3) {
            tapCount = 0 // 重置点击次数
            // Zeroing the time makes the next tap's gap exceed the timeout, so a fourth quick tap
            // starts a new count instead of continuing.
            lastTapTime = 0L // 重置最后点击时间
            // 在这里处理三次点击事件
            listener?.onTeacherInfoClosed()
        }
    }

    private fun onBackClick(view: View?) {
        listener?.onPlayClick()
    }

    private fun onProjectionClick(view: View?) {
        listener?.onFullScreenClick()
    }

    fun showProjectionIcon() {
        binding.videoControlProjectionIv.visibility = View.VISIBLE
        // Padding depends on both feature icons, so it is recomputed after any change to either
        // icon's visibility.
        updateFeaturePadding()
    }

    /**
     * Gives the feature container 16 dp of side padding when the ask or projection icon is
     * visible, and none when both are hidden or gone.
     */
    private fun updateFeaturePadding() {
        if (binding.videoControlAskIv.visibility == View.VISIBLE || binding.videoControlProjectionIv.visibility == View.VISIBLE) {
            val padding = dpToPx(16f)
            binding.featureBackgroundLl.setPadding(padding, 0, padding, 0)
        } else {
            binding.featureBackgroundLl.setPadding(0, 0, 0, 0)
        }
    }

    fun setAskVisible(visible: Boolean) {
        binding.videoControlAskIv.visibility = if (visible) View.VISIBLE else View.GONE
        // The ask image is reset on every call, whether the icon is being shown or hidden.
        binding.videoControlAskIv.setImageResource(R.drawable.ic_hd_ask)
        updateFeaturePadding()
    }
}
