/*
 * Screen for recently listened lessons. initView wires the adapter, footer and retry action, shows
 * loading and asks the view model to load. initObserver turns each posted result into the empty,
 * content or error state. It also reloads when a refresh_lesson_segment_list event arrives.
 * Tapping an item builds a PlayLesson from that lesson and hands it to the player navigator.
 */
package com.dalbevel.ui.usercenter

import android.view.LayoutInflater
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.dalbevel.model.LatestListenLesson
import com.dalbevel.model.video.PlayLesson
import gb.LatestListenAdapter
import mb.ListItemDecoration
import app.base.BaseActivity
import app.databinding.LatestListenBinding
import com.dalbevel.ui.play.utils.PlayerUtils as PlayNavigator

class LatestListenActivity : BaseActivity<LatestListenBinding, LatestListenViewModel>() {

    /**
     * The adapter reports clicks back with the item position and its lesson.
     */
    private val adapter = LatestListenAdapter(::onItemClick)

    override fun getLayoutId2(): Int
        = R.layout.activity_latest_listen

    override fun getViewModelClass(): Class<LatestListenViewModel>
        = LatestListenViewModel::class.java

    override fun initObserver() {
        viewModel.liveData.observe(this) {
            if (it.isSuccess) {
                // A successful result with null or empty data shows the empty message instead of a
                // blank list.
                if (it.data.isNullOrEmpty()) {
                    binding.stateLayout.showEmpty(
                        resources.getString(R.string.latest_listen_empty),
                        R.drawable.state_error_empty
                    )
                } else {
                    // The non-null assertion holds because isNullOrEmpty was false.
                    adapter.setList(it.data!!)
                    binding.stateLayout.showContent()
                }
            } else {
                binding.stateLayout.showError(it.exception)
            }
        }
        LiveEventBus.get(
            "refresh_lesson_segment_list",
            Int::class.java
        ).observe(this) {
            binding.stateLayout.showLoading()
            viewModel.latestListen()
        }
    }

    override fun initView() {
        binding.recyclerView.adapter = adapter
        // The footer is inflated with a null parent, so layout params on its root view are not
        // applied.
        val view = LayoutInflater.from(this).inflate(R.layout.layout_latest_foot, null)
        adapter.addFooterView(view)
        binding.recyclerView.addItemDecoration(ListItemDecoration(this))
        // Retry repeats the initial sequence: show loading, then request again.
        binding.stateLayout.setRetryListener {
            binding.stateLayout.showLoading()
            viewModel.latestListen()
        }
        binding.stateLayout.showLoading()
        viewModel.latestListen()
    }

    /**
     * The first eight lesson fields are passed positionally, so their order must match the
     * PlayLesson constructor.
     */
    fun onItemClick(position:Int,latestLesson: LatestListenLesson) {
        // courseCode is always passed empty from this screen.
        PlayNavigator.playLesson(
            this,
            PlayLesson(
                latestLesson.salesCourseGuid,
                latestLesson.realCourseGuid,
                latestLesson.textbookId,
                latestLesson.playId,
                latestLesson.combineLessonId,
                latestLesson.playType,
                latestLesson.authType,
                latestLesson.level,
                playName = latestLesson.playName,
                description = latestLesson.description,
                subjectId = latestLesson.subjectId,
                authCourseId = latestLesson.authCourseId,
                courseCode = ""
            )
        )
    }
}
