/*
 * Builds a full-screen promotional dialog with a background image, a close button and a button
 * that opens a web page, and reports usage events. The Builder creates the dialog as soon as it is
 * constructed. build() must run before setListeners() because it assigns the lateinit binding, and
 * every call to build() logs event 1001 again. Each event is sent from a coroutine in the
 * context's lifecycle scope.
 */
package com.dalbevel.ui.main

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import app.databinding.IconGroupBinding
import app.dialog4.FullScreenDialog

import com.bumptech.glide.Glide
import com.zenvaro.http.HttpRequest
import com.zenvaro.jd100.R
import com.dalbevel.model.StEventMap
import com.dalbevel.statistics.StUploader
import com.dalbevel.ui.webview.AITestWebViewActivity

import kotlinx.coroutines.launch

/**
 * The constructor is protected, so instances come from the nested Builder.
 */
class SalesPackageAdvertDialog protected constructor(context: Context) :
    FullScreenDialog(context, R.style.DialogTheme_Scale) {
    override fun isFullScreen(): Boolean =
        true

    class Builder(
        private val context: Context,
        private val courseCode: String
    ) {
        private val dialog = SalesPackageAdvertDialog(context)
        lateinit var binding: IconGroupBinding

        fun build(): SalesPackageAdvertDialog {
            binding =
                DataBindingUtil.inflate<IconGroupBinding>(
                    LayoutInflater.from(context),
                    R.layout.dialog_sale_package_advert,
                    null,
                    false
                )
            dialog.setContentView(
                binding.getRoot(),
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            // Back presses and outside taps are both disabled, so the two buttons are the only way
            // to close the dialog.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)

            // If the window is null, the size change is skipped and only the content view's
            // match-parent layout params apply.
            val wlp = dialog.window?.attributes
            if (wlp != null) {
                wlp.width = (WindowManager.LayoutParams.MATCH_PARENT)
                wlp.height = (WindowManager.LayoutParams.MATCH_PARENT)
                dialog.window?.attributes = wlp
            }

            binding.backgroundImage.let {
                Glide.with(context).load(R.drawable.sales_dialog_bg).into(it)
            }

            uploadEvent(1001)

            setListeners()

            return dialog
        }

        fun setListeners() {
            binding.closeButton.setOnClickListener {
                // Close logs 1002 before dismissing. The AI test button dismisses first, then logs
                // 1003, and then opens the web activity with false as its third argument.
                uploadEvent(1002)
                dialog.dismiss()
            }
            binding.aiTestButton.setOnClickListener {
                dialog.dismiss()
                uploadEvent(1003)
                AITestWebViewActivity.start(context, "https://aiexam.jd100.com/list", false)
            }
        }

        private fun uploadEvent(action: Int) {
            (context as LifecycleOwner).lifecycleScope.launch {
                val event = StEventMap().salesPackageDialogEvent(action)
                HttpRequest.request { StUploader.upload(event.map) }
            }
        }
    }
}
