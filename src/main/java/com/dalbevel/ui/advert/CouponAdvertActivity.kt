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
import com.dalbevel.utils.UserUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CouponAdvertActivity :
    com.microsoft.clarity.ld.a<com.microsoft.clarity.nc.u, com.microsoft.clarity.ld.c>(),
    View.OnClickListener {

    private var jumpHandled = false
    private var countDownTimer: f8.CountDownTimer? = null
    private var skipSeconds = 5

    override fun i(): Int = R.layout.activity_coupon_advert

    override fun m() {
        com.microsoft.clarity.vc.p.d(window)
        val couponAdvert = intent.getParcelableExtra("advert") as CouponAdvert?
        val path = com.microsoft.clarity.vc.i.t(MainApplication.getInstance()) + "/" +
                com.microsoft.clarity.wb.b.b(couponAdvert?.image) + ".jpg"
        com.microsoft.clarity.ec.b.c().d(path).e(h().A)
        h().b0(this)

        // Counts the skip label down once per second and leaves when it reaches zero
        countDownTimer = f8.CountDownTimer().start(1000, 1000) {
            GlobalScope.launch(Dispatchers.Main) {
                skipSeconds--
                h().C.text = "跳过${skipSeconds}s"
                if (skipSeconds <= 0) {
                    com.microsoft.clarity.wf.e.b(this@CouponAdvertActivity)
                    countDownTimer?.cancel()
                }
            }
        }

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
            // Each half-cycle lasts 500 ms. REVERSE with INFINITE gives a 1.0 to 1.1 pulse around
            // the view's centre every second, which keeps running until it is cancelled in
            // onDestroy.
            duration = 500
            fillAfter = true
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
            interpolator = AccelerateInterpolator()
        }
        h().B.startAnimation(scaleAnimation)
        h().B.layoutParams = (h().B.layoutParams as ConstraintLayout.LayoutParams).also {
            // Derives the top margin from g(). For example, 750 gives (750 * 1.5066667).toInt() =
            // 1130.
            it.topMargin = (app.util2.DensityUtils.getScreenWidth(this) * 1.5066667f).toInt()
        }
    }

    /**
     * Back is swallowed, so this screen is left only through the two labels or the countdown.
     */
    override fun onBackPressed() = Unit

    override fun onClick(view: View) {
        when (view.id) {
            R.id.jump_tv -> {
                // Both labels share this flag, so only the first tap on either one navigates.
                if (jumpHandled) return
                jumpHandled = true
                countDownTimer?.cancel()
                val couponId = UserUtils.getInstance().user.couponAdvert?.couponID ?: 0
                // A missing coupon advert or couponID falls back to 0, and any non-positive ID
                // takes the same exit as skipping instead of opening the detail page.
                if (couponId <= 0) {
                    com.microsoft.clarity.wf.e.b(this@CouponAdvertActivity)
                } else {
                    CouponAdvertDetailActivity.start(this, couponId)
                    finish()
                }
            }

            R.id.time_tv -> {
                if (jumpHandled) return
                jumpHandled = true
                countDownTimer?.cancel()
                com.microsoft.clarity.wf.e.b(this@CouponAdvertActivity)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        // The timer callback and the infinite animation both touch the bound views, so both are
        // stopped here.
        h().B.animation?.cancel()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Reapplies the window call from m() each time the window regains focus.
            com.microsoft.clarity.vc.p.d(window)
        }
    }

    companion object {
        fun start(context: Context, couponAdvert: CouponAdvert?) {
            val intent = Intent(context, CouponAdvertActivity::class.java)
            intent.putExtra("advert", couponAdvert)
            context.startActivity(intent)
            com.microsoft.clarity.vc.b.e().b()
        }
    }
}
