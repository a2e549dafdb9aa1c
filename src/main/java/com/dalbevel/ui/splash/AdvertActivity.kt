/*
 * Shows a full-screen advert image with a five-second countdown, then opens the main screen. The
 * image is read from the download directory. start() launches the activity and closes the other
 * activities on the stack. The user can skip with time_tv, or, when advertUrl begins with "http",
 * open it in AdvertWebActivity through jump_tv. Both click paths set clickHandled and cancel the
 * timer before navigating.
 */
package com.dalbevel.ui.splash

import android.content.Context
import android.content.Intent
import android.view.View
import app.base.BaseActivity
import app.base.BaseViewModel
import com.zenvaro.jd100.R
import com.dalbevel.MainApplication
import com.dalbevel.model.Advert
import com.dalbevel.ui.main.phone.MainUtil
import image.ImageUrlUtil
import app.databinding.AdvertBinding
import app.imageload.ImageLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.util2.ActivityStackManager
import app.util2.FileUtils
import app.util2.StatusBarUtil
import app.util2.TaskScheduler

class AdvertActivity : BaseActivity<AdvertBinding, BaseViewModel>(), View.OnClickListener {
    private var countDownTimer: TaskScheduler? = null
    /**
     * Decremented once per tick: the first tick shows "4 跳过", and the fifth tick reaches 0 and
     * opens the main screen.
     */
    private var countdownSeconds = 5

    // 防止重复点击多次执行跳转
    private var clickHandled = false
    override fun initView() {
        StatusBarUtil.setImmersiveFlags(window)
        val advert = intent.getParcelableExtra<Advert>("advert")
        // Expects the image to be downloaded already (the login's downloadSplashImage), in a file named from advertImage plus ".jpg".
        val path = FileUtils.getDownloadDir(MainApplication.getInstance()) + "/" + ImageUrlUtil.toFileName(advert?.advertImage) + ".jpg"
        ImageLoader.getInstance().load(path).into(binding.imageView)
        binding.setClickListener(this)
        countDownTimer = TaskScheduler().startRepeating(1000, 1000) {
            // The decrement and text update run on the main dispatcher because they touch binding
            // views.
            GlobalScope.launch(Dispatchers.Main) {
                countdownSeconds--
                binding.textView.text = "$countdownSeconds 跳过"
                if (countdownSeconds <= 0) {
                    MainUtil.startMain(this@AdvertActivity)
                    countDownTimer?.cancel()
                }
            }
        }
        val advertUrl = advert?.advertUrl
        // The button is shown only for URLs starting with "http". onClick repeats the same check,
        // so tapping does nothing for other URLs.
        if (advertUrl != null && advertUrl.startsWith("http")) {
            binding.advertButton.visibility = View.VISIBLE
            binding.advertButton.setText("点击查看详情")
            binding.advertButton.startImagePulse()
        } else {
            binding.advertButton.visibility = View.GONE
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.jump_tv -> {
                // Re-reads the advert from the launching intent rather than keeping it from
                // initView.
                val advert = intent.getParcelableExtra<Advert>("advert")
                val advertUrl = advert?.advertUrl
                if (advertUrl != null && advertUrl.startsWith("http")) {
                    if (clickHandled) return
                    clickHandled = true
                    countDownTimer?.cancel()
                    AdvertWebActivity.start(this, advertUrl)
                    finish()
                }
            }

            R.id.time_tv -> {
                if (clickHandled) return
                clickHandled = true
                countDownTimer?.cancel()
                MainUtil.startMain(this)
            }
        }
    }

    override fun getLayoutId2(): Int {
        return R.layout.activity_advert
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }

    /**
     * Back is ignored, so the countdown, skip or detail button are the only ways forward.
     */
    override fun onBackPressed() {}
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Immersive flags are reapplied each time the window regains focus.
        if (hasFocus) {
            StatusBarUtil.setImmersiveFlags(window)
        }
    }

    companion object {
        fun start(context: Context, advert: Advert?) {
            val intent = Intent(context, AdvertActivity::class.java)
            intent.putExtra("advert", advert)
            context.startActivity(intent)
            // Runs after startActivity, so the activities that were open before are closed.
            ActivityStackManager.getInstance().finishAll()
        }
    }
}
