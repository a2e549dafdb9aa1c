/*
 * Shows a non-cancelable exit prompt with the day's accuracy and three tap targets. The nested
 * builder creates the dialog when constructed, then build() inflates and sizes the content and
 * calls bindContent to wire the handlers. Each handler dismisses the dialog before running its
 * callback, if it has one.
 */
package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.dialog4.FullScreenDialog
import com.zenvaro.jd100.R
import com.dalbevel.utils.dpToPx
import com.dalbevel.utils.getDisplayHeight
import app.databinding.SettingsItemBinding

class ExitDialog private constructor(context: Context) : FullScreenDialog(context, R.style.DialogTheme_Scale) {

    class Builder2(
        private val context: Context,
        private val accuracyPercent: Int,
        private val onExit: () -> Unit,
        private val onOpenJdl: () -> Unit
    ) {
        private val dialog = ExitDialog(context)
        private lateinit var binding: SettingsItemBinding

        fun build(): ExitDialog {
            val inflater = LayoutInflater.from(context)
            binding = DataBindingUtil.inflate(inflater, R.layout.dialog_jdl_exit, null, false)
            val maxDialogWidth = dpToPx(350F)
            val maxDialogHeight = getDisplayHeight() - dpToPx(70F)
            // Width is capped at 350dp but shrinks on short screens: with a display 360dp tall,
            // the width becomes 290dp.
            val dialogWidth = minOf(maxDialogWidth, maxDialogHeight)
            dialog.setContentView(binding.root, ViewGroup.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT))
            // Back presses and outside touches are ignored, so only the three listeners below can
            // close the dialog.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            bindContent()
            return dialog
        }

        /**
         * Needs build() first, because binding is only assigned there.
         */
        fun bindContent() {
            binding.valueText.text = "今日正确率仅百分之${accuracyPercent},可以再用10分钟来简单乐记忆基础哦！"
            binding.titleText.setOnClickListener {
                dialog.dismiss()
                onExit()
            }
            binding.subtitleText.setOnClickListener {
                dialog.dismiss()
                onOpenJdl()
            }
            binding.iconImage.setOnClickListener {
                dialog.dismiss()
            }
        }
    }
}
