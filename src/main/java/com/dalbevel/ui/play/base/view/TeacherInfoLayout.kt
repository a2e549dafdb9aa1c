/*
 * Shows and hides a teacher introduction panel over the player. show fills the text, loads the
 * portrait, slides the panel in from the right and starts a 20-second auto-hide timer.
 * showIfAllowed wraps show with a per-teacher record that is read before the show and written
 * after it succeeds. hide copies the panel to a bitmap, makes the panel GONE, and flies the copy
 * along a curve toward a given view. The inAnim flag is cleared by TeacherSlideListener and
 * TeacherFlyListener and blocks a second animation while one runs.
 */
package com.dalbevel.ui.play.base.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Path
import android.graphics.PathMeasure
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.databinding.LayoutPlayTeacherInfoBinding
import app.util.Logger
import app.util2.TaskScheduler
import app.util2.TimeUtil
import com.zenvaro.jd100.R
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.TeacherIntroduceInfo
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.dpToPx
import com.dalbevel.utils.toBitmap
import elverel.TeacherShowTimes
import app.video.ui.DailyRecordHelper
import app.imageload.ImageLoader

class TeacherInfoLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = DataBindingUtil.inflate<LayoutPlayTeacherInfoBinding>(
        LayoutInflater.from(context), R.layout.layout_play_teacher_info, this, true
    )

    private val root = this

    /**
     * Set true when a slide or fly animation starts and reset by the listeners when it ends; show,
     * animateSlide and teacherFlyAnim return early while it is true.
     */
    var inAnim = false

    private var countdownTimer: TaskScheduler? = null

    /**
     * Called when the auto-hide timer fires and when the dismiss icon is tapped; neither path
     * hides the panel by itself.
     */
    private var onHide: (() -> Unit)? = null

    init {
        root.setOnClickListener { onRootClicked(it) }
        binding.iconIv.setOnClickListener { onDismissClicked(it) }
    }

    fun setOnHide(onHide: () -> Unit) {
        this.onHide = onHide
    }

    private fun updateFlyFrame(
        pathMeasure: PathMeasure,
        currentPosition: FloatArray,
        startWidth: Int,
        endWidth: Int,
        startHeight: Int,
        endHeight: Int,
        layoutParams: FrameLayout.LayoutParams,
        flyView: AppCompatImageView,
        animator: ValueAnimator
    ) {
        // The animated value is a distance along the path, from 0 up to its length, not a 0..1
        // fraction.
        val value = animator.animatedValue as Float
        pathMeasure.getPosTan(value, currentPosition, null)
        // Size follows path progress linearly: with length 500, value 250 gives fraction 0.5, so a
        // width going from 100 to 40 becomes 100 + (-60 × 0.5) = 70.
        val fraction = value / pathMeasure.length
        layoutParams.width = (startWidth + (endWidth - startWidth) * fraction).toInt()
        layoutParams.height = (startHeight + (endHeight - startHeight) * fraction).toInt()
        flyView.layoutParams = layoutParams
        flyView.translationX = currentPosition[0]
        flyView.translationY = currentPosition[1]
    }

    fun release() {
        countdownTimer?.cancel()
    }

    /**
     * 隐藏老师信息
     * @param view
     *          小窗模式的view
     */
    fun hide(view: View, parentView: ViewGroup) {
        val intArray = IntArray(2)
        getLocationOnScreen(intArray)
        val teacherBmp = toBitmap(root)
        // With isReverse false the views are swapped inside teacherFlyAnim, so the copy flies from
        // this panel to view, and nothing runs on end.
        teacherFlyAnim(
            root.context,
            teacherBmp,
            view,
            root,
            parentView,
            false,
            onEnd = {
            }
        )
        root.visibility = View.GONE
    }

    /**
     * 展示老师信息
     */
    fun show(
        teacherInfo: TeacherIntroduceInfo,
        smallView: View,
        parentView: ViewGroup
    ): Boolean {
        // Refuses when the info is invalid, when the panel is not GONE (it is shown, or INVISIBLE
        // while being prepared), or when an animation is running.
        if (!teacherInfo.valid() || root.visibility != View.GONE || inAnim) {
            return false
        }
        // INVISIBLE, unlike GONE, lets the panel be laid out, so root.width is known in the posted
        // slide without the panel showing early.
        root.visibility = INVISIBLE
        // 加载老师头像
        ImageLoader.getInstance().load(teacherInfo.teacherImg).into(binding.arrowIv)
        // Posted so the portrait has a measured height: a portrait 100 px tall gives a 20 px
        // overlap, applied as a negative top margin.
        binding.arrowIv.post {
            // 头像覆盖在信息上
            val pxValue = (binding.arrowIv.height * 0.2f).toInt()
            val layoutParams = binding.rootLayout.layoutParams as LayoutParams
            Logger.log("overlap $pxValue ")
            layoutParams.topMargin = -pxValue
            binding.rootLayout.layoutParams = layoutParams
        }
        binding.gradientTitle.text = teacherInfo.name
        binding.titleText.text = teacherInfo.title
        binding.gradientSubtitle.text = teacherInfo.summary
        binding.priceText.text = teacherInfo.detail

        binding.root.post {
            // Slides in from one panel width right of its resting place to translationX 0 over 800
            // ms.
            root.animateSlide(true, root.width.toFloat()) {  }
        }

        resetAutoHideTimer()

        return true
    }

    private fun onDismissClicked(view: View) {
        countdownTimer?.cancel()
        countdownTimer = null
        onHide?.invoke()
    }

    /**
     * 按当天的展示记录决定是否展示老师信息
     * @param teacherInfo
     *          老师信息
     * @param smallView
     *          小窗模式的view
     * @return whether show success
     */
    fun showIfAllowed(
        teacherInfo: TeacherIntroduceInfo,
        smallView: View,
        parentView: ViewGroup
    ): Boolean {
        if (!teacherInfo.valid()) return false
        val nowDate = TimeUtil.formatNow("yyyy-MM-dd")
        val teacherId = teacherInfo.teacherId
        // A null record means the teacher is not shown, and the stored count stays unchanged.
        val chargeTimes = queryChargeInfo(teacherId, nowDate) ?: return false
        if (!show(teacherInfo, smallView, parentView)) return false
//        更新时间
        DataStoreProperty.saveTeacherIntroduceTime(teacherInfo.teacherId, chargeTimes.date, chargeTimes.times + 1)
        return true
    }

    private fun resetAutoHideTimer() {
        countdownTimer?.cancel()
        // 20 * 1000L is 20 000 ms; any earlier task is cancelled first, so only the latest show's
        // timer can fire.
        countdownTimer = TaskScheduler().startDelayed(20 * 1000L) {
            onHide?.invoke()
            countdownTimer = null
        }
    }

    private fun queryChargeInfo(teacherId: String, day: String): TeacherShowTimes? {
        val times = DataStoreProperty.getTeacherIntroduceTime(teacherId)
        val ischargeaccount = UserUtils.getInstanceHolder().getUser().ischargeaccount
        // The flag passed on is true only when ischargeaccount is exactly 1; null or any other
        // value gives false.
        return DailyRecordHelper.refreshRecord(times, day, ischargeaccount != null && ischargeaccount == 1)
    }

    // 拦截点击，不向下层传递
    private fun onRootClicked(view: View) {
    }

    private fun animateSlide(
        slideIn: Boolean,
        distance: Float,
        onEnd: (() -> Unit)?
    ) {
        if (inAnim) return
        root.visibility = VISIBLE
        inAnim = true
        // Sliding in animates translationX from distance to 0, and sliding out from 0 to distance;
        // the listener clears inAnim and, after a slide-out, hides the panel.
        ObjectAnimator.ofFloat(
            root, "translationX",
            if (slideIn) distance else 0f,
            if (slideIn) 0f else distance
        ).apply {
            duration = 800
            start()
        }.addListener(TeacherSlideListener(slideIn, root, onEnd))
    }

    private fun teacherFlyAnim(
        context: Context,
        flyBmp: Bitmap,
        startView: View,
        endView: View,
        container: ViewGroup,
        isReverse: Boolean,
        onEnd: ((Animator) -> Unit)? = null
    ) {
        if (inAnim) {
            return
        }
        inAnim = true
        // With isReverse false the two views swap, so the flight starts at endView and ends at
        // startView.
        var startView = startView
        var endView = endView
        if (!isReverse) {
            startView = endView.also {
                endView = startView
            }
        }

        val width1 = startView.width
        val height1 = startView.height
        val width2 = endView.width
        val height2 = endView.height

        val flyView = AppCompatImageView(context)
        flyView.setImageBitmap(flyBmp)
        val layoutParams = FrameLayout.LayoutParams(width1, height1)
        container.addView(flyView, container.indexOfChild(root) + 1, layoutParams)

        val linLoc = IntArray(2)
        container.getLocationOnScreen(linLoc)
        val linLeft = linLoc[0]
        val linTop = linLoc[1]

        val leftLocs = IntArray(2)
        val rightLocs = IntArray(2)

        startView.getLocationOnScreen(leftLocs)
        endView.getLocationOnScreen(rightLocs)

        val startX = (leftLocs[0] - linLeft).toFloat()
        val startY = (leftLocs[1] - linTop).toFloat()

        val endX = (rightLocs[0] - linLeft).toFloat()
        val endY = (rightLocs[1] - linTop).toFloat()

        //生成贝塞尔曲线路径
        val path = Path().apply {
            moveTo(startX, startY)
            // The control point sits halfway across and 100 dp above the start, so the curve arcs
            // upward between the two views.
            val midY = startY - dpToPx(100f)
            val midX = (startX + endX) / 2
            quadTo(midX, midY, endX, endY)
        }

        val pathMeasure = PathMeasure(path, false)
        val currentPosition = FloatArray(2) { 0f }
        // The duration is 800 ms per 1000 px of path, clamped to 300–800 ms: 500 px gives 400 ms,
        // 200 px gives 160 and then 300, and 1500 px gives 1200 and then 800.
        val mCTime = (800 * (pathMeasure.length / 1000)).toLong()
        ValueAnimator.ofFloat(0f, pathMeasure.length).apply {
            duration = mCTime.coerceIn(300L, 800L)
            interpolator = LinearInterpolator()
            addUpdateListener {
                updateFlyFrame(pathMeasure, currentPosition, width1, width2, height1, height2, layoutParams, flyView, it)
            }
            addListener(TeacherFlyListener(container, flyView, onEnd, this@TeacherInfoLayout))
            start()
        }
    }
}
