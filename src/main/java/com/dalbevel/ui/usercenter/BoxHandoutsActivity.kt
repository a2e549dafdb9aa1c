/*
 * Shows a QR code for opening handouts with a temporary token, and shows an error overlay when the
 * token request fails or the code expires. initListener asks the view model for a token and shows
 * the loading view. The observer set up in initView hides loading and then either shows the
 * overlay or draws the QR code. Drawing the code starts an 80-second expiry and hides the overlay.
 * Tapping the refresh icon requests a new token, and onDestroy stops the timer.
 */
package com.dalbevel.ui.usercenter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import app.base.BaseActivity
import app.databinding.RefreshHeadBinding
import app.qrcode.QrCodeUtils
import com.zenvaro.jd100.R
import com.dalbevel.utils.dpToPx
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BoxHandoutsActivity : BaseActivity<RefreshHeadBinding, BoxHandoutsViewModel>() {

    /**
     * One lazily created Timer runs every expiry task on its own background thread.
     */
    private val timer: Timer by lazy { Timer() }
    private var timerTask: TimerTask? = null

    /**
     * This overlay holds the refresh icon, so each failure path leaves a way to request a new
     * token.
     */
    private fun showError(errorMessage: String) {
        binding.backBgView.visibility = View.VISIBLE
        binding.refreshIcon.visibility = View.VISIBLE
        binding.refreshText.visibility = View.VISIBLE
        binding.refreshText.text = errorMessage
    }

    // Marks the QR code as expired after 80 seconds
    private fun scheduleQrTimeout() {
        // A refresh restarts the window instead of stacking tasks: a code drawn at 0 s and
        // refreshed at 50 s would otherwise be marked expired at 80 s, only 30 s into the new
        // code.
        timerTask?.cancel()
        val task = object : TimerTask() {
            override fun run() {
                // TimerTask.run executes on the Timer thread, so view changes are moved to the
                // main dispatcher.
                GlobalScope.launch(Dispatchers.Main) {
                    showError("二维码已经失效，请刷新")
                }
            }
        }
        // 80 * 1000L gives 80,000 ms, computed as a Long.
        timer.schedule(task, 80 * 1000L)
        timerTask = task
    }

    private fun hideQrViews() {
        binding.backBgView.visibility = View.GONE
        binding.refreshIcon.visibility = View.GONE
        binding.refreshText.visibility = View.GONE
    }

    override fun getLayoutId2(): Int = R.layout.activity_box_handouts
    override fun getViewModelClass(): Class<BoxHandoutsViewModel> = BoxHandoutsViewModel::class.java

    override fun initView() {
        super.initView()
        viewModel.tokenResult.observe(this) { result ->
            binding.loadingView.hideLoading()
            if (!result.isSuccess) {
                showError("获取讲义二维码失败，请刷新")
                return@observe
            }
            val tempToken = result.data
            // isNullOrEmpty covers null data, a null token and an empty token alike.
            if (tempToken?.tmpToken.isNullOrEmpty()) {
                showError("获取讲义二维码失败，请刷新")
                return@observe
            }

            val iconLogo: Bitmap = BitmapFactory.decodeResource(
                this.resources, R.mipmap.ic_launcher
            )
            val qrCodeBitmap = QrCodeUtils.encodeTextWithLogo(
                "https://wap.lessons.example/pages/Handouts/Handouts?tempToken=${tempToken?.tmpToken}",
                dpToPx(200f),
                iconLogo
            )
            binding.qrCodeImage.setImageBitmap(qrCodeBitmap)

            scheduleQrTimeout()
            hideQrViews()
        }
    }

    override fun initListener() {
        super.initListener()
        viewModel.requestTempToken()
        binding.loadingView.showLoading()
        binding.refreshIcon.setOnClickListener {
            viewModel.requestTempToken()
            binding.loadingView.showLoading()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling both the task and the Timer keeps an expiry from firing on this activity
        // after it is destroyed.
        timerTask?.cancel()
        timer.cancel()
        timer.purge()
    }
}
