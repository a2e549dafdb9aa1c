/*
 * Shows a centered, non-cancelable purchase prompt through a nested Builder that takes the hosting
 * activity and a purchase callback. The Builder makes the dialog at once. create() inflates and
 * installs the layout and hands the binding to the dialog. It also routes two views' clicks to the
 * Builder's onClick, so create() must run before the dialog is shown.
 */
package ui.search

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.databinding.ButtonPanelBinding2 as DialogCourseBuyPadBinding
import app.dialog4.FullScreenDialog
import com.zenvaro.jd100.R

open class CourseBuyDialog protected constructor(context: Context) : FullScreenDialog(context, R.style.DialogTheme_Scale) {
    private lateinit var binding: DialogCourseBuyPadBinding

    class Builder(private val context: AppCompatActivity, private val onBuy: () -> Unit) : View.OnClickListener {
        /**
         * Each Builder wraps one dialog made here, and create() returns this same instance, so
         * calling create() twice re-inflates the layout into the same dialog.
         */
        private var dialog = CourseBuyDialog(context)
        private lateinit var binding: DialogCourseBuyPadBinding

        fun create(): CourseBuyDialog {
            val inflater = LayoutInflater.from(context)
            binding = DataBindingUtil.inflate(inflater, R.layout.dialog_course_buy_pad, null, false)
            dialog.setContentView(binding.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            val window = dialog.window
            val layoutParams = window?.attributes
            layoutParams?.gravity = Gravity.CENTER
            // Back presses and outside touches do not close the prompt, so closing goes through
            // the click handler below.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.binding = binding
            binding.lifecycleOwner = context
            binding.iconOne.setOnClickListener(this)
            binding.actionButton.setOnClickListener(this)
            return dialog
        }

        override fun onClick(v: View) {
            when (v.id) {
                R.id.buy_btn -> {
                    // The dialog is dismissed before onBuy runs, so the callback starts with the
                    // prompt already closing.
                    dialog.dismiss()
                    onBuy()
                }
                R.id.close_img -> dialog.dismiss()
            }
        }
    }
}
