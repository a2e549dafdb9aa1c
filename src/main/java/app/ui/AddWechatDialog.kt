/*
 * Shows a centered card that cannot be cancelled, with a five-step countdown and a daily number
 * kept in MmkvStore under a key ending in the date. Builder2.create must run before show, since
 * show and onTick use the binding it hands to the dialog. Each show cancels any earlier timer and
 * animation, reads today's number, starts a repeating TaskScheduler that drives onTick, and starts
 * a pulsing scale animation. Dismissing cancels the timer. At three seconds left the shown number
 * drops by one and is saved, so a later dialog the same day starts from the lower value.
 */
package app.ui

import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.common.MmkvStore
import app.databinding.CardItemBinding2
import app.dialog4.FullScreenDialog
import app.util.Logger
import app.util2.RandomUtils
import app.util2.TaskScheduler
import app.util2.TimeUtil
import com.zenvaro.jd100.R
import com.dalbevel.model.CouponAdvert
import com.dalbevel.utils.WechatUtil

open class AddWechatDialog protected constructor(context: Context) :
    FullScreenDialog(context, R.style.DialogTheme_Scale) {

    private var countdownTimer: TaskScheduler? = null
    /**
     * Reset to 5 on every show, and onTick lowers it by one per tick.
     */
    private var countdownSeconds = 5
    private var randomNumber = 0
    /**
     * This value persists across shows of the same instance. Once it is set, every later show
     * reuses it and arms the decrement again.
     */
    private var savedRandom = 0
    /**
     * Starts as true so that a number already stored for today is shown without being lowered
     * again.
     */
    private var randomShown = true

    private lateinit var binding: CardItemBinding2

    // 倒计时剩 3 秒时显示并保存减一后的今日随机数
    private fun onTick(s: String) {
        // s is the date captured in show, so the save key matches the day the countdown began.
        // Trace: the first tick takes 5 to 4 and the second takes it to 3, where a shown 7 becomes
        // 6 and 6 is saved. The fifth tick reaches 0.
        countdownSeconds--
        binding.tvExtra.text = "$countdownSeconds s"
        if (!randomShown && countdownSeconds <= 3) {
            binding.tvSubtitle.text = (randomNumber - 1).toString()
            Logger.log("保存随机数")
            MmkvStore.putInt("addWechatRandom$s", randomNumber - 1)
            randomShown = true
        }
        // At zero the timer is cancelled and cleared, the seconds label is hidden and ivCover
        // appears.
        if (countdownSeconds <= 0) {
            countdownSeconds = 0
            countdownTimer?.cancel()
            countdownTimer = null
            binding.tvExtra.visibility = View.GONE
            binding.ivCover.visibility = View.VISIBLE
        }
    }

    /**
     * Scales from 1.0 to 1.1 around the centre over 600 ms, reversing forever until clearAnimation
     * is called.
     */
    private fun startPulseAnimation() {
        val anim = ScaleAnimation(
            1f, 1.1f, 1f, 1.1f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        anim.apply {
            setDuration(600)
            fillAfter = false
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
            interpolator = AccelerateInterpolator()
        }
        binding.cardContainer.startAnimation(anim)
    }

    override fun show() {
        super.show()
        binding.cardContainer.clearAnimation()
        // Cancelling first keeps repeated show calls from running two timers that would each lower
        // the count.
        countdownTimer?.cancel()
        val date = TimeUtil.formatNow("yyyy-MM-dd")
        randomNumber = MmkvStore.getInt("addWechatRandom$date", 0)
        // A value of 0 means nothing is stored for today, so a fresh number comes from
        // RandomUtils.randomInt(5, 10).
        if (randomNumber == 0) {
            randomShown = false
            savedRandom = RandomUtils.randomInt(5, 10)
            randomNumber = savedRandom
        }
        if (savedRandom > 0) {
            Logger.d("AddWeChatDialog 展示")
            randomShown = false
            randomNumber = savedRandom
        }
        countdownSeconds = 5
        binding.tvSubtitle.text = randomNumber.toString()
        binding.tvExtra.text = "$countdownSeconds s"
        binding.tvExtra.visibility = View.VISIBLE
        binding.ivCover.visibility = View.GONE
        countdownTimer = TaskScheduler().startRepeating(1000, 1000) {
            onTick(date)
        }
        startPulseAnimation()
    }

    class Builder2(
        private val context: AppCompatActivity,
        private var couponAdvert: CouponAdvert
    ) : View.OnClickListener {

        private var dialog = AddWechatDialog(context)
        private lateinit var binding: CardItemBinding2

        /**
         * Stops the countdown so that no tick runs against a dismissed dialog.
         */
        private fun onDismiss(di: DialogInterface) {
            dialog.countdownTimer?.cancel()
        }

        // 添加微信 dialog
        fun create(): AddWechatDialog {
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.dialog_add_wechat,
                null,
                false
            )
            dialog.setContentView(binding.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            dialog.window?.attributes?.gravity = Gravity.CENTER
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            // Gives the binding to the dialog. show reads this lateinit field, so calling show
            // before create throws.
            dialog.binding = binding
            binding.lifecycleOwner = context
            binding.ivCover.setOnClickListener(this)
            binding.btnAction.setOnClickListener(this)
            val typeface: Typeface = Typeface.createFromAsset(context.assets, "dinCondensedBold.ttf")
            binding.tvSubtitle.typeface = typeface
            binding.tvTitle.text = "仅限${TimeUtil.formatNow("MM月dd号")}"
            dialog.setOnDismissListener {
                this@Builder2.onDismiss(it)
            }
            return dialog
        }

        /**
         * Dispatches on the view's id. In the add_wechat_btn branch the dialog closes first, and
         * if the mini program id or path is null the method ends there.
         */
        override fun onClick(view: View) {
            when (view.id) {
                R.id.add_wechat_btn -> {
                    binding.cardContainer.clearAnimation()
                    dialog.dismiss()
                    val miniId = couponAdvert.miniProgramId ?: return
                    val miniPath = couponAdvert.miniProgramPath ?: return
                    WechatUtil.openMiniProgram(context, miniId, miniPath)
                }
                R.id.close_img -> {
                    binding.cardContainer.clearAnimation()
                    dialog.dismiss()
                }
            }
        }
    }
}
