/*
 * Shows a cancelable dialog anchored to the bottom of the screen that lists trainings, with one of
 * them preselected. Callers create it through the nested Builder: createDialog inflates the layout
 * and sizes the list and window, then initView attaches the adapter. Picking an item passes it to
 * the caller's callback and closes the dialog after a short delay. The cancel image also closes
 * it.
 */
package com.dalbevel.ui.courseplan.info.apply

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.databinding.ImageListBinding2
import app.dialog4.FullScreenDialog
import com.zenvaro.jd100.R
import com.dalbevel.model.courseplan.CanApplyTrainingBean
import com.dalbevel.utils.getDisplayHeight
import com.dalbevel.utils.getDisplayWidth
import courseplan.ui.FirstTrainingAdapter

/**
 * The protected constructor leaves the nested Builder as the way to create instances from outside
 * the class hierarchy. A null context throws at the !! check.
 */
open class CoursePlanFirstTrainingDialog protected constructor(context: Context?) :
    FullScreenDialog(context!!, R.style.DialogTheme_BottomIn) {
    class Builder(
        private var context: Context,
        private val mTrainingList: List<CanApplyTrainingBean>?,
        private val mCanApplyTraining: CanApplyTrainingBean?,
        private val onItemClickListener: Function1<CanApplyTrainingBean, Unit>
    ) : View.OnClickListener {

        /**
         * One Builder owns one dialog, so calling createDialog again reconfigures and returns the
         * same instance.
         */
        private var mDialog: CoursePlanFirstTrainingDialog = CoursePlanFirstTrainingDialog(context)
        private lateinit var coursePlanCanApplyTrainingAdapter: FirstTrainingAdapter
        private lateinit var binding: ImageListBinding2

        private fun initView() {
            coursePlanCanApplyTrainingAdapter = FirstTrainingAdapter({ canApplyTrainingBean ->
                onItemClick(canApplyTrainingBean)
            })
            // When the list is null or empty, the adapter is created but never attached, so the
            // RecyclerView shows nothing.
            if (mTrainingList.isNullOrEmpty()) {
                return
            }
            coursePlanCanApplyTrainingAdapter.setList(mTrainingList)
            coursePlanCanApplyTrainingAdapter.setSelectedItem(mCanApplyTraining)
            binding.recyclerView.adapter = coursePlanCanApplyTrainingAdapter
        }

        private fun onItemClick(canApplyTrainingBean: CanApplyTrainingBean) {
            onItemClickListener.invoke(canApplyTrainingBean)
            // Close the dialog shortly after the listener has been notified
            Handler(Looper.getMainLooper()).postDelayed({ mDialog.dismiss() }, 200)
        }

        fun createDialog(): CoursePlanFirstTrainingDialog {
            val mInflater = LayoutInflater.from(context)
            binding =
                DataBindingUtil.inflate(mInflater, R.layout.dialog_plan_first_traning, null, false)
            binding.setClickListener(this)
            val layoutParams =
                ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
            layoutParams.topToBottom = binding.divider.id
            // This fixed height replaces WRAP_CONTENT and is three fifths of the display width.
            // For example, a display 1080 px wide gives 648 px.
            layoutParams.height = getDisplayWidth() * 3 / 5
            binding.recyclerView.layoutParams = layoutParams

            // The width is the smaller display dimension, so in landscape the dialog keeps the
            // portrait width.
            mDialog.setContentView(
                binding.root,
                ViewGroup.LayoutParams(minOf(getDisplayHeight(), getDisplayWidth()), ViewGroup.LayoutParams.WRAP_CONTENT)
            )
            mDialog.window?.attributes?.gravity = Gravity.BOTTOM
            mDialog.setCancelable(true)
            mDialog.setCanceledOnTouchOutside(true)
            // initView must run after binding has been inflated, because it sets the adapter on
            // binding.recyclerView.
            initView()
            return mDialog
        }

        override fun onClick(view: View?) {
            when (view?.id) {
                R.id.cancel_img -> {mDialog.dismiss()}
            }
        }

    }
}
