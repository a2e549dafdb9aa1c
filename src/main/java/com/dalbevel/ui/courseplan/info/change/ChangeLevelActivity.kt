/*
 * Lets the user pick a new study level for a course plan and submit the change. `start` puts the
 * plan and the current training id into the intent. `initListener` reads them back, closes the
 * screen if either is missing, and hands them to the view model. It then sets up a two-column
 * level grid with the current level preselected, and asks for the level list. `initObserver` fills
 * the grid from `saleInfo` and reacts to `changeResult`, which is triggered by the confirm button
 * in `onClick`.
 */
package com.dalbevel.ui.courseplan.info.change

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.base.BaseActivity
import app.databinding.ListHeadBinding
import app.dialog4.LoadingManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.dalbevel.model.courseplan.CoursePlanBean
import com.dalbevel.model.courseplan.StudyLevel
import com.dalbevel.utils.dpToPx
import app.courseplan3.StudyLevelAdapter
import app.courseplan3.showResultView
import app.util2.ClickThrottle
import app.ui.SpaceItemDecoration

class ChangeLevelActivity : BaseActivity<ListHeadBinding, ChangeLevelViewModel>(),
    View.OnClickListener {

    companion object {
        /**
         * The extra keys here must match the ones `initListener` reads, or the screen closes right
         * after opening.
         */
        fun start(context: Context, coursePlanBean: CoursePlanBean, currentTrainingId: Int) {
            val intent = Intent(context, ChangeLevelActivity::class.java)
            intent.putExtra("coursePlanBean", coursePlanBean)
            intent.putExtra("currentTrainingId", currentTrainingId)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId2() = R.layout.activity_plan_change_level

    override fun getViewModelClass() = ChangeLevelViewModel::class.java

    override fun getTitleText() = "调换难度"

    override fun shouldUseImmersive() = false

    /**
     * Created with the activity and shared by the observers and the click handler, so the
     * selection survives list reloads.
     */
    private val adapter = StudyLevelAdapter()

    override fun initObserver() {
        // Switches the head layout to content and replaces the grid with the `studyLevel` list
        // from the latest response.
        viewModel.saleInfo.observe(this) {
            binding.headLayout.showContent()
            adapter.setList(it.data?.studyLevel)
        }
        viewModel.changeResult.observe(this) {
            // Hides the loading overlay opened in `onClick` before `changeLevel` was called.
            LoadingManager.dismiss()
            if (it.isSuccess) {
                // These event keys must match those the plan info and plan list screens subscribe
                // to, so they reload the new level.
                LiveEventBus.get<Any>("refresh_course_plan_info").post(true)
                LiveEventBus.get<Any>("refresh_course_plan_list").post(true)
                showResultView(binding.headLayout, true, it.data?.title ?: "调难度成功", it.data?.message) {
                    onBackPressed()
                }
            } else {
                // The message falls back to the error's `msg` when the response body has none.
                showResultView(binding.headLayout, false, it.data?.title ?: "调难度失败",
                    it.data?.message ?: it.error?.msg
                ) {
                    onBackPressed()
                }
            }
        }
    }

    override fun initListener() {
        val coursePlanBean = intent.getParcelableExtra<CoursePlanBean>("coursePlanBean")
        // `-1` means the extra is absent, so a real training id of `-1` would also close the
        // screen.
        val currentTrainingId = intent.getIntExtra("currentTrainingId", -1)
        if (coursePlanBean == null || currentTrainingId == -1) {
            finish()
        } else {
            viewModel.coursePlanBean = coursePlanBean
            viewModel.currentTrainingId = currentTrainingId
            // Preselects the plan's current level by matching on its `levelKey` alone.
            adapter.setSelectedItem(StudyLevel(viewModel.coursePlanBean?.levelKey))
            binding.recyclerView.adapter = adapter
            binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
            binding.recyclerView.addItemDecoration(
                SpaceItemDecoration(16f.dpToPx(), false)
            )
            binding.setClickListener(this)
            // Retry repeats the same request, and its result arrives through the `saleInfo`
            // observer.
            binding.headLayout.setRetryListener {
                viewModel.getLevelList()
            }
            viewModel.getLevelList()
            binding.moreText.text = "调换难度说明：你可以在此调整你的难度难度，调整后立即生效，每次调整的机会截止到本次学习后15分钟。"
        }
    }

    override fun onClick(v: View?) {
        // Ignore repeated clicks within 500 ms
        if (ClickThrottle.clickThrottle(
                "com/dalbevel/ui/courseplan/info/change/ChangeLevelActivityonClick(Landroid/view/View;)V",
                500L
            )
        ) return
        when (v?.id) {
            R.id.confirm_btn -> {
                val checkedItem = adapter.getSelectedLevel()
                // With no selection the key is an empty string. If the plan's `levelKey` is also
                // null, both sides are empty and the screen just closes.
                val key = checkedItem?.key ?: ""
                val levelKey = viewModel.coursePlanBean?.levelKey ?: ""
                // For example, a current key "A" with "A" selected closes without a request, while
                // "B" selected sends a change.
                if (levelKey == key) {
                    finish()
                } else {
                    // The overlay stays up until the `changeResult` observer dismisses it.
                    LoadingManager.attach(this).showDefaultLoading()
                    viewModel.changeLevel(key)
                }
            }
        }
    }
}
