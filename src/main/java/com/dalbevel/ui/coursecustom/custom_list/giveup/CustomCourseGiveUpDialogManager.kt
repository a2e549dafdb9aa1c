/*
 * Walks a queue of plans the student has marked to give up, showing one prompt at a time.
 * refreshGiveUpPlans asks the shared view model for the list, and a successful answer opens the
 * first prompt. Each prompt either confirms the give-up or, after a second confirmation, withdraws
 * it. Every result observer dismisses the loading indicator and then calls showNextPrompt, so the
 * queue advances one plan per server answer. The queue is the view model's studentMarkedClasses
 * list, which this class consumes from the front.
 */
package com.dalbevel.ui.coursecustom.custom_list.giveup

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.zenvaro.jd100.R
import com.dalbevel.model.courseplan.StudentMarkedCoursePlanClass
import com.dalbevel.ui.coursecustom.custom_list.CustomCourseViewModel
import com.dalbevel.ui.main.ShutdownActivity
import com.dalbevel.ui.main.TokenInvalidActivity
import app.dialog4.CustomAlertDialog
import app.dialog4.LoadingManager
import app.util2.ToastUtils
import app.util2.ColorUtils

class CustomCourseGiveUpDialogManager(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val mainViewModel: CustomCourseViewModel
) {

    /**
     * Lazy, but observeGiveUpEvents touches it from init, so it is created during construction;
     * lifecycleOwner must be a Fragment there or the cast fails, and the view model is scoped to
     * that fragment.
     */
    private val giveUpViewModel by lazy {
        ViewModelProvider(lifecycleOwner as Fragment)[CustomCourseApplyAndGiveUpViewModel::class.java]
    }

    private var giveUpDialog: CustomAlertDialog? = null
    private var reconfirmDialog: CustomAlertDialog? = null

    /**
     * Set true once a give-up list arrives successfully and false when the fetch fails; outside
     * callers can read or override it.
     */
    private var processing = false

    init {
        observeGiveUpEvents()
    }

    fun isProcessing(): Boolean = processing
    fun setProcessing(value: Boolean) { processing = value }

    /**
     * Entry point of the chain: the reply lands in the giveUpList observer below.
     */
    fun refreshGiveUpPlans() {
        giveUpViewModel.getGiveUpList()
    }

    /**
     * Nulling the fields after dismiss keeps later calls from touching dialogs that are already
     * closed.
     */
    fun dismissDialogs() {
        giveUpDialog?.dismiss()
        giveUpDialog = null
        reconfirmDialog?.dismiss()
        reconfirmDialog = null
    }

    private fun observeGiveUpEvents() {
        giveUpViewModel.giveUpList.observe(
            lifecycleOwner,
            androidx.lifecycle.Observer { result ->
                if (result.isSuccess) {
                    setProcessing(true)
                    showNextPrompt()
                } else {
                    setProcessing(false)
                }
            }
        )
        giveUpViewModel.cancelResult.observe(
            lifecycleOwner,
            androidx.lifecycle.Observer { result ->
                LoadingManager.dismiss()
                // The queue advances before any failure toast, so one failed request does not
                // stall the remaining prompts.
                showNextPrompt()
                if (!result.isSuccess) {
                    ToastUtils.show(result.error?.msg)
                }
            }
        )
        giveUpViewModel.confirmResult.observe(
            lifecycleOwner,
            androidx.lifecycle.Observer { result ->
                LoadingManager.dismiss()
                // Confirming a give-up changes the plan list, so the main screen reloads its data.
                mainViewModel.requestInfo(true)
                showNextPrompt()
                if (!result.isSuccess) {
                    ToastUtils.show(result.error?.msg)
                }
            }
        )
    }

    /**
     * The second step of withdrawing: "确认" sends the cancel request, while "取消" puts the plan back
     * at the end of the queue and re-prompts. With queue [B] after A was taken, cancelling here
     * gives [B, A], so B is shown next; with an empty queue, A is shown again at once.
     */
    private fun showReconfirmDialog(smcpc: StudentMarkedCoursePlanClass) {
        reconfirmDialog = CustomAlertDialog.AlertDialogBuilder(context)
            .setTitle("再次确认")
            .setMessage("撤销后，你将继续按照定时模式学习该科目")
            .setPositiveColorRes(R.color.dialogButtonBlue)
            .setNegativeTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            .setNegativeButton("确认") { _, _ ->
                giveUpViewModel.cancelGiveUp(smcpc.id ?: -1)
            }
            .setPositiveButton("取消") { _, _ ->
                giveUpViewModel.studentMarkedClasses?.add(smcpc)
                showNextPrompt()
            }
            .create()
        reconfirmDialog?.toFullScreen(true)?.withTheme(79)?.showInActivity()
    }

    private fun showGiveUpDialog(smcpc: StudentMarkedCoursePlanClass) {
        val courseName = "【${smcpc.name}】"
        val tip = "你正在申请放弃 $courseName，放弃后不能再参加该计划学，确定要放弃吗？"
        val spannable = SpannableStringBuilder(tip).apply {
            // The tip always contains courseName, so start is never -1; for a name "Math" the span
            // covers the 6 chars of "【Math】".
            val start = tip.indexOf(courseName)
            setSpan(
                ForegroundColorSpan(
                    ColorUtils.getCompatColor(context, R.color.textBlack)
                ),
                start,
                start + courseName.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        giveUpDialog = CustomAlertDialog.AlertDialogBuilder(context)
            .setTitle(R.string.worm_tip)
            .setMessage(spannable)
            .setPositiveColorRes(R.color.dialogButtonBlue)
            .setNegativeTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            .setNegativeButton("撤销放弃") { _, _ ->
                showReconfirmDialog(smcpc)
            }
            .setPositiveButton("确认放弃") { _, _ ->
                giveUpViewModel.confirmGiveUp(smcpc.id ?: -1)
            }
            .create()
        giveUpDialog?.toFullScreen(true)?.withTheme(80)?.showInActivity()
    }

    private fun showNextPrompt() {
        // No prompt is shown while the shutdown or token-invalid screens are up; the plan stays
        // queued.
        if (ShutdownActivity.isShowing() || TokenInvalidActivity.isTokenInvalid) return
        val list = giveUpViewModel.studentMarkedClasses
        if (list.isNullOrEmpty()) return
        // The plan leaves the queue before its dialog opens, so each plan is prompted once unless
        // the reconfirm dialog re-adds it.
        showGiveUpDialog(list.removeAt(0))
    }
}
