/*
 * Shows a full-screen coupon advert image from the download directory, with a five-second skip
 * countdown and a pulsing button. The screen is left when the countdown reaches zero, when the
 * skip label is tapped, or when the button is tapped. The button opens the coupon detail page only
 * when the cached advert has a positive coupon ID. The jumpHandled flag stops repeated taps from
 * navigating twice, timer cancellation stops further ticks, and back presses are ignored.
 */
package com.dalbevel.ui.advert

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenvaro.jd100.R
import com.dalbevel.MainApplication
import com.dalbevel.model.CouponAdvert
import app.common.AppCache
import app.base.BaseActivity
import app.base.BaseViewModel
import app.databinding.ActivityCouponAdvertBinding
import app.imageload.ImageLoader
import app.util2.ActivityStackManager
import app.util2.FileUtils
import app.util2.StatusBarUtil
import com.dalbevel.ui.main.phone.MainUtil
import image.ImageUrlUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CouponAdvertActivity :
    BaseActivity<ActivityCouponAdvertBinding, BaseViewModel>(),
    View.OnClickListener {

    /**
     * Set by the first handled tap, so later taps on either view return at once; the countdown
     * ticks do not check it.
     */
    private var jumpHandled = false
    private var countDownTimer: f8.CountDownTimer? = null
    /**
     * Seconds left on the skip label. Each tick decrements before displaying, so the ticks show
     * 4s, 3s, 2s, 1s, 0s, and the fifth tick opens the main screen.
     */
    private var skipSeconds = 5

    override fun getLayoutId2(): Int = R.layout.activity_coupon_advert

    override fun initView() {
        StatusBarUtil.setImmersiveFlags(window)
        // The image is not fetched here: the path points at a file in the download directory,
        // named from the advert's image URL plus a .jpg suffix.
        val couponAdvert = intent.getParcelableExtra("advert") as CouponAdvert?
        val path = FileUtils.getDownloadDir(MainApplication.getInstance()) + "/" +
                ImageUrlUtil.fileName(couponAdvert?.image) + ".jpg"
        ImageLoader.getInstance().load(path).into(binding.imageView)
        binding.setClickListener(this)

        // Counts the skip label down once per second and leaves when it reaches zero
        countDownTimer = f8.CountDownTimer().start(1000, 1000) {
            // Tick work is posted to the main dispatcher because it changes a view and starts an
            // activity.
            GlobalScope.launch(Dispatchers.Main) {
                skipSeconds--
                binding.timeTv.text = "跳过${skipSeconds}s"
                if (skipSeconds <= 0) {
                    MainUtil.startMain(this@CouponAdvertActivity)
                    countDownTimer?.cancel()
                }
            }
        }

        // Scales the button from 100% to 110% about its centre over 500 ms and back again,
        // repeating indefinitely.
        val scaleAnimation = ScaleAnimation(
            1f,
            1.1f,
            1f,
            1.1f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        ).apply {
            duration = 500
            fillAfter = true
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
            interpolator = AccelerateInterpolator()
        }
        binding.jumpTv.startAnimation(scaleAnimation)
        // The button's top margin is proportional to screen width; for example, a width of 1080
        // gives (1080 × 1.5066667).toInt() = 1627.
        binding.jumpTv.layoutParams = (binding.jumpTv.layoutParams as ConstraintLayout.LayoutParams).also {
            it.topMargin = (app.util2.DensityUtils.getScreenWidth(this) * 1.5066667f).toInt()
        }
    }

    /**
     * Back does nothing, so the screen is left only through the countdown or a tap.
     */
    override fun onBackPressed() = Unit

    override fun onClick(view: View) {
        when (view.id) {
            R.id.jump_tv -> {
                if (jumpHandled) return
                jumpHandled = true
                countDownTimer?.cancel()
                // The coupon ID comes from AppCache, not from the advert in the intent; a missing
                // cache entry or an ID of 0 or below falls back to the main screen.
                val couponId = AppCache.couponAdvert?.couponID ?: 0
                if (couponId <= 0) {
                    MainUtil.startMain(this@CouponAdvertActivity)
                } else {
                    CouponAdvertDetailActivity.start(this, couponId)
                    // Only this branch finishes the activity itself.
                    finish()
                }
            }

            R.id.time_tv -> {
                if (jumpHandled) return
                jumpHandled = true
                countDownTimer?.cancel()
                MainUtil.startMain(this@CouponAdvertActivity)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so no further tick updates this destroyed activity's views or starts
        // the main screen.
        countDownTimer?.cancel()
        binding.jumpTv.animation?.cancel()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Reapplies the window call from initView() each time the window regains focus.
            StatusBarUtil.setImmersiveFlags(window)
        }
    }

    companion object {
        fun start(context: Context, couponAdvert: CouponAdvert?) {
            val intent = Intent(context, CouponAdvertActivity::class.java)
            intent.putExtra("advert", couponAdvert)
            context.startActivity(intent)
            // finishAll() runs after startActivity() has been issued, clearing the screens tracked
            // by ActivityStackManager.
            ActivityStackManager.getInstance().finishAll()
        }
    }
}
