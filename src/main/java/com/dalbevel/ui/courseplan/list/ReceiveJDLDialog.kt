/*
 * Non-cancelable dialog that offers the subject permissions listed in a ShowJDLInfo and claims
 * them through a network call. The Builder owns the dialog instance. createDialog must run before
 * any click, since it inflates the binding, sizes the content and registers the Builder as the
 * click handler. A confirm click runs the request on the IO dispatcher in GlobalScope, then
 * switches to Main to show a message. On success it dismisses the dialog and runs onSuccess. On
 * failure the dialog stays open with the error message. The close icon only dismisses.
 */
package com.dalbevel.ui.courseplan.list

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.zenvaro.http.HttpRequest
import com.zenvaro.jd100.R
import com.dalbevel.model.courseplan.ShowJDLInfo
import app.util2.ScreenUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.min
import bindings.DialogReceiveJdlBinding
import z6.BaseDialog
import result.RetrofitClient as ApiServiceProvider
import app.util2.ToastUtils as LogUtils
import app.network.ApiService as TeacherApi

class ReceiveJDLDialog(context: Context) : BaseDialog(context, R.style.DialogTheme_Scale) {

    open class Builder(
        private val context: Activity,
        private val receiveInfo: ShowJDLInfo,
        private val onSuccess: () -> Unit
    ) : View.OnClickListener {
        private val dialog: ReceiveJDLDialog = ReceiveJDLDialog(context)
        lateinit var binding: DialogReceiveJdlBinding

        fun createDialog(): ReceiveJDLDialog {
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.dialog_receive_jdl,
                null,
                false
            )
            // Width is 327dp, capped so at least 40dp of screen width stays free. For example, on
            // a 360px-wide screen at 1x density, min(327, 320) gives 320.
            val width = min(ScreenUtils.dp2px(327f), ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(40f))
            dialog.setContentView(
                binding.root,
                ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
            // Each subject name is wrapped in full-width brackets and joined by commas. An empty
            // list still yields one empty pair of brackets.
            binding.contentTv.text = "获得【${receiveInfo.subjectNames.joinToString("】,【")}】学科简单乐使用权限"
            binding.setClick(this)
            dialog.setCanceledOnTouchOutside(false)
            // With both disabled, the dialog closes only through the close icon or a successful
            // claim.
            dialog.setCancelable(false)
            return dialog
        }

        override fun onClick(view: View?) {
            when (view?.id) {
                R.id.close_iv -> dialog.dismiss()
                R.id.confirm_btn -> getJDL()
            }
        }

        private fun getJDL() {
            GlobalScope.launch(Dispatchers.IO) {
                val result = HttpRequest.requestDataWrapper {
                    ApiServiceProvider.create(TeacherApi::class.java).receiveJdl()
                }
                withContext(Dispatchers.Main) {
                    if (result.isSuccess()) {
                        LogUtils.showSuccess("领取成功")
                        dialog.dismiss()
                        onSuccess()
                    } else {
                        LogUtils.showError(result.error()?.msg)
                    }
                }
            }
        }
    }
}
