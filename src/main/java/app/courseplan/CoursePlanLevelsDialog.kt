/*
 * Shows a centred, non-cancelable dialog with a two-column grid of study levels and a footer
 * button, letting the user pick one level for a course. The Builder creates the dialog when it is
 * constructed. build() then inflates the layout, fills the grid and sets the window size; onClick
 * uses the adapter and binding made there, so build() must come first. The chosen key is stored in
 * MmkvStore under a key built from the username and course id, read again to preselect a level
 * next time, and passed to onChangeLevel.
 */
package app.courseplan

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import app.common.MmkvStore
import app.databinding.ActionTextBinding
import app.databinding.RecyclerBinding4 as DialogPlanLevelBinding
import app.ui.SpaceItemDecoration
import app.courseplan3.StudyLevelAdapter
import app.dialog4.FullScreenDialog
import app.util2.ClickThrottle
import app.util2.ToastUtils
import com.zenvaro.jd100.R
import com.dalbevel.model.courseplan.StudyLevel
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.dpToPx
import com.dalbevel.utils.getDisplayHeight
import com.dalbevel.utils.getDisplayWidth

/**
 * Requires a non-null context, because it is asserted with !! before reaching FullScreenDialog;
 * the protected constructor leaves creation to Builder and subclasses.
 */
open class CoursePlanLevelsDialog protected constructor(context: Context?) : FullScreenDialog(context!!,R.style.DialogTheme_Scale) {


    class Builder(
        private val context: Context,
        private val levelList: MutableList<StudyLevel>,
        private val courseId: String?,
        private val onChangeLevel: (levelKey: String) -> Unit
    ) :
        View.OnClickListener {
        private val dialog: CoursePlanLevelsDialog
        private lateinit var binding: DialogPlanLevelBinding
        private lateinit var levelAdapter: StudyLevelAdapter

        init {
            dialog = CoursePlanLevelsDialog(context)
        }

        /**
         * Must run after binding is inflated in build(). The footer button and the dialog's own
         * click handler both route to this Builder's onClick.
         */
        private fun setupLevels() {
            levelAdapter = StudyLevelAdapter()
            //难度选择
            val selectKey =
                MmkvStore.getString(key = "sp_plan_course_level_key" + UserUtils.getInstance()
                        .getUsername() + courseId)

            levelAdapter.setSelectedLevel(StudyLevel(selectKey))
            val footer = DataBindingUtil.inflate<ActionTextBinding>(
                LayoutInflater.from(context),
                R.layout.plan_level_foot_btn,
                null,
                false
            )
            footer.setClickListener(this@Builder)
            levelAdapter.addFooterView(footer.root)
            binding.recyclerView.run {
                layoutManager =
                    GridLayoutManager(context, 2)
                // Caps the list height at 4/5 of the display width.
                setMaxHeight(getDisplayWidth() * 4 / 5)
                adapter = levelAdapter
                addItemDecoration(SpaceItemDecoration(16F.dpToPx(), false))
            }
            binding.setClickHandler(this)
            levelAdapter.setNewData(levelList)
        }

        fun build(): CoursePlanLevelsDialog {
            val inflater = LayoutInflater.from(context)
            binding = DataBindingUtil.inflate(inflater, R.layout.dialog_plan_level, null, false)
            binding.run {
                // setupLevels uses binding, so it has to follow the inflate above.
                setupLevels()
                // Width is 4/5 of the display's shorter side: 1080px gives 864px.
                dialog.setContentView(
                    root,
                    ViewGroup.LayoutParams(minOf(getDisplayHeight(), getDisplayWidth()) * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT)
                )
                dialog.window?.attributes?.gravity = Gravity.CENTER
                // Neither the back key nor an outside touch closes the dialog; only cancel_img or
                // a successful confirm dismisses it.
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
            }
            return dialog
        }

        override fun onClick(v: View?) {
            // Clicks that ClickThrottle reports as repeats under this key within the 500 interval
            // are dropped.
            if (ClickThrottle.isThrottled(
                    "com/dalbevel/ui/courseplan/info/CoursePlanLevelsDialog\$BuilderonClick(Landroid/view/View;)V",
                    500
                )
            ) return
            v?.run {
                when (id) {
                    R.id.confirm_btn -> {
                        // With no selected level or a null key, nothing is saved, the dialog stays
                        // open and a toast asks for a difficulty; otherwise the key is saved
                        // before onChangeLevel runs.
                        levelAdapter.getSelectedLevel()?.key?.let {
                            MmkvStore.putString("sp_plan_course_level_key" + UserUtils.getInstance()
                                    .getUsername() + courseId, it)
                            onChangeLevel(it)
                            dialog.dismiss()
                        }?: ToastUtils.show("请选择难度")
                    }

                    R.id.cancel_img -> {
                        dialog.dismiss()
                    }
                }
            }
        }


    }

}
