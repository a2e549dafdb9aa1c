/*
 * A full-screen text-entry dialog that slides in from the bottom. It can only be built through
 * Builder2, because the constructor is protected. Builder2.create inflates the layout, fills in
 * the starting text and makes the dialog uncancelable. It also wires the two buttons, gives its
 * binding to the dialog and listens on an event-bus key to refocus the input. create() must run
 * before show(), because show() focuses the input through the lateinit binding, and Kotlin throws
 * if that binding was never assigned.
 */
package com.dalbevel.ui.play.phonePlayer.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import app.databinding.InputDialogBinding
import app.dialog4.FullScreenDialog
import app.util2.ActivityUtils

open class AskSketchInputDialog protected constructor(context: Context) :
    FullScreenDialog(context, R.style.DialogTheme_BottomIn_White) {

    /**
     * Assigned only by Builder2.create, which shares its own binding with the dialog.
     */
    private lateinit var binding: InputDialogBinding

    override fun isFullScreen(): Boolean {
        return true
    }

    private fun focusInputField() {
        binding.input.requestFocus()
        ActivityUtils.showSoftInput(binding.input, 500)
    }

    override fun show() {
        super.show()
        // Focusing runs after super.show() so that the input and keyboard are requested while the
        // dialog window is already showing.
        focusInputField()
    }

    class Builder2(
        private val context: AppCompatActivity,
        private val text: String?,
        private val listener: SubmitListener?
    ) : View.OnClickListener {
        private lateinit var binding: InputDialogBinding
        /**
         * The dialog is built when the builder is built, and create() returns this same instance,
         * so calling create() twice re-inflates the content and registers a second bus observer.
         */
        private val dialog = AskSketchInputDialog(context)


        fun create(): AskSketchInputDialog {
            val inflater = LayoutInflater.from(context)
            binding = DataBindingUtil.inflate(
                inflater,
                R.layout.dialog_ask_sketch_input,
                null,
                false
            )
            dialog.setContentView(
                binding.getRoot(),
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            binding.input.setText(text)
            // The back key and outside touches are both blocked, so the dialog closes only through
            // onClick or code that calls dismiss.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            binding.leftText.setOnClickListener(this)
            binding.rightText.setOnClickListener(this)
            // The dialog needs the builder's binding so that show() and the bus observer can focus
            // the same input.
            dialog.binding = binding
            // The observer is tied to the activity's lifecycle; a posted true refocuses the input
            // and asks for the keyboard again, and a false is ignored.
            LiveEventBus.get("close_input_warm_tip_dialog", Boolean::class.java).observe(context) {
                if (it) dialog.focusInputField()
            }
            return dialog
        }

        override fun onClick(v: View) {
            // The click is routed by view id: cancel_tv only dismisses, confirm_tv submits then
            // dismisses, and any other id does nothing.
            when (v.id) {
                R.id.cancel_tv -> dialog.dismiss()
                R.id.confirm_tv -> {
                    // When listener is null the text is dropped, but the dialog is still
                    // dismissed.
                    listener?.submit(binding.input.text.toString())
                    dialog.dismiss()
                }
            }
        }
    }

    interface SubmitListener {
        fun submit(text: String)
    }
}
