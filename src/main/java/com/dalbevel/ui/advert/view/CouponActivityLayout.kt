/*
 * Hosts a coupon promotion overlay, inflated through data binding with this view as its click
 * handler: a reminder card, a gift button and a "remind use" tip. showRemindCoupon and
 * showGetCoupon both lead to animateCoupon. It flies a temporary coupon image along an upward
 * curve from a source view to the gift button, shrinking it to 22×11 dp. When the get-coupon
 * layout closes without its coupon being tapped, the gift switches to its opened image and the tip
 * appears with a rounded dark background. The CouponLayoutListener hears when the get-coupon
 * layout is shown or dismissed and when a coupon is clicked.
 */
package com.dalbevel.ui.advert.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.zenvaro.jd100.R
import app.databinding.LayoutCouponActivityBinding
import shape.OffsetTriangleEdgeTreatment
import app.util2.DensityUtils
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

class CouponActivityLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), View.OnClickListener {

    /**
     * Inflated in init with attachToRoot true, so the layout's views become children of this
     * ConstraintLayout.
     */
    val binding: LayoutCouponActivityBinding

    /**
     * Every call uses ?., so events raised before setCouponLayoutListener is called are silently
     * dropped.
     */
    private var listener: CouponLayoutListener? = null

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_coupon_activity, this, true
        )
        // Routes clicks declared in the layout into onClick below.
        binding.setClick(this)
    }

    fun setCouponLayoutListener(couponLayoutListener: CouponLayoutListener) {
        this.listener = couponLayoutListener
    }

    /**
     * The coupon flies from the reminder card to the gift button only once the reminder closes and
     * fires its close listener; the card is made visible after the reminder is started.
     */
    fun showRemindCoupon() {
        binding.remindCouponView.setCloseListener {
            animateCoupon(binding.remindCouponView.getCouponView(), binding.couponActivityBtn)
        }
        binding.remindCouponView.visibility = View.VISIBLE
    }

    fun showCouponButton() {
        visibility = View.VISIBLE
        binding.couponActivityBtn.visibility = View.VISIBLE
    }

    fun showGetCoupon() {
        //显示领取优惠券的提示框
        binding.remindCouponView.visibility = View.GONE
        // The reminder is hidden and its countdown stopped before the get-coupon layout is added
        // on top.
        binding.remindCouponView.cancelCountDown()
        val getCouponLayout = GetCouponLayout(context)
        // Added last and at full size, so it covers every existing child of this layout.
        addView(getCouponLayout, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT))
        //设置优惠券布局关闭回调
        getCouponLayout.setCloseCallback { isCouponButtonClicked ->
            //若点击了优惠券图片，则回调点击事件
            if (isCouponButtonClicked) {
                listener?.onCouponClicked()
            } else {
                // The flight to the gift button runs only when the layout closes without a coupon
                // tap; a tap goes straight to onCouponClicked.
                animateCoupon(getCouponLayout.getCouponImageView(), binding.couponActivityBtn) {
                    binding.couponActivityBtn.showOpenedGift()
                    createBackground()
                }
            }
            // Fires in both branches at once, while the coupon flight (400–650 ms) may still be
            // running.
            listener?.onGetCouponDismissed()
        }
        getCouponLayout.playRevealAnimation()
        listener?.onGetCouponShown()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.coupon_activity_btn -> {
                // Tapping the gift hides the tip and reports a coupon click.
                binding.remindUseTv.visibility = View.GONE
                listener?.onCouponClicked()
            }
            R.id.remind_use_tv -> {
                binding.remindUseTv.visibility = View.GONE
            }
        }
    }

    private fun animateCoupon(
        startView: View,
        endView: View,
        onEnd: ((Animator) -> Unit)? = null
    ) {
        // Measured size of the source view; if it has not been laid out yet, this is 0 and the
        // flying image starts with zero size.
        val startWidth = startView.width
        val startHeight = startView.height
        val endWidth = DensityUtils.dp2px(22f)
        val endHeight = DensityUtils.dp2px(11f)

        val couponImageView = AppCompatImageView(context).apply {
            setImageResource(R.drawable.img_coupon100)
        }

        // This one params object is resized on every animation frame in updatePathPosition.
        val layoutParams = ConstraintLayout.LayoutParams(startWidth, startHeight)
        addView(couponImageView, layoutParams)

        val couponLayoutLocation = IntArray(2)
        // Window positions are turned into this layout's coordinates by subtracting this layout's
        // own window position.
        getLocationInWindow(couponLayoutLocation)

        val startViewLocation = IntArray(2)
        startView.getLocationInWindow(startViewLocation)

        val endViewLocation = IntArray(2)
        endView.getLocationInWindow(endViewLocation)

        // The path starts at the centre of startView but ends at endView's top-left corner.
        val startX = startViewLocation[0] - couponLayoutLocation[0] + startView.width / 2f
        val startY = startViewLocation[1] - couponLayoutLocation[1] + startView.height / 2f
        val endX = (endViewLocation[0] - couponLayoutLocation[0]).toFloat()
        val endY = (endViewLocation[1] - couponLayoutLocation[1]).toFloat()

        val path = Path().apply {
            moveTo(startX, startY)
            // The control point sits 100 dp straight above the start, so the coupon rises first
            // and then curves down to the end.
            quadTo(startX, startY - DensityUtils.dp2px(100f), endX, endY)
        }

        val pathMeasure = PathMeasure(path, false)
        val currentPosition = FloatArray(2)

        val animator = ValueAnimator.ofFloat(0f, pathMeasure.length).apply {
            // Half a millisecond per pixel of path length, clamped to 400–650 ms. A 1000 px path
            // gives 500 ms, 2000 px gives 1000 then 650, and 600 px gives 300 then 400.
            duration = (500 * (pathMeasure.length / 1000f)).toLong()
            if (duration > 650L)
                duration = 650L
            else if (duration < 400L)
                duration = 400L
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                updatePathPosition(
                    pathMeasure, currentPosition, startWidth, endWidth, startHeight, endHeight,
                    layoutParams, couponImageView, animation
                )
            }
        }

        animator.start()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit
            override fun onAnimationEnd(animator: Animator) {
                // Android also calls onAnimationEnd after a cancel, so the temporary image is
                // removed in that case too.
                removeView(couponImageView)
                onEnd?.invoke(animator)
            }

            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
        })
    }

    private fun updatePathPosition(
        pathMeasure: PathMeasure,
        currentPosition: FloatArray,
        startWidth: Int,
        endWidth: Int,
        startHeight: Int,
        endHeight: Int,
        layoutParams: ConstraintLayout.LayoutParams,
        couponImageView: AppCompatImageView,
        animation: ValueAnimator
    ) {
        // The animated value is the distance in pixels travelled along the path.
        val distance = (animation.animatedValue as Float) * 1.0f
        pathMeasure.getPosTan(distance, currentPosition, null)
        // The size shrinks linearly with the fraction of path covered. From 200×100 px to 66×33
        // px, halfway gives 133×66.
        val currentStartWidth = startWidth + (endWidth - startWidth) * (distance / pathMeasure.length)
        val currentStartHeight = startHeight + (endHeight - startHeight) * (distance / pathMeasure.length)
        layoutParams.apply {
            width = currentStartWidth.toInt()
            height = currentStartHeight.toInt()
        }
        couponImageView.layoutParams = layoutParams
        // The image is added without constraints, so it sits at this layout's origin and its
        // top-left corner follows the path point.
        couponImageView.translationX = currentPosition[0]
        // Height only shrinks here, so this term pushes the image down by a quarter of the height
        // lost. Going from 100 to 40 px adds 15 px.
        couponImageView.translationY = currentPosition[1] - (currentStartHeight - startHeight) / 4
    }

    private fun createBackground() {
        binding.remindUseTv.visibility = View.VISIBLE
        val shapeAppearanceModel = ShapeAppearanceModel.builder().apply {
            setAllCorners(com.google.android.material.shape.RoundedCornerTreatment())
            setAllCornerSizes(DensityUtils.dp2px(8f).toFloat())
            setBottomEdge(OffsetTriangleEdgeTreatment(DensityUtils.dp2px(8f), false, DensityUtils.dp2px(25f).toFloat()))
        }.build()

        val materialShapeDrawable = MaterialShapeDrawable(shapeAppearanceModel).apply {
            // 0xB3 alpha makes this black fill about 70% opaque.
            setTint(Color.parseColor("#B3000000"))
            setPaintStyle(Paint.Style.FILL)
        }

        binding.remindUseTv.background = materialShapeDrawable
    }

    /**
     * onCouponClicked fires both for a gift button tap and for a coupon tap inside the get-coupon
     * layout.
     */
    interface CouponLayoutListener {
        fun onCouponClicked()
        fun onGetCouponShown()
        fun onGetCouponDismissed()
    }
}
