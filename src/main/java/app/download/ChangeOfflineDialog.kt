/*
 * Builds a centred dialog that cannot be cancelled, with a Builder that inflates the
 * dialog_change_offline layout and sizes it. The Builder turns taps on the layout's two buttons
 * into a Boolean callback: true for change_btn and false for not_change_btn. The dialog object
 * exists as soon as the Builder does, but create() must run before the binding is used. Each tap
 * is throttled and then dismisses the dialog before the callback runs.
 */
package app.download

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.util2.ClickThrottle
import app.databinding.ClickableTextBinding
import app.dialog4.FullScreenDialog
import com.zenvaro.jd100.R
import com.dalbevel.utils.dpToPx
import com.dalbevel.utils.getDisplayHeight
import com.dalbevel.utils.getDisplayWidth

/**
 * A null context fails at the !! with a NullPointerException.
 */
class ChangeOfflineDialog protected constructor(context: Context?) : FullScreenDialog(
    context!!, R.style.DialogTheme_Scale
) {

    class Builder(
        private val context: Context,
        private val onClickCallback: (btnPosition: Boolean) -> Unit
    ) : View.OnClickListener {
        private val dialog = ChangeOfflineDialog(context)
        lateinit var binding: ClickableTextBinding

        fun create(): ChangeOfflineDialog {
            val inflater = LayoutInflater.from(context)
            binding = DataBindingUtil.inflate(inflater, R.layout.dialog_change_offline, null, false)
            // 327dp unless the screen's shorter side minus 40dp is smaller; e.g. a 360dp side gives
            // 320dp.
            val width = minOf(dpToPx(327f), minOf(getDisplayHeight(), getDisplayWidth()) - dpToPx(40f))
            dialog.setContentView(
                binding.root,
                ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
            val window = dialog.window
            val layoutParams = window?.attributes
            layoutParams?.gravity = Gravity.CENTER
            // Back presses and outside taps are ignored, so the buttons are the only way to close
            // it.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            binding.setClickListener(this)
            return dialog
        }

        override fun onClick(v: View?) {
            // A second tap within 500 ms, as ClickThrottle tracks it by this key, is dropped.
            if (ClickThrottle.isFastClick("com/dalbevel/ui/download/ChangeOfflineDialog\$BuilderonClick(Landroid/view/View;)V", 500L)) return
            dialog.dismiss()
            // Any other view id still dismisses the dialog but calls nothing back.
            when (v?.id) {
                R.id.not_change_btn -> {
                    onClickCallback(false)
                }

                R.id.change_btn -> {
                    onClickCallback(true)
                }
            }
        }
    }
}
