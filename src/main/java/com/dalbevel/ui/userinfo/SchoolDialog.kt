/*
 * Shows a bottom-anchored dialog with a wheel of schools for a given province, city and district,
 * filtered by the current user's grade. The Builder inflates the layout, sizes and places the
 * dialog, wires both labels and the retry handler, and starts the first load. build() must run
 * before any click or load, because it sets the binding they use. label1 only closes the dialog;
 * label2 closes it and passes the wheel's selected School to the listener once schools have
 * loaded.
 */
package com.dalbevel.ui.userinfo

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.network.ApiService
import com.zenvaro.http.HttpRequest
import com.zenvaro.jd100.R
import com.dalbevel.model.School
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.getDisplayHeight
import com.dalbevel.utils.getDisplayWidth
import app.databinding.WheelViewBinding
import app.dialog4.FullScreenDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import result.RetrofitClient.getApiService

class SchoolDialog protected constructor(context: Context?) :
    FullScreenDialog(context!!, R.style.DialogTheme_BottomIn) {
    private lateinit var binding: WheelViewBinding

    class Builder(
        private val context: Activity,
        private val province: String,
        private val city: String,
        private val district: String,
        private val listener: SchoolSelectListener?
    ) : View.OnClickListener {
        /**
         * The dialog is created with the Builder, so each Builder holds one dialog, and build()
         * always returns that same instance.
         */
        private var dialog = SchoolDialog(context)
        private var schools = emptyList<School>()
        private lateinit var binding: WheelViewBinding

        /**
         * Runs in GlobalScope on the main dispatcher, so the request is not tied to the dialog's
         * lifetime. On success it stores the list in schools, which onClick checks, and fills the
         * wheel; on failure it shows the error view.
         */
        private fun getData(): Job = GlobalScope.launch(Dispatchers.Main) {
            binding.layout.showLoading()
            HttpRequest.request({
                schools = it
                binding.wheelView.setData(it)
                binding.layout.showContent()
            }, {
                binding.layout.showError(it)
            }) {
                getApiService(ApiService::class.java).getSchool(
                    province,
                    city, district,
                    UserUtils.instanceHolder.user.grade ?: ""
                ).schoolInfo
            }
        }

        private fun bindEvents() {
            binding.label2.setOnClickListener(this)
            binding.label1.setOnClickListener(this)
            binding.layout.setRetryListener { getData() }
            getData()
        }

        fun build(): SchoolDialog {
            val layoutInflater = LayoutInflater.from(context)
            binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_school, null, false)
            dialog.setContentView(
                binding.root,
                ViewGroup.LayoutParams(minOf(getDisplayHeight(), getDisplayWidth()), ViewGroup.LayoutParams.WRAP_CONTENT)
            )
            dialog.window?.attributes?.gravity = Gravity.BOTTOM
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            bindEvents()
            dialog.binding = this.binding
            return dialog
        }

        override fun onClick(view: View) {
            when (view.id) {
                R.id.label1 -> dialog.dismiss()
                R.id.label2 -> {
                    dialog.dismiss()
                    // schools stays empty until a load succeeds, so confirming before data
                    // arrives, or after a failure, only dismisses the dialog.
                    if (schools.isNotEmpty()) {
                        listener?.onSchoolSelected(
                            (binding.wheelView.selectedItemData) as School
                        )
                    }
                }
            }
        }


    }

    interface SchoolSelectListener {
        fun onSchoolSelected(school: School)
    }
}
