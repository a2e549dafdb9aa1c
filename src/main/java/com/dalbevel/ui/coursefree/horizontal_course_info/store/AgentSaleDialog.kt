/*
 * Builds a non-cancelable full-screen dialog that shows the sales contact for a course. The
 * Builder creates the dialog in init. build() inflates and sizes the layout, then calls
 * setupListeners, which starts getData. getData fetches teacher info in the background and applies
 * it on the main thread. Without a mobile number only a hotline prompt is shown; otherwise the
 * teacher name, number and address rows are shown or hidden by which fields are present. build()
 * must run before getData, because binding is lateinit and is assigned only there.
 */
package com.dalbevel.ui.coursefree.horizontal_course_info.store

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.zenvaro.http.HttpRequest
import com.zenvaro.jd100.R
import com.dalbevel.utils.dpToPx
import com.dalbevel.utils.getDisplayHeight
import com.dalbevel.utils.getDisplayWidth
import app.databinding.DetailDialogBinding
import app.dialog4.FullScreenDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.ApiService as JdApiService
import app.player.AspectRatioCalculator
import result.RetrofitClient
import app.util2.AppUtils

class AgentSaleDialog protected constructor(context: Context) :
    FullScreenDialog(context, R.style.DialogTheme_Scale) {
    class Builder(private val context: Activity) {
        private val dialog: AgentSaleDialog
        private lateinit var binding: DetailDialogBinding
        fun build(): AgentSaleDialog {
            val inflater = LayoutInflater.from(context)
            // The layout is inflated without a parent, so its width comes from the LayoutParams
            // passed to setContentView below.
            binding = DataBindingUtil.inflate(inflater, R.layout.dialog_pad_sale_course, null, false)
            val maxWidth = 350f.dpToPx()
            val displayHeight = 50f.dpToPx()
            // The width is capped at 350dp. The calculator is given the display height minus 50dp
            // and the display width minus 50dp, and its width is used only when it is smaller than
            // the cap.
            val screenSize =
                AspectRatioCalculator.calculate(1, getDisplayHeight() - displayHeight, getDisplayWidth() - 50f.dpToPx(), 25, 18)
            val videoWidth = screenSize.width
            dialog.setContentView(
                binding.root, ViewGroup.LayoutParams(
                    Math.min(maxWidth, videoWidth),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            setupListeners()
            // Both flags are off, so the dialog closes only through the close image's dismiss.
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            return dialog
        }

        fun getData() {
            binding.stateLayout.showLoading()
            // The request runs off the main thread, and every view update is switched back to
            // Dispatchers.Main.
            GlobalScope.launch {
                val dataWrapper = HttpRequest.withDataWrapper {
                    RetrofitClient.getService(JdApiService::class.java).getSalesTeacherInfo()
                }
                withContext(Dispatchers.Main) {
                    binding.stateLayout.showContent()
                    val data = dataWrapper.data
                    val teacherName = data?.teacherName
                    val mobile = data?.mobile
                    binding.footerText.visibility = View.VISIBLE
                    // The click reads priceText when tapped, so it dials whichever number was
                    // written there: the hotline or the contact's mobile.
                    binding.footerText.setOnClickListener { dialPhone(it) }
                    // Without a sales contact, the service hotline is shown instead
                    if (mobile.isNullOrEmpty()) {
                        binding.cancelText.visibility = View.VISIBLE
                        binding.cancelText.text = "致电客服热线获取更多帮助"
                        binding.priceText.text = "4000000000"
                        return@withContext
                    }

                    if (teacherName.isNullOrEmpty()) {
                        binding.actionText.visibility = View.GONE
                        binding.cancelText.visibility = View.GONE
                    } else {
                        binding.actionText.visibility = View.VISIBLE
                        binding.cancelText.visibility = View.VISIBLE

                        binding.cancelText.text = "服务老师："
                        binding.actionText.text = teacherName
                    }
                    binding.priceText.text = mobile
                    // Reaching here means mobile was non-empty, which needs data to be non-null,
                    // so this assertion holds.
                    val address = data!!.address
                    if (address.isNullOrEmpty()) {
                        binding.scrollView.visibility = View.GONE
                        binding.titleText.visibility = View.GONE
                    } else {
                        binding.scrollView.visibility = View.VISIBLE
                        binding.titleText.visibility = View.VISIBLE
                        binding.contentText.text = data.address
                    }
                }
            }
        }

        fun setupListeners() {
            binding.closeImage.setOnClickListener { dismissOnClick(it) }
            // Loading starts as soon as the listeners are set, so the request fires during
            // build().
            getData()
        }

        private fun dismissOnClick(view: View) {
            dialog.dismiss()
        }

        private fun dialPhone(view: View) {
            AppUtils.callPhone(context, binding.priceText.text.toString())
        }

        /**
         * The dialog is created here so it already exists when build() calls setContentView on it.
         */
        init {
            dialog = AgentSaleDialog(context)
        }
    }
}
