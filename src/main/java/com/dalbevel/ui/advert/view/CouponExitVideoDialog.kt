/*
 * Builds a fixed-width confirmation dialog that asks the user whether to keep watching or leave,
 * shows a hint with styled spans, and fills a stacked banner of recent coupon users. Builder owns
 * the dialog and its binding. build() inflates the layout, wires both buttons and starts a
 * background fetch whose result is applied on the main thread. Either button cancels that fetch
 * before dismissing and running its callback, so a late response does not fill the banner after
 * the dialog is closed. CouponPageTransformer makes the banner pages look like a card stack.
 */
package com.dalbevel.ui.advert.view

import adapter.UseCouponUserAdapter
import android.graphics.Color
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import app.network.ApiService
import z6.BaseDialog
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.zenvaro.http.HttpRequest
import com.zenvaro.jd100.R
import com.dalbevel.MainApplication
import com.dalbevel.model.UseCouponUser
import app.common.AppCache
import com.zhpan.bannerview.BannerViewPager
import app.databinding.DialogCouponExitVideoBinding
import app.util2.DensityUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import result.RetrofitClient as ApiClient
import com.google.android.material.shape.RoundedCornerTreatment
import kotlin.math.abs

/**
 * The constructor is protected, so the dialog is meant to be created through Builder, which calls
 * it from inside this class.
 */
class CouponExitVideoDialog protected constructor(private val context: FragmentActivity) :
    BaseDialog(context, R.style.DialogTheme_Scale) {
    class Builder(
        private var context: FragmentActivity,
        private val minutes: Int,
        private val countinue: () -> Unit,
        private val exit: () -> Unit
    ) {
        private val dialog = CouponExitVideoDialog(context)
        private lateinit var binding: DialogCouponExitVideoBinding
        /**
         * Set by getPageData and cancelled by both button handlers.
         */
        private var pageJob: Job? = null

        private fun onContinueClicked(view: View) {
            pageJob?.cancel()
            dialog.dismiss()
            countinue()
        }

        private fun onExitClicked(view: View) {
            pageJob?.cancel()
            dialog.dismiss()
            exit()
        }

        private fun getPageData() {
            // Runs on GlobalScope, so the request outlives the dialog unless pageJob is cancelled
            // by one of the buttons.
            pageJob = GlobalScope.launch(Dispatchers.IO) {
                val advert = AppCache.couponAdvert
                val couponId = advert?.couponID
                // A missing couponID or a value of zero or below ends the job with no request, and
                // the banner keeps its layout visibility.
                if (couponId == null || couponId <= 0) return@launch
                val userListDataWrapper = HttpRequest.requestDataWrapper {
                    ApiClient.getApiService(ApiService::class.java).getRecentUseCouponList(couponId)
                }
                if (userListDataWrapper.isSuccess()) {
                    val list = userListDataWrapper.data?.list
                    if (list.isNullOrEmpty()) return@launch
                    // The banner of recent users is only shown with at least five entries
                    if (list.size < 5) return@launch
                    withContext(Dispatchers.Main) {
                        // The view update is skipped if the host activity is no longer at least
                        // CREATED, for example after it has been destroyed during the request.
                        if (!this@Builder.context.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) return@withContext
                        with(binding.bannerViewPager as BannerViewPager<UseCouponUser>) {
                            visibility = View.VISIBLE
                            // setLifecycleRegistry ties autoplay to the activity's lifecycle, and
                            // setOffScreenPageLimit(2) keeps neighbouring pages laid out so the
                            // transformer can draw them stacked.
                            setAutoPlay(true)
                                .setIndicatorVisibility(View.GONE)
                                .setOffScreenPageLimit(2)
                                .setPageMargin(DensityUtils.dp2px(this@Builder.context, 20f))
                                .setPageTransformer(CouponPageTransformer())
                                .setLifecycleRegistry(this@Builder.context.lifecycle)
                                .setAdapter(UseCouponUserAdapter())
                            create(list)
                        }
                    }
                }
            }
        }

        private fun buildHintText(): SpannableStringBuilder {
            // The span offsets below are fixed character positions. With a one-digit minutes value
            // such as 5, index 2 is that digit and indices 9 to 11 are the three amount digits. A
            // two-digit value shifts the text under every span by one character.
            val text = "还有${minutes}分钟就能领取100元优惠券了。现\n在退出时间将重新计算，确定要退出吗？"
            return SpannableStringBuilder(text).apply {
                // The size is 20 with dip=true, so it is measured in density-independent pixels
                // rather than raw pixels.
                setSpan(
                    AbsoluteSizeSpan(20, true),
                    2,
                    3,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    ForegroundColorSpan(Color.parseColor("#FFFF3F3F")),
                    2,
                    3,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    ForegroundColorSpan(Color.parseColor("#FFFF3F3F")),
                    9,
                    12,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        /**
         * Must be called before the dialog is shown, because binding is lateinit and is only
         * assigned here.
         */
        fun build(): CouponExitVideoDialog {
            val inflater = LayoutInflater.from(context)
            binding = DataBindingUtil.inflate(inflater, R.layout.dialog_coupon_exit_video, null, false)
            // The width is the smaller of 350dp and the screen width minus 70dp. On a 360dp-wide
            // screen that gives 290dp, and on a 480dp screen it gives 350dp.
            val params = ViewGroup.LayoutParams(
                DensityUtils.dp2px(context, 350f)
                    .coerceAtMost(DensityUtils.screenWidth(context) - DensityUtils.dp2px(context, 70f)),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            dialog.setContentView(binding.root, params)
            // Touching outside does not dismiss the dialog, so it normally closes through the two
            // buttons, which run their callbacks.
            dialog.setCanceledOnTouchOutside(false)
            binding.hintTv.text = buildHintText()
            binding.continueBtn.setOnClickListener { onContinueClicked(it) }
            binding.exitBtn.setOnClickListener { onExitClicked(it) }
            getPageData()
            return dialog
        }
    }

    class CouponPageTransformer : ViewPager2.PageTransformer {
        /**
         * Scale runs from 1.0 for the centred page down to 0.8 one page away.
         */
        private val maxScale = 100 / 100f
        private val minScale = 80 / 100f

        fun createBackground(): MaterialShapeDrawable {
            val builder = ShapeAppearanceModel.Builder()
            builder.setAllCorners(RoundedCornerTreatment())
            builder.setAllCornerSizes(DensityUtils.dp2px(MainApplication.getInstance(), 4f).toFloat())
            val shapeAppearanceModel = builder.build()
            return MaterialShapeDrawable(shapeAppearanceModel).apply {
                setPaintStyle(Paint.Style.FILL)
                setTint(Color.parseColor("#F5F5F9"))
            }
        }

        /**
         * Page tint darkens with distance: below 1 it is light, from 1 up to 2 it is a mid tone,
         * and from 2 on it is darkest. Pages beyond position 2 are hidden.
         */
        override fun transformPage(page: View, position: Float) {
            if (position > 2) {
                page.visibility = View.GONE
            } else {
                page.visibility = View.VISIBLE
            }

            // A rounded background is created once per page and then re-tinted on each call.
            if (page.background == null) {
                page.background = createBackground()
            }

            (page.background as? MaterialShapeDrawable)?.apply {
                if (position < 1) {
                    setTint(Color.parseColor("#F5F5F9"))
                }
                if (position >= 1 && position < 2) {
                    setTint(Color.parseColor("#E2E2EA"))
                }
                if (position >= 2) {
                    setTint(Color.parseColor("#D1D1D8"))
                }
            }

            val pageWidth = page.width
            val absPosition = abs(position)
            // Example at position 0.5: 0.8 + 0.5 × 0.2 gives 0.9. At position 2 the formula gives
            // 0.6.
            var scale = minScale + (1 - absPosition) * (maxScale - minScale)
            page.scaleX = scale
            page.scaleY = scale

            // Pages to the right are stacked behind the current one with a small offset
            if (position > 0) {
                // Example at position 1 with width w: -w + 0.1w + 3dp. This pulls the next page
                // back under the current one, leaving its scaled edge plus 3dp visible.
                val fields = pageWidth * position
                val scale1 = (1 - minScale) * page.width / 2
                val scale2 = scale1 * position
                val marginFields = DensityUtils.dp2px(MainApplication.getInstance(), 3f) * position
                page.translationX = -fields + scale2 + marginFields
            } else if (position < 0) {
                // Pages to the left move by a full width per position, so they slide off to the
                // left.
                page.translationX = pageWidth * position
            } else {
                page.translationX = 0f
            }
            // Lower positions get higher elevation, so the current page draws above the pages
            // stacked behind it.
            page.translationZ = 3 - position
        }
    }
}
