/*
 * Builds a dialog that asks the user to confirm giving up a plan. Builder2 creates the dialog as
 * soon as it is constructed. build() then inflates the layout, sizes it, fills the texts and wires
 * the buttons, so build() must run before the dialog is shown. The wording depends on isStarted,
 * and a started plan gets red key phrases. Confirming only invokes the listener and leaves the
 * dialog open, while cancelling dismisses it before calling onCancel.
 */
package app.plan

import android.app.Activity
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.TextGroupBinding
import app.dialog4.FullScreenDialog
import app.util2.ColorUtils
import com.zenvaro.jd100.R
import com.dalbevel.MainApplication
import com.dalbevel.utils.dpToPx
import com.dalbevel.utils.getDisplayHeight
import com.dalbevel.utils.getDisplayWidth
import kotlin.math.min

open class GiveUpPlanDialog protected constructor(context: Context?) :
    FullScreenDialog(context!!, R.style.DialogTheme_Scale) {

    class Builder2(
        private val context: Activity,
        private val courseName: String,
        private val isStarted: Boolean,
        private var onEnsureGiveUpListener: () -> Unit,
        private var onCancel: (() -> Unit)? = null,
    ) {
        private lateinit var binding: TextGroupBinding
        /**
         * Created eagerly, so every build() call on this builder returns this same instance.
         */
        private var dialog: GiveUpPlanDialog = GiveUpPlanDialog(context)

        fun build(): GiveUpPlanDialog {
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.dialog_plan_give_up, null, false
            )
            // The width is capped at 350dp and at the display's shorter side minus 40dp. On a display
            // 360dp on that side, the width becomes 320dp.
            dialog.setContentView(binding.root, ViewGroup.LayoutParams(min(dpToPx(350f),minOf(getDisplayHeight(), getDisplayWidth())- dpToPx(40f)), ViewGroup.LayoutParams.WRAP_CONTENT))
            setupContent()
            // Outside touches and back presses cannot close it, so it closes only through the
            // cancel button or the caller.
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            return dialog
        }

        private fun setupContent() {
            // The course name comes last, so coloring from its first index to the end normally
            // covers just the name; an empty courseName gives index 0 and colors the whole text.
            val tvFifthText = "你正在申请放弃$courseName"
            val spannableString = SpannableStringBuilder(tvFifthText)
            // 找课程名称在字符串中的起始位置
            val startIndex = tvFifthText.indexOf(courseName)
            // 从课程名称开始到末尾设置文字颜色，使用ForegroundColorSpan
            spannableString.setSpan(
                ForegroundColorSpan(ColorUtils.getCompatColor(MainApplication.getInstance(), R.color.textBlack)),
                startIndex,
                tvFifthText.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            binding.tvFifth.text = spannableString
            // Before the start both lines are plain text; spans are built only for a started plan.
            if (!isStarted) {
                binding.tvSecond.text = "规划开始学习前放弃，参与的规划直接作废，并返回参与名额"
                binding.tvThird.text = "规划开始后再放弃，参与的规划取消，参与名额不返回。"
            }else{
                val tvSecondText = "1.放弃后，" +"不能再参与" +"该科目"
                val tvThirdText = "2.今日申请放弃后，" +"第二天生效" +"，第二天确认后可以解除随时学的限时锁定"
                val spannableTvSecond = SpannableStringBuilder(tvSecondText)
                val spannableTvThird = SpannableStringBuilder(tvThirdText)

                val colorException = "不能再参与"
                // Each red span starts at the phrase's first index and runs for its length, so a
                // phrase must remain one of the concatenated pieces of its literal for the span to
                // land on it.
                var colorExceptionStart = tvSecondText.indexOf(colorException)
                spannableTvSecond.setSpan(
                    ForegroundColorSpan(ColorUtils.getCompatColor(context, R.color.textRed)),
                    colorExceptionStart,
                    colorExceptionStart + colorException.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )

                val colorWarn = "第二天生效"
                val colorWarnStart = tvThirdText.indexOf(colorWarn)
                spannableTvThird.setSpan(
                    ForegroundColorSpan(ColorUtils.getCompatColor(context, R.color.textRed)),
                    colorWarnStart,
                    colorWarnStart + colorWarn.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )

                binding.tvSecond.text = spannableTvSecond
                binding.tvThird.text = spannableTvThird
            }

            binding.tvFourth.setOnClickListener {
                onConfirmClick(it)
            }
            binding.tvFirst.setOnClickListener {
                onCancelClick(it)
            }
        }

        /**
         * Does not dismiss the dialog; closing it is left to the listener.
         */
        private fun onConfirmClick(view: View) {
            onEnsureGiveUpListener.invoke()
        }

        private fun onCancelClick(view: View) {
            dialog.dismiss()
            onCancel?.invoke()
        }
    }
}
