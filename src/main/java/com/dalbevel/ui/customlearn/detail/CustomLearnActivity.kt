/*
 * Shows a package's courses in a vertical list beside a three-column grid of the chosen course's
 * sections, where each section heading spans a full row. initObserver copies the intent extras
 * into the view model and requests the courses; when they arrive, the first course is selected.
 * Selecting a course marks it in the course adapter, shows the section loading state and asks the
 * view model for sections. The section result fills the grid and sets the heading title from its
 * first item, and later scroll stops refresh that title. Tapping a section builds a PlayLesson
 * from the selected course and opens the player.
 */
package com.dalbevel.ui.customlearn.detail

import adapter.CustomCourseAdapter
import adapter.CustomSectionTitleProvider
import adapter.CustomSectionWrapperProvider
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import com.zenvaro.jd100.R
import com.dalbevel.model.CustomCourse
import com.dalbevel.model.CustomSectionTitle
import com.dalbevel.model.CustomSectionWrapper
import app.databinding.ActivityCustomLearnBinding
import adapter2.MultiTypeAdapter
import com.dalbevel.ui.play.utils.PlayerUtils as PlayNavigator
import app.util2.StatusBarUtil as StatusBarUtils

class CustomLearnActivity :
    BaseActivity<ActivityCustomLearnBinding, CustomLearnDetailViewModel>(),
    View.OnClickListener {

    /**
     * Holds the course list; selectCourse writes the chosen course into its observable
     * selectedCourse so the list can mark it.
     */
    private val courseAdapter = CustomCourseAdapter()

    /**
     * Kept as a field because updateTitle writes currentTitle on this same instance that is
     * registered with sectionAdapter below.
     */
    private val titleProvider = CustomSectionTitleProvider()

    /**
     * Its data is a mixed list of CustomSectionTitle and CustomSectionWrapper items, so each class
     * gets its own binder.
     */
    private val sectionAdapter = MultiTypeAdapter().apply {
        addItemBinder(CustomSectionWrapper::class.java, CustomSectionWrapperProvider(), null)
        addItemBinder(CustomSectionTitle::class.java, titleProvider, null)
    }

    override fun getLayoutId2() = R.layout.activity_custom_learn

    override fun getViewModelClass() = CustomLearnDetailViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        // Immersive flags are applied before super.onCreate, and onWindowFocusChanged applies them
        // again whenever the window regains focus.
        StatusBarUtils.setImmersiveFlags(window)
        super.onCreate(savedInstanceState)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            StatusBarUtils.setImmersiveFlags(window)
        }
    }

    override fun initObserver() {
        // A missing packageId reads as 0, which calls finish().
        viewModel.packageId = intent.getIntExtra("packageId", 0)
        if (viewModel.packageId == 0) {
            finish()
        }
        // A missing subjectId is stored as 0, not null.
        viewModel.subjectId = intent.getIntExtra("subjectId", 0)
        viewModel.gradeName = intent.getStringExtra("gradeName")
        viewModel.getCourseList()

        // Each result first leaves the loading state; a failure then shows the error view, whose
        // retry listener is set in initView.
        viewModel.courseListLiveData.observe(this) {
            binding.courseStateLayout.showContent()
            if (it.isSuccess) {
                courseAdapter.setList(it.data)
                // 默认选中第一个课程
                val first = it.data?.firstOrNull()
                if (first != null) {
                    // Selecting the first course starts the section request, so the grid fills
                    // without a tap.
                    selectCourse(first)
                }
            } else {
                binding.courseStateLayout.showError(it.error)
            }
        }

        viewModel.sectionListLiveData.observe(this) {
            binding.sectionStateLayout.showContent()
            if (it.isSuccess) {
                sectionAdapter.setList(it.data)
                // 初始化 title
                val firstItem = it.data?.firstOrNull()
                if (firstItem != null) {
                    // Seeds the heading from the first item, which is normally a
                    // CustomSectionTitle.
                    updateTitle(firstItem)
                }
            } else {
                binding.sectionStateLayout.showError(it.error)
            }
        }
    }

    override fun initView() {
        binding.setClickListener(this)
        binding.titleTv.text = intent.getStringExtra("packageName").orEmpty()

        // 课程列表
        binding.courseRecycler.adapter = courseAdapter
        binding.courseRecycler.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        binding.courseStateLayout.setRetryListener {
            binding.courseStateLayout.showLoading()
            viewModel.getCourseList()
        }
        // The bounds check drops clicks that arrive with a stale or invalid position.
        courseAdapter.setOnItemClickListener { adapter, _, position ->
            if (position < 0 || position >= adapter.data.size) return@setOnItemClickListener
            val course = courseAdapter.data[position] as CustomCourse
            selectCourse(course)
        }

        // 章节列表
        binding.sectionRecycler.adapter = sectionAdapter
        // Titles take all 3 spans and sections take 1, so a title followed by 4 sections lays out
        // as one full row, a row of 3 and a row of 1.
        val gridLayoutManager = GridLayoutManager(this, 3).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    if (position < 0 || position >= sectionAdapter.data.size) return 1
                    return when (sectionAdapter.data[position]) {
                        is CustomSectionTitle -> 3
                        else -> 1
                    }
                }
            }
        }
        binding.sectionRecycler.layoutManager = gridLayoutManager
        binding.sectionStateLayout.setRetryListener {
            binding.sectionStateLayout.showLoading()
            // Re-requests the last selected course; if none was selected, nothing is requested.
            viewModel.selectedCourse?.let { course -> viewModel.getSection(course) }
        }
        binding.sectionRecycler.addOnScrollListener(GridScrollListener(gridLayoutManager, this))
        sectionAdapter.setOnItemClickListener { adapter, _, position ->
            if (position < 0 || position >= adapter.data.size) return@setOnItemClickListener
            val item = sectionAdapter.data[position]
            if (item is CustomSectionWrapper) {
                val course = viewModel.selectedCourse ?: return@setOnItemClickListener
                // The tapped section's id becomes the starting section of the lesson.
                val playLesson = viewModel.buildPlayLesson(course, item.sectionInfo.sectionId)
                PlayNavigator.playLesson(this, playLesson)
            }
        }
    }

    private fun selectCourse(course: CustomCourse) {
        // Records the course as selected before the section request returns, so the list marks it
        // at once.
        courseAdapter.selectedCourse.set(course)
        binding.sectionStateLayout.showLoading()
        viewModel.getSection(course)
    }

    /**
     * A wrapper carries the title of its group, so any grid item maps to the heading it belongs
     * under; other types are ignored.
     */
    private fun updateTitle(any: Any) {
        if (any is CustomSectionTitle) {
            titleProvider.currentTitle.set(any)
        } else if (any is CustomSectionWrapper) {
            titleProvider.currentTitle.set(any.title)
        }
    }

    override fun onClick(v: android.view.View?) {
        // Only the back button is handled; it closes the screen.
        when (v?.id) {
            R.id.back_btn -> finish()
        }
    }

    // 滚动停止时，用第一个完整可见的条目更新标题
    private class GridScrollListener(
        private val manager: GridLayoutManager,
        private val activity: CustomLearnActivity
    ) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            when (newState) {
                // The title only updates once scrolling stops. findFirstCompletelyVisibleItemPosition
                // returns -1 when no row is fully visible, and the guard below skips that case.
                RecyclerView.SCROLL_STATE_IDLE -> {
                    val firstPosition = manager.findFirstCompletelyVisibleItemPosition()
                    // The upper bound also covers a list that has changed since the layout was
                    // measured.
                    if (firstPosition < 0 || firstPosition >= activity.sectionAdapter.data.size) return
                    val firstItem = activity.sectionAdapter.data[firstPosition]
                    activity.updateTitle(firstItem)
                }
            }
        }
    }
}
