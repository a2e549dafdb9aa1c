/*
 * Shows a full-screen, non-cancellable gift-course dialog through a Builder that inflates the
 * layout, sizes it and handles its clicks itself. Tapping the gift button fetches a token on the
 * IO dispatcher and, on success, dismisses the dialog and opens a mini program with that token;
 * tapping close only dismisses. Every dismissal runs handleDismiss, which may send a not-remind
 * request and then call onDismissBtn. build() must run before any click or dismissal, because it
 * sets binding and registers both listeners.
 */
package com.dalbevel.ui.main

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.network.ApiService as JdApiService
import app.dialog4.FullScreenDialog
import com.zenvaro.http.HttpRequest
import com.zenvaro.jd100.R
import com.dalbevel.model.GiftCourseInfo
import com.dalbevel.model.GiftCourseToken
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.WechatUtil
import com.dalbevel.utils.getDisplayHeight
import com.dalbevel.utils.getDisplayWidth
import app.databinding.CheckableItemBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import result.RetrofitClient
import app.util2.ToastUtils

/**
 * The constructor is protected, so outside subclasses the dialog is obtained through Builder.
 */
open class GiftCourseDialog protected constructor(context: Context) :
    FullScreenDialog(context, R.style.DialogTheme_Scale) {

    class Builder(
        private val context: Activity,
        private var giftCourse: GiftCourseInfo,
        val isFromEntrance: Boolean = false,
        val onDismissBtn: () -> Unit
    ) : View.OnClickListener {
        /**
         * Created together with the builder, so build() returns this same instance and the
         * coroutines dismiss it directly.
         */
        private val dialog = GiftCourseDialog(context)

        /**
         * Assigned only in build(); a dismissal before build() would throw
         * UninitializedPropertyAccessException here.
         */
        private lateinit var binding: CheckableItemBinding;

        /**
         * Runs on every dismissal, from close, a successful gift or any other caller, and sends
         * the not-remind request only if cbSelect is checked at that moment.
         */
        private fun handleDismiss(di: DialogInterface) {
            if (binding.cbSelect.isChecked) {
                setNotRemind()
            }
        }

        private fun giftCourse() {
            GlobalScope.launch(Dispatchers.IO) {
                val resp = HttpRequest
                    .withDataWrapper<GiftCourseToken> {
                        RetrofitClient.createDefaultService(JdApiService::class.java)
                            .getGiftCourseToken(UserUtils.getInstance().getUser().userID);
                    }
                // Only a success with a non-empty tokenKey opens the mini program; null data or
                // tokenKey becomes "" and ends the coroutine with no message, leaving the dialog
                // open.
                if (resp.isSuccess) {
                    // The request can outlive the host activity, so the coroutine stops before
                    // touching UI if the activity is finishing or destroyed.
                    if (context.isFinishing || context.isDestroyed) {
                        return@launch
                    }
                    val token = resp.data?.tokenKey ?: ""
                    if (token.isEmpty()) {
                        return@launch
                    }
                    // Dismissal and navigation switch to the main thread; this dismiss also
                    // triggers handleDismiss.
                    withContext(Dispatchers.Main) {
                        dialog.dismiss()
                        WechatUtil.openMiniProgram(
                            context,
                            "MINI_PROGRAM_ORIGINAL_ID",
                            "sub/schoolInspector/shareEntrance/index?scene=${token}&source=" + if (isFromEntrance) {
                                "2"
                            } else {
                                "1"
                            })
                    }
                } else {
                    if (context.isFinishing || context.isDestroyed) {
                        return@launch
                    }
                    ToastUtils.show(resp.error?.errorMessage)
                }
            }
        }

        private fun setNotRemind() {
            GlobalScope.launch(Dispatchers.IO) {
                val resp = HttpRequest
                    .withDataWrapper {
                        RetrofitClient.createDefaultService(JdApiService::class.java)
                            .setGiftCourseNotRemind(UserUtils.getInstance().getUser().userID)
                    }
                // The lifecycle check comes before the success test, so once the activity is
                // finishing neither the toast nor onDismissBtn runs.
                if (context.isFinishing || context.isDestroyed) {
                    return@launch
                }
                withContext(Dispatchers.Main) {
                    if (!resp.isSuccess) {
                        ToastUtils.show(resp.error?.errorMessage)
                    } else {
                        // onDismissBtn is called only after the not-remind request succeeds, not
                        // on every dismissal.
                        onDismissBtn()
                    }
                }
            }
        }

        fun build(): GiftCourseDialog {

            binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.dialog_gift_course,
                null,
                false
            )
            // Width is 80% of the display height, not width: a display height of 1080 gives 864; at
            // most 90% of the width, so a 320 x 470 phone gets 288, not 376 off the screen.
            dialog.setContentView(
                binding.root,
                ViewGroup.LayoutParams(minOf((getDisplayHeight() * 0.8f).toInt(), getDisplayWidth() * 9 / 10), ViewGroup.LayoutParams.WRAP_CONTENT)
            )
            dialog.window?.attributes?.gravity = Gravity.CENTER
            // With back and outside-touch cancelling both off, inside this class only close_iv or
            // a successful gift dismisses the dialog.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            binding.setClickListener(this)
            binding.cbSelect.visibility = View.GONE
            // Remaining places are totalNum minus receiveNum with null read as 0; 50 and 47 show
            // 3, while a null totalNum with receiveNum 5 shows -5.
            binding.tvHint.text =
                "仅剩 ${(giftCourse.totalNum ?: 0) - (giftCourse.receiveNum ?: 0)} 个名额"
            dialog.setOnDismissListener {
                handleDismiss(it)
            }
            return dialog
        }

        override fun onClick(view: View?) {
            // Clicks on other ids, or with a null view, are ignored.
            when (view?.id) {
                R.id.close_iv -> {
                    dialog.dismiss()
                }

                R.id.gift_tv -> {
                    giftCourse()
                }
            }
        }
    }
}
