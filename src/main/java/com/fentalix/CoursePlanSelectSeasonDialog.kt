/*
 * Bottom-anchored dialog that lets the user pick one season from a list. The Builder creates the
 * dialog up front; create() then inflates and sizes the layout, wires the cancel button and fills
 * the adapter. Picking an item reports it to the caller's callback, then dismisses the dialog 200
 * ms later.
 */
package com.fentalix

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.zenvaro.jd100.R
import com.dalbevel.model.courseplan.CustomSeasonBean
import com.dalbevel.utils.getDisplayHeight
import com.dalbevel.utils.getDisplayWidth
import courseplan.ui.SeasonSelectAdapter
import app.databinding.ListWithBackBinding
import app.dialog4.FullScreenDialog

/**
 * A null context throws at the !! before the dialog is built.
 */
open class CoursePlanSelectSeasonDialog protected constructor(context: Context?) :
    FullScreenDialog(context!!, R.style.DialogTheme_BottomIn) {

    class Builder(
        private var context: Context,
        private val seasonList: List<CustomSeasonBean>?,
        private val selectedSeason: CustomSeasonBean?,
        private val onItemClickListener: (CustomSeasonBean) -> Unit
    ) :
        View.OnClickListener {

        /**
         * Created together with the Builder, so every create() call on the same Builder configures
         * and returns this one dialog instance.
         */
        private var dialog: CoursePlanSelectSeasonDialog = CoursePlanSelectSeasonDialog(context)
        private lateinit var binding: ListWithBackBinding
        private lateinit var coursePlanCanApplyTrainingAdapter: SeasonSelectAdapter

        /**
         * Must run after binding is inflated in create(), since it touches the lateinit binding.
         * With a null or empty seasonList the adapter is never attached, so the list shows
         * nothing.
         */
        private fun initView() {
            coursePlanCanApplyTrainingAdapter = SeasonSelectAdapter(::onItemClick)

            if (seasonList.isNullOrEmpty()) return
            coursePlanCanApplyTrainingAdapter.setList(seasonList)
            // This changes the caller's own bean, not a copy, so the flag stays set after the
            // dialog closes.
            selectedSeason?.enabled = true
            coursePlanCanApplyTrainingAdapter.setSelectedItem(selectedSeason)
            binding.listView.adapter = coursePlanCanApplyTrainingAdapter
        }

        private fun onItemClick(bean: CustomSeasonBean){
            onItemClickListener.invoke(bean)
            // Close the dialog shortly after the selection has been reported
            Handler(Looper.getMainLooper()).postDelayed({
                dialog.dismiss()
            }, 200)

        }


        @SuppressLint("InflateParams")
        fun create(): CoursePlanSelectSeasonDialog {
            val inflater = LayoutInflater.from(context)
            binding = DataBindingUtil.inflate(
                inflater,
                R.layout.dialog_plan_select_season,
                null,
                false
            )
            binding.setClickHandler(this)
            val params = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            params.topToBottom = binding.divider.id
            // Multiplying before dividing keeps integer precision: for example, 2001 * 3 / 5 gives
            // 1200. The list height overrides the WRAP_CONTENT given just above.
            params.height = getDisplayHeight() * 3 / 5
            binding.listView.layoutParams = params
            dialog.setContentView(
                binding.root,
                ViewGroup.LayoutParams(getDisplayWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
            )
            // Bottom gravity keeps the dialog at the screen's lower edge.
            dialog.window?.attributes?.apply {
                gravity = Gravity.BOTTOM
            }
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            initView()
            return dialog
        }

        override fun onClick(v: View?) {
            // Only cancel_img is handled; clicks from any other view are ignored.
            when (v?.id) {
                R.id.cancel_img -> dialog.dismiss()
            }
        }
    }

}
