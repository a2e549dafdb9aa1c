/*
 * Runs a course's lesson list screen. It takes a Course and an optional LevelListenInfo from the
 * launching intent or from saved state, stores them on a nested lessonSegmentViewModel, and lets
 * that model's LiveData drive the header, progress bar, level switcher, chapter footer and guide
 * overlay. The key step is posting to levelInfoLive: its observer requests list data and redraws
 * the level switcher, and the level dialog, intent and restore paths all go through it. initView
 * must run before initData, because initData reads the nested model that initView assigns. While
 * the level guide is up, the autoPlay flag on that model turns back presses into no-ops.
 */
package com.dalbevel.ui.coursefree.info

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseActivity
import com.google.android.material.appbar.AppBarLayout
import com.zenvaro.jd100.R
import com.zenvaro.widget.StateHeadLayout
import com.zenvaro.widget.StateImageView
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.LevelListenInfo
import com.dalbevel.model.video.Course
import com.dalbevel.statistics.StGeneralStatistic
import com.dalbevel.ui.coursefree.info.cross_course.CrossCourseDialog
import com.dalbevel.ui.coursefree.list.CourseLevelDialog
import com.dalbevel.ui.download.DownloadSelectActivity
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.dpToPx
import com.dalbevel.widget.guideview.GuideBuilder
import com.dalbevel.widget.guideview.GuideController
import app.common.AppCache
import app.common.DeviceInfo
import app.databinding.ContentBinding
import app.util2.TimeUtil
import app.download.DownloadGuideDialog
import app.guide.ConfirmGuide
import app.guide.LevelGuide
import elverel.ElveRelSwitch
import lessonlist.CourseTabFragment
import app.lessonlist.LessonSegmentVm
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import app.drag.TabAdapter
import app.ui.ViewPagerIndicatorBinder
import app.util2.ToastUtils
import kotlin.math.abs

/**
 * Serves as the click listener for the bound layout and for the added intro icon, and onClick
 * dispatches by view id.
 */
class CourseInfoActivity : BaseActivity<ContentBinding, LessonSegmentVm>(),
    View.OnClickListener {

    /**
     * Guards the second choose-course button: onClick only goes back through it when this is true.
     */
    private var canGoBack = false
    /**
     * Bundle keys under which onSaveInstanceState stores the current level info and course.
     * initData restores from them only when both are present.
     */
    private val levelKey = "saveLevelKey"
    private val courseKey = "saveCourseKey"
    /**
     * Holds the level guide currently shown, so its confirm callback can dismiss it. Only this
     * class can reassign it.
     */
    var guideView: GuideController? = null
        private set

    companion object {
        /**
         * Puts the course under the "course" extra and the level info under "level". A null info
         * is later posted as the first level info as it is.
         */
        fun start(context: Context, curCourse: Course, info: LevelListenInfo?) {
            val intent = Intent(context, CourseInfoActivity::class.java)
            intent.putExtra("course", curCourse)
            intent.putExtra("level", info)
            context.startActivity(intent)
        }
    }


    override fun getLayoutId2(): Int {
        return R.layout.activity_course_info
    }

    override fun getViewModelClass(): Class<LessonSegmentVm> {
        return LessonSegmentVm::class.java
    }

    override fun initView() {
        // Assigns the nested model, scoped to this activity. Every later access, including those
        // in initData, depends on this assignment having happened.
        viewModel.lessonSegmentViewModel = ViewModelProvider(this).get(LessonSegmentViewModel::class.java)
        // Each new level info, whether it comes from the intent, saved state or the level dialog,
        // reloads the list for that level and redraws the bottom switcher.
        viewModel.lessonSegmentViewModel.levelInfoLive.observe(this) {
            viewModel.lessonSegmentViewModel.requestListData(it)
            updateLevelSwitcher()

        }
        viewModel.lessonSegmentViewModel.learningRateLive.observe(this) {
            // A null rate is shown as 0 on the bar.
            binding.progressBar.progress = it ?: 0
            binding.statusText.text = "$it%"
        }

        viewModel.lessonSegmentViewModel.loadingState.observe(this){
            // The loading state decides whether the app bar is expanded, with animation.
            binding.appBar.setExpanded(it, true)
        }
        viewModel.lessonSegmentViewModel.dataLoadingLive.observe(this){
            // Each change of the data-loading flag may bring up the level guide, and the flag is
            // passed on as loading.
            showLevelGuideIfNeeded(it)
        }
        viewModel.lessonSegmentViewModel.refreshingLive.observe(this){
            // True shows the chapter footer through showChapterInfo, which can still return early
            // and leave it unchanged. False hides the footer.
            if (it){
                showChapterInfo()
            }else
                binding.contentLayout.visibility = View.GONE
        }
        StGeneralStatistic.visitedPage(1003, AppCache.cacheVersion)
    }

    override fun initData(savedInstanceState: Bundle?) {

        // If either value is missing from the bundle, the course and level are read from the
        // intent again instead.
        val cacheLevelInfo =
            savedInstanceState?.run { getParcelable<LevelListenInfo>(levelKey) }
        val cacheCourse = savedInstanceState?.run { getParcelable<Course>(courseKey) }

        //恢复缓存或new
        if (cacheLevelInfo != null && cacheCourse != null) {
            viewModel.lessonSegmentViewModel.course = cacheCourse
            viewModel.lessonSegmentViewModel.levelInfoLive.postValue(cacheLevelInfo)
        } else {
            loadCourseFromIntent()
        }
        // The pager is set up even after loadCourseFromIntent has called finish, because finish
        // does not stop this method. The null course check on the next line then ends it.
        setupViewPager()
        val course = viewModel.lessonSegmentViewModel.course ?: return
        // The download icon's visibility is set before addRightImage because that method reads it
        // to decide where the intro icon is anchored.
        binding.headerLayout.rightImage.visibility = if (course.downloadRight) View.VISIBLE else View.GONE
        // Adds the intro icon with normal and pressed tints, a 24dp right margin, a 50dp height
        // and no padding. Its clicks come back to onClick.
        addRightImage(
            binding.headerLayout,
            R.drawable.ic_course_intro,
            0xFF0D122B.toInt(),
            0x600D122B,
            dpToPx(24f),
            dpToPx(50f),
            0,
            this
        )
        binding.secondaryLabel.text = course.courseName
        val closeDate = course.closeDate
        if (closeDate != null) {
            // closeDate is reparsed from "yyyy-MM-dd HH:mm:ss" into a year-month-day pattern and
            // inserted into the expire_date string resource.
            val expire_date = String.format(
                getString(R.string.expire_date),
                TimeUtil.reformatDate(
                    closeDate,
                    "yyyy-MM-dd HH:mm:ss",
                    "yyyy年MM月dd日"
                )
            )
            binding.primaryLabel.text = expire_date
        }

        // For a course with a non-zero authCourseId, the title names the user's province: a
        // province "P" gives "P专用", while a null or empty province gives an empty title.
        if (course.authCourseId != 0) {
            val province: String? = UserUtils.getInstance().user.province
            val title = if (province != null) {
                val highlight = if (province.isNotEmpty()) province else null
                if (highlight != null) "${highlight}专用" else ""
            } else
                ""
            binding.setTitle(title)
        }
        binding.setClickHandler(this)
        // Posted so the bottom panel has been laid out and has a width. The left text may then use
        // all of that width except 20dp.
        binding.bottomPanel.post {
            binding.leftText.maxWidth = binding.bottomPanel.width - dpToPx(20f)
        }

        setupTitleFade()
    }

    override fun onBackPressed() {
        // Returns without calling super, so the activity stays open. This also covers the
        // choose-course buttons, because they call this method.
        if (viewModel.lessonSegmentViewModel.autoPlay)
            return

        super.onBackPressed()

    }

    override fun onClick(v: View?) {
        if (v == null)
            return
        when (v.id) {
            R.id.switch_level_img, R.id.switch_level_btn -> {
                // Opens the level picker only when a level list exists, preselecting the current
                // level and listen way. A pick is posted to levelInfoLive, whose observer reloads
                // the list.
                viewModel.lessonSegmentViewModel
                    .levelInfoLive.value?.run {
                        levelList?.run {
                            val viewModelLevel = viewModel.lessonSegmentViewModel.levelInfoLive.value?.level
                            val listenWay = viewModel.lessonSegmentViewModel.levelInfoLive.value?.listenWay
                            CourseLevelDialog.Builder2(
                                this@CourseInfoActivity,
                                this,
                                {
                                    viewModel.lessonSegmentViewModel.levelInfoLive.postValue(
                                        it
                                    )
                                },
                                viewModelLevel,
                                listenWay
                            ).build().show()
                        }
                    }
            }
            // Matches the id given to the intro icon in addRightImage. Opens the intro with the
            // course name, the description (empty if absent), the level list and the teachers.
            R.id.state_head_layout_right_image_2 -> {
                val course = viewModel.lessonSegmentViewModel.course
                CourseIntroActivity.launch(
                    this,
                    course?.courseName,
                    course?.courseDesc ?: "",
                    viewModel.lessonSegmentViewModel.levelInfoLive.value?.levelList as ArrayList?,
                    viewModel.lessonSegmentViewModel.teachers as ArrayList?
                )
            }

            // For the download button, downloading starts at once when the device type is unknown
            // or the download guide flag is already set. Otherwise the guide dialog is shown, and
            // it starts the download from its callback.
            R.id.right_img -> {
                if (!DeviceInfo.isDeviceTypeKnown) {
                    startDownload()
                    return
                }
                if (DataStoreProperty.sp_download_guide) {
                    startDownload()
                } else {
                    DownloadGuideDialog.DownloadGuideDialogBuilder(this) { this.startDownload() }
                        .create().show()
                }
            }

            R.id.back_top_fb ->{
                // Posts a bare signal to the model, and whatever observes refreshSignal does the
                // work.
                viewModel.lessonSegmentViewModel.refreshSignal.postValue(Unit)
            }

            R.id.chose_other_course_tv->
            {
                onBackPressed()
            }
            R.id.chose_other_course_tv2->
            {
                if(!canGoBack)return

                onBackPressed()
            }

        }
    }


    // Adds the course intro icon to the header, placed left of its right image
    private fun addRightImage(layout: StateHeadLayout, icon: Int, iconNormal: Int, iconPress: Int, rightMargin: Int, layoutHeight: Int, padding: Int, clickListener: View.OnClickListener?) {
        // The width wraps its content, and layoutHeight is fixed.
        val buttonParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, layoutHeight)

        // A gone download icon leaves nothing to sit beside, so the intro icon is pinned to the
        // parent's right edge (0 is ConstraintLayout's parent id). Otherwise, and also when the
        // header has no right image, the icon is placed left of right_img.
        if (layout.rightImage != null) {
            val rightImage = layout.rightImage as StateImageView
            if (rightImage.visibility == View.GONE) {
                buttonParams.rightToRight = 0
            } else {
                buttonParams.rightToLeft = R.id.right_img
            }
        } else {
            buttonParams.rightToLeft = R.id.right_img
        }
        buttonParams.topToTop = 0
        buttonParams.rightMargin = rightMargin
        val image = StateImageView(layout.context)
        image.setIconColors(icon, iconNormal, iconPress, 1.0f)
        image.setClickable(true)
        // onClick matches this id to open the course intro.
        image.id = R.id.state_head_layout_right_image_2
        if (clickListener != null) {
            image.setOnClickListener(clickListener)
        }
        // Padding is applied only when it is positive, and in that case the right margin is reused
        // as right padding. The call in initData passes 0, so no padding is set.
        if (padding > 0) {
            image.setPadding(0, padding, rightMargin, padding)
        }
        layout.addView(image, buttonParams)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Each value is saved only if it is present, and initData needs both to restore.
        viewModel.lessonSegmentViewModel
            .levelInfoLive.value?.run { outState.putParcelable(levelKey, this) }
        viewModel.lessonSegmentViewModel.course?.run { outState.putParcelable(courseKey, this) }
    }

    private fun loadCourseFromIntent() {
        // Without a course there is nothing to show, so the activity finishes.
        val curCourse = intent.getParcelableExtra<Course>("course")
        if (curCourse == null) {
            finish()
            return
        }
        viewModel.lessonSegmentViewModel.course = curCourse
        val levelInfo = intent.getParcelableExtra<LevelListenInfo>("level")
        // The level extra may be null, and it is posted as it is.
        viewModel.lessonSegmentViewModel.levelInfoLive.postValue(levelInfo)
    }

    private fun setupViewPager() {
        binding.pager.apply {
            // Only one page is reported, so the pager shows just LessonSegmentFragment.
            adapter = object : FragmentStateAdapter(this@CourseInfoActivity) {
                override fun createFragment(position: Int): Fragment {
                    return if (position == 0) LessonSegmentFragment() else CourseTabFragment()
                }

                override fun getItemCount(): Int {
                    return 1
                }
            }

            // Selecting any page other than 1 redraws the level switcher, while page 1 hides the
            // right panel.
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    when (position) {
                        1 -> {
                            binding.rightPanel.visibility = View.GONE
                        }
                        else -> {
                            updateLevelSwitcher()
                        }
                    }
                }
            })
            // 禁止左右滑动
            isUserInputEnabled = false
        }

        // 设置tab
        binding.tabIndicator.visibility = View.GONE
        // A single fixed tab drives the pager, with 14sp and 18sp text for normal and selected,
        // while the indicator itself stays hidden.
        binding.tabIndicator.navigator =
            CommonNavigator(this@CourseInfoActivity).run {
                isAdjustMode = true
                adapter = TabAdapter(arrayListOf("同步视频")) { index, _ ->
                    binding.pager.currentItem = index
                }.apply {
                    normalSize = 14f
                    selectedSize = 18f
                    normalColor = context.resources.getColor(R.color.textBlackHigh)
                    selectedColor = Color.parseColor("#FF0090F0")
                    indicatorColor = Color.parseColor("#FF0090F0")
                }
                this
            }

        ViewPagerIndicatorBinder.createPageChangeCallback(
            binding.tabIndicator,
            binding.pager
        )

    }

    private fun setupTitleFade() {
        binding.tertiaryLabel.text = viewModel.lessonSegmentViewModel.course?.courseName
        binding.leftPanel.visibility = View.VISIBLE
        binding.tertiaryLabel.isSelected = true
        // The scrolled fraction of the app bar is doubled, so the header title fades out over the
        // first half and the tertiary label fades in over the second. At a quarter, alpha is
        // 127.5, giving the title 127 and the label 0. At three quarters, alpha is 382.5, so the
        // title clamps to 0 and the label gets 127. Fully collapsed, the label gets 255.
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val totalScrollRange = appBarLayout?.totalScrollRange ?: 0
            val absOffset = abs(verticalOffset).toFloat() / totalScrollRange

            val alpha = 0xff * absOffset * 2
            val firstAlfa = (0xff - alpha).toInt()

            binding.headerLayout.titleTv.setTextColor(
                Color.argb(
                    if (firstAlfa < 0) 0 else firstAlfa,
                    0,
                    0,
                    0
                )
            )
            val secondAlfa = (alpha - 0xff).toInt()
            binding.tertiaryLabel.setTextColor(
                Color.argb(
                    if (secondAlfa < 0) 0 else secondAlfa,
                    0,
                    0,
                    0
                )
            )
        })
    }

    private fun startDownload() {
        val courses = viewModel.lessonSegmentViewModel.downloadLessons
        // An empty download list shows a toast and stops here.
        if (courses.isEmpty()) {
            ToastUtils.show("没有可下载的课程")
            return
        }
        val value = viewModel.lessonSegmentViewModel.levelInfoLive.value
        // Listen way 1 pairs the download with the file handout. Any other way, or missing level
        // info, uses the course handout.
        val handout =
            if (value?.listenWay == 1)
                viewModel.lessonSegmentViewModel.fileHandout
            else
                viewModel.lessonSegmentViewModel.courseHandout
        DownloadSelectActivity.start(this, courses, handout)
    }

    private fun showChapterInfo() {
        // The footer needs level info, a course and a selected label, and it stays as it was if
        // any of these is missing.
        if (viewModel.lessonSegmentViewModel.levelInfoLive.value == null) return

        val course = viewModel.lessonSegmentViewModel.course ?: return
        val tag = viewModel.lessonSegmentViewModel.selectedLabel.value ?: return
        // The school stage is matched in order, so a grade containing "初" gives "初中" before "高" is
        // checked, and anything else falls back to "小学". For stage "初中" and label "L", the footer
        // reads 已展示当前课程所有初中“L”章节.
        val scope = if (course.grade?.contains("初") == true){
            "初中"
        }else if (course.grade?.contains("高") == true){
            "高中"
        }else{
            "小学"
        }
        binding.footerText.text = "已展示当前课程所有" + scope + "“" + tag.name + "”章节"
        // The cross-course dialog reads the level info at click time, so it uses whichever level
        // is current then. It does nothing without a course code.
        binding.actionText.setOnClickListener {
            val levelEntity = viewModel.lessonSegmentViewModel.levelInfoLive.value?.level ?: return@setOnClickListener
            val cc = levelEntity.courseCode ?: return@setOnClickListener
            CrossCourseDialog.Builder2(
                this,
                tag.id,
                course.authCourseId ?: 0,
                cc,
                tag.name,
                scope
            ).build().show()

        }
        binding.contentLayout.visibility = View.VISIBLE
    }

    /**
     * Shows the bottom switcher only when level info with a non-empty level list exists.
     */
    fun updateLevelSwitcher() {
        val levelInfo = viewModel.lessonSegmentViewModel.levelInfoLive.value
        val levelList = levelInfo?.levelList
        if (levelInfo == null || levelList.isNullOrEmpty()) {
            binding.bottomPanel.visibility = View.GONE
            return
        }
        binding.bottomPanel.visibility = View.VISIBLE

        // The left text is the switch trigger. It is disabled, and the right text hidden, only
        // when there is exactly one level and that level has a single listen way, leaving nothing
        // to choose.
        if (levelList.size == 1){
            val item = levelList[0]
            if (item.isSingleWay()){
                binding.rightText.visibility = View.GONE
                binding.leftText.isClickable = false
            }else{
                binding.rightText.visibility = View.VISIBLE
                binding.leftText.isClickable = true
            }
        }else{
            binding.rightText.visibility = View.VISIBLE
            binding.leftText.isClickable = true
        }
        binding.rightPanel.visibility = View.VISIBLE
        // Reads as the level name, a slash and the listen way name, with an empty name when level
        // is null.
        binding.leftText.text =
            "${levelInfo.level?.name ?: ""}/${levelInfo.listenWayName()}"
    }

    private fun showLevelGuideIfNeeded(loading: Boolean) {
        // With no level list the guide is skipped and emptyLive gets false. Otherwise the guide's
        // confirm button later posts true.
        if (viewModel.lessonSegmentViewModel.levelInfoLive.value == null
            || viewModel.lessonSegmentViewModel.levelInfoLive.value?.levelList.isNullOrEmpty()
        ) {
            viewModel.lessonSegmentViewModel.emptyLive.postValue(false)
            return
        }
        // The app bar is expanded at once, without animation, so the right panel is on screen
        // before the guide highlights it. Posting waits for layout.
        binding.appBar.setExpanded(true, false)
        binding.rightPanel.post{
            val levelGuide = GuideBuilder()
                .setTargetView(binding.rightPanel)
                .setAlpha(200)
                .setHighTargetGraphStyle(0)
                .setHighTargetCorner(dpToPx(8f))
                .setOverlayTarget(false)
                .setOutsideTouchable(false)
                .addComponent(
                    ConfirmGuide(!loading, false) {
                        // Confirming dismisses the guide and, when data was not loading, clears
                        // autoPlay so back presses work again. emptyLive gets true either way.
                        guideView?.dismiss()
                        if (!loading)
                            viewModel.lessonSegmentViewModel.autoPlay = false

                        viewModel.lessonSegmentViewModel.emptyLive.postValue(true)
                    }
                )
                .addComponent(LevelGuide("课程难度和目录类型筛选功能\n在这里哦～"))
                .createGuide()
            guideView = levelGuide
            levelGuide?.show(this)
            // Once the guide is shown, ElveRelSwitch is enabled and autoPlay is raised. Only the
            // confirm callback, when not loading, lowers autoPlay again.
            ElveRelSwitch.enabled = true
            viewModel.lessonSegmentViewModel.autoPlay = true
        }
    }
}
