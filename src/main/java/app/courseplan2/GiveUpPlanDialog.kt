/*
 * Walks the user through the course plans in the view model's queue of marked classes, one dialog
 * at a time. showPendingGiveUp takes the head of that queue and shows the give-up dialog for it.
 * Confirming the give-up calls confirmGiveUp. Choosing to revoke opens a second confirmation,
 * which either calls cancelGiveUp or puts the plan back at the tail and shows the next one. Both
 * dialog fields are replaced on each show, and dismissDialogs closes and clears them.
 */
package app.courseplan2

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import app.dialog4.CustomAlertDialog
import app.util2.ColorUtils
import com.zenvaro.jd100.R
import com.dalbevel.model.courseplan.StudentMarkedCoursePlanClass
import com.dalbevel.ui.courseplan.list.CoursePlanViewModel

class GiveUpPlanDialog(
    private val context: Context,
    private val viewModel: CoursePlanViewModel,
) {
    private var giveUpDialog: CustomAlertDialog? = null
    private var confirmDialog: CustomAlertDialog? = null

    private fun showConfirmDialog(smcpc: StudentMarkedCoursePlanClass) {
        confirmDialog = CustomAlertDialog.AlertDialogBuilder(context)
            .setTitle("再次确认")
            .setMessage("撤销后，你将继续按照定时模式学习该科目")
            .setPositiveColorRes(R.color.dialogButtonBlue)
            .setNegativeTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            .setNegativeButton("确认") { _, _ ->
                viewModel.cancelGiveUp(smcpc.id ?: -1)
            }
            .setPositiveButton("取消") { _, _ ->
                viewModel.studentMarkedClasses?.add(smcpc)
                showPendingGiveUp()
            }
            .create()
        confirmDialog?.toFullScreen(true)?.withTheme(79)?.showInActivity()
    }

    private fun showGiveUpDialog(smcpc: StudentMarkedCoursePlanClass) {
        val coursePlanName = "【${smcpc.name}】"
        val message = "你正在申请放弃 $coursePlanName，放弃后不能再参加该计划学，确定要放弃吗？"
        val ss = SpannableStringBuilder(message)
        // The bracketed name is part of the message built above, so indexOf finds it, and only
        // that span is coloured.
        ss.setSpan(
            ForegroundColorSpan(ColorUtils.getCompatColor(context, R.color.textBlack)),
            message.indexOf(coursePlanName),
            message.indexOf(coursePlanName) + coursePlanName.length,
            SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE
        )
        giveUpDialog = CustomAlertDialog.AlertDialogBuilder(context)
            .setTitle(R.string.worm_tip)
            .setMessage(ss)
            .setPositiveColorRes(R.color.dialogButtonBlue)
            .setNegativeTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            .setNegativeButton("撤销放弃") { _, _ ->
                showConfirmDialog(smcpc)
            }
            .setPositiveButton("确认放弃") { _, _ ->
                viewModel.confirmGiveUp(smcpc.id ?: -1)
            }
            .create()
        giveUpDialog?.toFullScreen(true)?.withTheme(80)?.showInActivity()
    }

    /**
     * Dismissing and nulling both fields means a later call does not touch dialogs that are
     * already closed.
     */
    fun dismissDialogs() {
        giveUpDialog?.dismiss()
        giveUpDialog = null
        confirmDialog?.dismiss()
        confirmDialog = null
    }

    fun showPendingGiveUp() {
        // The null-or-empty check lets an empty queue show nothing, without calling
        // removeFirstOrNull.
        if (viewModel.studentMarkedClasses.isNullOrEmpty()) return
        viewModel.studentMarkedClasses?.removeFirstOrNull()?.let { showGiveUpDialog(it) }
    }
}
