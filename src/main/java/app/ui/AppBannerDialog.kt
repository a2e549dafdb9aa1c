/*
 * Shows a full-screen banner dialog that must be built through Builder2 before it is shown.
 * create() inflates the banner layout, caps its width, binds a LiveData holding the AppBanner and
 * hands that same LiveData to the dialog. show() stores today's date. For goto type 3 it also
 * starts a countdown whose ticks rewrite the button text and post the banner back through that
 * shared LiveData, so the bound layout refreshes. The button's goto type decides whether it opens
 * a mini program, opens a web page or just closes the dialog.
 */
package app.ui

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import app.databinding.BannerBinding
import app.dialog4.FullScreenDialog
import app.util.Logger
import app.util2.TaskScheduler
import app.util2.TimeUtil
import com.zenvaro.jd100.R
import com.dalbevel.base.webview.WebViewHeadActivity
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.AppBanner
import com.dalbevel.ui.webview.ExamWebViewActivity
import com.dalbevel.utils.WechatUtil
import com.dalbevel.utils.getDisplayHeight
import com.dalbevel.utils.getDisplayWidth

/**
 * The constructor is protected, so instances come from Builder2 or a subclass; show() casts
 * bannerData.value and needs the LiveData that create() installs.
 */
open class AppBannerDialog protected constructor(context: Context) : FullScreenDialog(context, R.style.DialogTheme_Scale) {
    /**
     * Creates its dialog as soon as it is constructed and also serves as that dialog's click
     * listener, so onClick always acts on the same instance that create() returns.
     */
    class Builder2(private val context: AppCompatActivity, private val appBanner: AppBanner) : View.OnClickListener {
        private val dialog = AppBannerDialog(context)
        private lateinit var binding: BannerBinding


        fun create(): AppBannerDialog {
            val layoutInflater = LayoutInflater.from(context)

            binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_app_banner, null, false)
            // 按 1:1.3697749 的宽高比限制弹窗宽度，避免高度超出可用区域
            var dialogHeight = getDisplayWidth() * 0.8f
            val dialogWidth = getDisplayHeight() * 0.8f
            if (dialogHeight * 1.3697749f > dialogWidth) {
                dialogHeight = dialogWidth / 1.3697749f
            }
            // The capped value becomes the content width, and the height wraps content. On a
            // 1080x2400 px screen this gives 864 and 1920; 864*1.3697749 stays under 1920, so the
            // width stays 864 px. In landscape, 1920*1.3697749 exceeds 864, so it becomes ≈ 630 px.
            dialog.setContentView(
                binding.root,
                ViewGroup.LayoutParams(dialogHeight.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            )
            // Back presses and outside taps are both disabled, so only the button or a finished
            // countdown closes the dialog.
            dialog.window?.attributes?.gravity = Gravity.CENTER
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            val bannerData = MutableLiveData(appBanner)
            // With the activity as lifecycle owner, later postValue calls on bannerData redraw the
            // bound views while the activity is active.
            binding.lifecycleOwner = context
            binding.setBanners(bannerData)
            binding.bannerTitle.setOnClickListener(this)
            // Replaces the dialog's empty default LiveData with the one bound to the layout;
            // without this, tick() would post to a LiveData no view observes.
            dialog.bannerData = bannerData
            return dialog
        }

        /**
         * Reacts only to a view whose id is skip_btn; clicks from any other view are ignored.
         */
        override fun onClick(view: View) {
            if (view.id == R.id.skip_btn) {
                when (appBanner.buttonGotoType) {
                    1 -> {
                        dialog.dismiss()
                        // The dialog is already dismissed here, so a missing id or path closes the
                        // banner without opening anything.
                        val miniProgramId = appBanner.miniProgramId ?: return
                        val miniProgramPath = appBanner.miniProgramPath ?: return
                        WechatUtil.openMiniProgram(context, miniProgramId, miniProgramPath)
                    }
                    2 -> {
                        dialog.dismiss()
                        appBanner.gotoUrl?.let {
                            // Only URLs containing both substrings open in the exam web view;
                            // every other URL opens in the generic page with a fixed title.
                            if (it.contains("http://exam.example") && it.contains("/history/customized")) {
                                ExamWebViewActivity.Companion.openUrl(context, it)
                            } else {
                                WebViewHeadActivity.start(context, it, "活动详情")
                            }
                        }
                    }
                    3 -> {
                        // Cancelling first and zeroing secondsLeft keeps a pending tick from
                        // updating or dismissing the dialog a second time.
                        dialog.countDownTimer?.cancel()
                        dialog.secondsLeft = 0
                        dialog.dismiss()
                    }
                    else -> {
                        dialog.dismiss()
                        Logger.d("不支持的广告类型")
                    }
                }
            }
        }
    }

    private var bannerData = MutableLiveData<AppBanner>()
    private var countDownTimer: TaskScheduler? = null
    /**
     * -1 means no countdown has started; show() sets the starting value only for goto type 3.
     */
    private var secondsLeft = -1
    private var buttonLabel: String? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the countdown once the dialog leaves the window, so no tick keeps updating a
        // dialog that is gone.
        countDownTimer?.cancel()
    }

    override fun show() {
        super.show()
        val appBanner = bannerData.value as AppBanner
        val nowDay = TimeUtil.formatNow("yyyy-MM-dd")
        // Records the date of every showing, whatever the goto type.
        DataStoreProperty.appBannerDay = nowDay
        if (appBanner.buttonGotoType == 3) {
            secondsLeft = appBanner.staySeconds
            buttonLabel = appBanner.buttonText
            // The original text is kept in buttonLabel, so the seconds suffix can be rewritten on
            // each tick and removed at the end.
            appBanner.buttonText = buttonLabel + " " + secondsLeft + " s"
            countDownTimer = TaskScheduler().startRepeating(3000, 1000) {
                tick(appBanner)
            }
        }
    }

    /**
     * Example: with staySeconds 3, the button reads "label 3 s", then ticks show 2 s and 1 s; the
     * third tick reaches 0, restores the plain label, cancels the timer and dismisses. postValue
     * lets the change reach observers on the main thread from whichever thread runs the tick.
     */
    private fun tick(appBanner: AppBanner) {
        secondsLeft--
        appBanner.buttonText = buttonLabel + " " + secondsLeft + " s"
        if (secondsLeft <= 0) {
            appBanner.buttonText = buttonLabel
            secondsLeft = 0
            countDownTimer?.cancel()
            this@AppBannerDialog.dismiss()
        }
        bannerData.postValue(appBanner)
    }
}
