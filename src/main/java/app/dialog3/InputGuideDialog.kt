/*
 * Shows a full-screen guide dialog with a close label and a toggle that saves a "never show" flag.
 * The builder builds the dialog as soon as it is created, and create() inflates, sizes and wires
 * the layout. create() must run before bindViews() or any click handler, because they all use the
 * lateinit binding. Closing runs the optional callback, posts on the event bus and then dismisses
 * the dialog.
 */
package app.dialog3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import app.databinding.ToggleBinding
import app.dialog4.FullScreenDialog
import callback.Callback
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.utils.getDisplayHeight
import com.dalbevel.utils.getDisplayWidth

class InputGuideDialog protected constructor(context: Context?) : FullScreenDialog(context!!) {
    private lateinit var binding: ToggleBinding

    class InputGuideBuilder(private val context: Context, private val onClose: Callback<Unit>? = null) {
        private val dialog = InputGuideDialog(context)
        private lateinit var binding: ToggleBinding

        fun create(): InputGuideDialog {
            val inflater = LayoutInflater.from(context)
            binding = DataBindingUtil.inflate(inflater, R.layout.dialog_input_guide, null, false)
            // The width is the shorter display side, so the dialog fits in either orientation, and
            // the height follows the content.
            dialog.setContentView(binding.root, ViewGroup.LayoutParams(minOf(getDisplayHeight(), getDisplayWidth()), ViewGroup.LayoutParams.WRAP_CONTENT))
            // Back presses and outside touches are both turned off, so in this code onCloseClick
            // is the only path that dismisses the dialog.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            bindViews()
            dialog.binding = binding
            return dialog
        }

        fun bindViews() {
            // Starts false, so the first tap stores true.
            val neverShow = ObservableBoolean()
            val layoutParams = binding.toggleLayout.layoutParams
            // For example, a shorter display side of 1080 gives a width of 648.
            layoutParams.width = minOf(getDisplayHeight(), getDisplayWidth()) * 3 / 5
            binding.toggleLayout.layoutParams = layoutParams
            binding.setFlag(neverShow)
            binding.setClickHandler(View.OnClickListener { view -> toggleNeverShow(neverShow, view) })
            binding.leftLabel.setOnClickListener { view -> onCloseClick(view) }
        }

        private fun toggleNeverShow(neverShow: ObservableBoolean, view: View) {
            neverShow.set(!neverShow.get())
            // Each tap writes the new state straight to the store, with no confirm step.
            DataStoreProperty.alert_input_warm_tips = neverShow.get()
        }

        private fun onCloseClick(view: View) {
            onClose?.invoke()
            // Posted after the callback and before dismiss, so listeners on this key receive true
            // on every close.
            LiveEventBus.get<Boolean>("close_input_warm_tip_dialog").post(true)
            dialog.dismiss()
        }
    }
}
