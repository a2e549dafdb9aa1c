/*
 * Shows a centred guide dialog that cannot be cancelled, built by DownloadGuideDialogBuilder. The
 * builder inflates dialog_download_guide, sizes it from the screen width and wires label1 as the
 * confirm action. Confirming can also store that the guide was seen, depending on the checkbox.
 */
package app.download

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.CheckBoxTextBinding
import app.dialog4.FullScreenDialog
import com.zenvaro.jd100.R
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.utils.dpToPx
import com.dalbevel.utils.getDisplayWidth

/**
 * A null context fails at the !! with a NullPointerException.
 */
class DownloadGuideDialog protected constructor(context: Context?) : FullScreenDialog(
    context!!, R.style.DialogTheme_Scale
) {

    class DownloadGuideDialogBuilder(
        private val context: Context,
        private val onConfirm: () -> Unit
    ) {
        private val dialog = DownloadGuideDialog(context)
        lateinit var binding: CheckBoxTextBinding

        fun create(): DownloadGuideDialog {
            val inflater = LayoutInflater.from(context)
            binding = DataBindingUtil.inflate(inflater, R.layout.dialog_download_guide, null, false)
            // 327dp wide unless the screen width minus 40dp is smaller.
            val width = minOf(dpToPx(327f), getDisplayWidth() - dpToPx(40f))
            dialog.setContentView(
                binding.root,
                ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
            val window = dialog.window
            val layoutParams = window?.attributes
            layoutParams?.gravity = Gravity.CENTER
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            bindClickListener()
            return dialog
        }

        /**
         * Needs create() to have set binding first, or the lateinit access throws. A checked box
         * sets sp_download_guide to true; an unchecked one leaves the stored value alone.
         * onConfirm runs before the dialog is dismissed.
         */
        fun bindClickListener() {
            binding.label1.setOnClickListener {
                if (binding.checkBox.isChecked) {
                    DataStoreProperty.sp_download_guide = true
                }
                onConfirm()
                dialog.dismiss()
            }
        }
    }
}
