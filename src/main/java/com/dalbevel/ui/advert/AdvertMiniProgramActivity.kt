/*
 * Shows a full-screen advert image with a five-second countdown before moving on to the main
 * screen. The image is read from a file in the cache directory, named from the advert's image URL.
 * A repeating task ticks once a second, updating the skip label and opening the main screen when
 * the count reaches zero. Tapping jump_tv records a statistic, opens the main screen and then the
 * advert's mini program; tapping time_tv only opens the main screen. Both taps set skipped and
 * cancel the timer, so a second tap is ignored; back is disabled.
 */
package com.dalbevel.ui.advert

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import app.base.BaseActivity
import app.base.BaseViewModel
import com.zenvaro.jd100.R
import com.dalbevel.MainApplication
import com.dalbevel.model.CouponAdvert
import com.dalbevel.statistics.StGeneralStatistic
import com.dalbevel.ui.main.phone.MainUtil
import com.dalbevel.utils.WechatUtil
import com.dalbevel.utils.dpToPx
import app.databinding.AdvertBinding
import image.ImageUrlUtil
import app.imageload.ImageLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.util2.ActivityStackManager
import app.util2.FileUtils
import app.util2.ScreenUtils
import app.util2.StatusBarUtil
import app.util2.TaskScheduler
import kotlin.math.max

class AdvertMiniProgramActivity : BaseActivity<AdvertBinding, BaseViewModel>(),
    View.OnClickListener {

    companion object {
        fun launch(context: Context, advert: CouponAdvert?) {
            context.startActivity(
                Intent(context, AdvertMiniProgramActivity::class.java).also {
                    it.putExtra("advert", advert)
                }
            )
            ActivityStackManager.getInstance().finishAll()
        }
    }

    override fun getLayoutId2(): Int {
        return R.layout.activity_advert
    }

    /**
     * Starts at 5; the first tick, after 1000 ms, shows "4 跳过", and the count reaches 0 on the
     * fifth tick, about 5 s in.
     */
    private var countdown = 5
    private var countDownTimer: TaskScheduler? = null
    private var skipped = false

    /**
     * Left empty so the screen can only be left through the countdown or the two taps.
     */
    override fun onBackPressed() {}

    override fun initView() {
        StatusBarUtil.setImmersiveFlags(window)
        val advert = intent.getParcelableExtra<CouponAdvert>("advert")
        // The image is loaded from this local cache path, not from the network.
        val path = FileUtils.getCacheDirectory(MainApplication.getInstance()) + "/" +
                "${ImageUrlUtil.toImageUrl(advert?.image)}.jpg"
        ImageLoader.instance().load(path).into(binding.imageView)
        // Selected only when the advert type is 3; a null advert gives false.
        binding.setSelected(advert?.type == 3)
        binding.setClickListener(this)
        countDownTimer = TaskScheduler().startRepeating(1000L, 1000L) {
            // Each tick switches to the main thread, because it changes the counter and updates a
            // view.
            GlobalScope.launch(Dispatchers.Main) {
                countdown--
                binding.textView.text = "$countdown 跳过"
                if (countdown <= 0) {
                    MainUtil.startMain(this@AdvertMiniProgramActivity)
                    // Cancelling stops further ticks; without it the count would go negative and
                    // the main screen would be started again every second.
                    countDownTimer?.cancel()
                }
            }
        }
        val screenWidth = ScreenUtils.getScreenWidth(applicationContext)
        val screenHeight = ScreenUtils.getScreenHeight(applicationContext)
        // Example: 1080x2400 gives a ratio of 2.222, which is 0.444 above 16/9, so the margin is
        // 30 dp plus 0.444 × 230 dp, about 132 dp in pixels; at 16:9 or wider it stays at 30 dp.
        val ratio = screenHeight / (screenWidth.toFloat())
        // Screens taller than 16:9 get a larger bottom margin for the button
        val bottomMargin = dpToPx(30f).toFloat() + max(0f, ratio -  16f / 9f) * dpToPx(230f)
        (binding.advertButton.layoutParams as FrameLayout.LayoutParams).bottomMargin =
            bottomMargin.toInt()
        binding.advertButton.startImagePulse()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.jump_tv -> {
                if (skipped) return
                val advert = intent.getParcelableExtra<CouponAdvert>("advert")
                StGeneralStatistic.uploadAddWechat("course_list", 1006)
                skipped = true
                countDownTimer?.cancel()
                MainUtil.startMain(this)
                // The mini program opens only when both its ID and its path are non-null; the main
                // screen is started either way.
                advert?.miniProgramId?.let { miniProgramId ->
                    advert.miniProgramPath?.let { miniProgramPath ->
                        WechatUtil.openMiniProgram(
                            this,
                            miniProgramId,
                            miniProgramPath
                        )
                    }
                }
            }
            R.id.time_tv -> {
                if (skipped) return
                skipped = true
                countDownTimer?.cancel()
                MainUtil.startMain(this)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the ticks once the screen is destroyed, so they no longer touch its views or start
        // the main screen.
        countDownTimer?.cancel()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Reapplied whenever focus returns, so the screen stays immersive after another window
            // has taken focus.
            StatusBarUtil.setImmersiveFlags(window)
        }
    }

}
