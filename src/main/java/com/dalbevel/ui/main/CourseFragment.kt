/*
 * Builds the home course screen: a ViewPager2 of course tabs, a title navigator with badges, and
 * top-bar actions for search, scan-to-listen, messages and study reminders. The page list comes
 * from the stored tab switches in DataStoreProperty.courseTabConfig, and setPages rebuilds it on
 * view creation, when the config response differs, and on reset events. initObserver connects
 * LiveEventBus events and view-model LiveData to handlers that switch tabs, update the second
 * tab's badge, or open dialogs and animations. The inner CoursePageAdapter gives each page type a
 * stable item id, so a rebuild keeps or recreates child fragments by type. selectedTabIndex and
 * isScrolledToPlanCourse are saved in the instance-state bundle and read back in initView and
 * onViewStateRestored.
 */
package com.dalbevel.ui.main

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.databinding.ObservableBoolean
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.ask.RemindPushDialog
import app.base.BaseFragment
import app.util2.ClickThrottle as FastClickChecker
import app.common.AppCache
import app.common.ChannelConfig
import app.common.DeviceInfo
import app.databinding.MainBinding
import app.dialog4.CustomAlertDialog
import app.dialog4.CustomDialog
import app.drag.CourseTitleAdapter
import app.drag.createUniformSolidShape as roundRectDrawable
import app.ui.PermissionResultListener
import app.ui.ViewPagerIndicatorBinder
import app.ui.onRequestPermissionsResult
import app.ui.requestCameraPermission as startScanWithPermissionCheck
import app.util2.AppUtils
import app.util.Logger
import app.util2.ScreenUtils
import app.util2.TimeUtil
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.ShapePath
import com.google.android.material.shape.TriangleEdgeTreatment
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalbevel.base.webview.WebViewHeadImmersiveActivity
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.market.MarketApi
import com.dalbevel.model.CalendarEvent
import com.dalbevel.ui.coursecustom.custom_list.CustomCourseFragment
import com.dalbevel.ui.coursecustom.web.CustomLearnV4Fragment
import com.dalbevel.ui.coursefree.list.CourseFreeFragment
import com.dalbevel.ui.coursefree.list.CourseListWebFragment
import com.dalbevel.ui.coursefree.scan.CourseScanActivity
import com.dalbevel.ui.coursefree.scan.CourseScanResultActivity
import com.dalbevel.ui.courseplan.list.CoursePlanFragment
import com.dalbevel.ui.customlearn.CustomLearnWebFragment
import com.dalbevel.ui.listenhistory.ListenHistoryActivity
import com.dalbevel.ui.search.pad.PadCourseSearchActivity
import com.dalbevel.ui.search.CourseSearchActivity as PhoneCourseSearchActivity
import com.dalbevel.ui.usercenter.StudyRemindActivity
import com.dalbevel.utils.dp
import com.dalbevel.utils.hexColor
import com.dalbevel.utils.resColor
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * 首页课程
 */
class CourseFragment : BaseFragment<MainBinding, CourseFragmentViewModel>(), View.OnClickListener {

    //记录是否跳转到了计划课即”将来学“的页面
    private var isScrolledToPlanCourse = false

    /**
     * Activity-scoped view model shared with the host screen; set in initObserver and null before
     * that, so its users call it through safe calls.
     */
    private var mainViewModel: MainViewModel? = null
    /**
     * Number badge created by addNumberTab for the second tab. It is cleared at the start of each
     * setPages, and stays null when the second tab shows the fixed HOT label, so badge updates
     * then do nothing.
     */
    private var tipView: AppCompatTextView? = null

    /**
     * Lets showTopRemind run its check once per fragment instance; the lifetime cap is the stored
     * remindTopTimes counter.
     */
    private var topRemindShowed = false
    /**
     * Last value from the top_icon_visibility event. showRightMenu reapplies it on every open
     * because the popup may be created after the event arrived.
     */
    private var topIconVisibled = false
    /**
     * Assigned in onViewCreated before super; setPages and onViewStateRestored read it without
     * checking.
     */
    private lateinit var coursePageAdapter: CoursePageAdapter
    /**
     * Index of the shown tab. initView seeds it from saved state, the page callback updates it,
     * and setPages recomputes it on every rebuild.
     */
    private var selectedTabIndex: Int = 0
    /**
     * Callback that links the pager to the current navigator. setPages and onDestroyView
     * unregister it, so a replaced navigator is not driven by an old callback.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * Shared with CourseTitleAdapter to pick white title text. It turns true only after the home
     * web page reports loading, in the new-home style.
     */
    private val tabTextWhite = ObservableBoolean(false)

    /**
     * Only in the new-home style: it sets the white flag and refreshes the navigator so titles
     * re-read it. Text becomes white only when the first tab is showing, and black on any other
     * tab.
     */
    private fun onHomeWebLoadSuccess(t: Any?) {
        if (DataStoreProperty.commonConfig.styles.newHome == true) {
            tabTextWhite.set(true)
            binding.tabLayout.navigator?.let { navigator ->
                if (navigator is CommonNavigator) {
                    navigator.notifyDataSetChanged()
                }
            }
            binding.setTabTextColor(if (binding.courseViewPager.currentItem == 0) Color.WHITE else Color.BLACK)
        }
    }

    /**
     * Re-offers the push dialog. showPushDialog returns early when no alarm is stored.
     */
    private fun onStudyRemindChanged(t: Any?) {
        showPushDialog()
    }

    /**
     * Hides the reminder bar together with its close button, the same as a tap on close_iv.
     */
    private fun onCalendarRemindSaved(t: Any?) {
        binding.remindLayout.visibility = View.GONE
        binding.closeIv.visibility = View.GONE
    }

    /**
     * Only a payload equal to true counts as show; null or any other value hides the icons and the
     * top remind bubble. Showing also tries the one-time top remind.
     */
    private fun onTopIconVisibilityChanged(t: Any?) {
        if (t == true) {
            topIconVisibled = true
            rightMenuPopup?.setButtonsVisible(true)
            showTopRemind()
        } else {
            topIconVisibled = false
            rightMenuPopup?.setButtonsVisible(false)
            binding.topRemindLayout.visibility = View.GONE
        }
    }

    /**
     * Expects at least two values: the start x and y of the flying dot. The call is posted on
     * menuIv so its window location and size are measured when the end point is computed.
     */
    private fun onTopAnimRequested(ints: IntArray) {
        binding.menuIv.post {
            startBubbleAnimation(ints[0], ints[1])
        }
    }

    /**
     * The payload is unused; it only re-checks whether the scan icon should be visible.
     */
    private fun onShowScanMenu(t: Unit) {
        updateListenIcon()
    }

    private fun onShowHomeGuideCover(showCover: Boolean) {
        binding.guideCoverView.visibility = if (showCover) View.VISIBLE else View.GONE
    }

    /**
     * Created on the first menu tap and reused after that; dismissed in onDestroy.
     */
    private var rightMenuPopup: RightMenuPopupWindow? = null
    /**
     * Title adapter of the latest rebuild. showUnreadBadge writes the badge view and its params
     * into its tabViews.
     */
    private var navigatorAdapter: CourseTitleAdapter? = null

    /**
     * Skips loadMessage on the first onResume only.
     */
    private var isFirstResume: Boolean = true

    /**
     * Kept so showPushDialog can dismiss the previous dialog before creating a new one.
     */
    private var studyRemindDialog: RemindPushDialog? = null

    /**
     * Main-thread handler for the message banner. hideMessageRunnable is removed before each
     * repost, so the 5 s hide timer restarts with every new message.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val hideMessageRunnable = Runnable {
        binding.messageShowTv.visibility = View.GONE
    }

    /**
     * Registered as a property initializer, because the Activity Result API requires registration
     * before the fragment is created. Only RESULT_OK with a non-empty "code" extra opens the
     * result screen; anything else is ignored.
     */
    private val scanLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            val intent = it.data
            val code = intent?.getStringExtra("code") ?: ""
            if (code.isEmpty()) return@registerForActivityResult
            CourseScanResultActivity.start(requireContext(), code)
        }
    }


    /**
     * Lazy, so the bubble shape is built once, on the first showTopRemind. It has 4 dp rounded
     * corners and an outward 8 dp triangle on the bottom edge.
     */
    private val bubbleDrawable by lazy {
        ShapeAppearanceModel.Builder().apply {
            setAllCorners(com.google.android.material.shape.RoundedCornerTreatment())
            setAllCornerSizes(4.0f.dp.toFloat())
            setBottomEdge(object : TriangleEdgeTreatment(8.0f.dp.toFloat(), false) {
                // Ignores the center passed in and places the triangle 20 dp before the end of the
                // edge. For example, on a 200 dp edge the tip sits at 180 dp.
                override fun getEdgePath(
                    length: Float,
                    center: Float,
                    interpolation: Float,
                    shapePath: ShapePath
                ) {
                    // 三角形偏向边的末端
                    super.getEdgePath(length, length - 20.0f.dp, interpolation, shapePath)
                }
            })
        }.let {
            // The tint and fill style apply to the whole shape, triangle included.
            MaterialShapeDrawable(it.build()).apply {
                setTint(Color.parseColor("#FF5887FF"))
                setPaintStyle(Paint.Style.FILL)
            }
        }
    }

    /**
     * With CAMERA already granted the scanner opens at once. Otherwise a rationale dialog appears:
     * agree goes through the permission request in onPermissionAgreed, refuse does nothing.
     */
    fun checkCameraPermissionAndScan() {
        if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(context, "android.permission.CAMERA")) {
            startScan()
        } else {
            activity?.let {
                CustomDialog.Builder2(it).setCancelable(true)
                    .setTitleWithTypeface(getString(com.zenvaro.jd100.R.string.permission_require))
                    .setTitle(getString(com.zenvaro.jd100.R.string.permission_scan_info))
                    .setPaddings(-1510401, -857148417)
                    .setNegativeButton(
                        getString(com.zenvaro.jd100.R.string.refuse),
                        buttonColor = resColor(com.zenvaro.jd100.R.color.colorPrimary)
                    ) { dialog, which -> onPermissionRefused(dialog, which) }
                    .setPositiveButton(getString(com.zenvaro.jd100.R.string.agree)) { dialog, which ->
                        onPermissionAgreed(dialog, which)
                    }
                    .create().show()
            }
        }
    }


    /**
     * The scanned code comes back to scanLauncher's callback, not to onActivityResult.
     */
    fun startScan() {
        scanLauncher.launch(Intent(requireContext(), CourseScanActivity::class.java))
    }

    //摄像机权限
    fun continueScanPermission(request: permissions.dispatcher.PermissionRequest) {
        // Continues the pending permission request with the system prompt.
        request.proceed()
    }


    /**
     * Shows the sales package advert only when a course code is configured, and never on the
     * registration day unless the channel is open. It shows at most once per calendar day. The
     * date is stored in the show listener, so a dialog that never appears does not use up the day;
     * if the stored "yyyy-MM-dd" equals today, it returns.
     */
    private fun showSalesAdvertDialog() {
        Logger.info("showSalesAdvertDialog ${hashCode()}")
        val course = DataStoreProperty.commonConfig.courseCodeCx
        if (course.isNullOrEmpty()) return
        if (MarketApi.isRegisterDay() && !ChannelConfig.isOpen()) return
        val day = TimeUtil.formatNow("yyyy-MM-dd")
        if (day == DataStoreProperty.salesPackageCourseListDate) return
        requireActivity().let {
            SalesPackageAdvertDialog.Builder(it, course).build().withCanceledOnTouchOutside(true).withTheme(85)
                .apply {
                    setOnShowListener {
                        DataStoreProperty.salesPackageCourseListDate = day
                    }
                }.showInActivity()
        }
    }

    override fun initObserver() {
        val activity = activity ?: return
        mainViewModel = ViewModelProvider(activity).get(MainViewModel::class.java)

        // Maps the remaining plan-course count to badge text: -1 gives "HOT", 1 to 9 give the
        // digit, and more than 9 gives "9+" (12 shows "9+"). 0 and other negatives give null,
        // which hides the badge.
        LiveEventBus.get("today_remaining_plan_course", Int::class.java).observe(this)
        {
            var msg: String? = null
            if (it == -1) {
                msg = "HOT"
            } else if (it > 0) {
                msg = if (it > 9) "9+" else it.toString()
            }
            showUnreadBadge(msg)
        }

        //接受跳转到计划课页面的通知
        LiveEventBus.get("change_2_plan_course_page", Boolean::class.java).observe(this) {
            // Jumps only once per page set. setPages clears the flag, so a rebuilt list allows one
            // more jump, and the flag survives recreation through the bundle.
            if (it && !isScrolledToPlanCourse) {
                jumpToPlanCourse()
                isScrolledToPlanCourse = true
            }
        }

        //接受切换到第一个课程页面的通知
        LiveEventBus.get("change_2_free_course_page", Unit::class.java).observe(this) {
            // Switches to the first tab; resetToFreeTab does nothing when it is already shown.
            resetToFreeTab()
        }

        //开关接口观察者
        viewModel.classLimitLiveData.observe(this) {
            // Compares each of the four tab switches with the stored config. If data is null,
            // every comparison is false, so the pages are rebuilt from the config already stored.
            if (it.isSuccess) {
                val sameDzx = it.data?.let { config -> DataStoreProperty.courseTabConfig.showDZX == config.showDZX } == true
                val sameJhx = it.data?.let { config -> DataStoreProperty.courseTabConfig.showJHX == config.showJHX } == true
                val sameNewJhx = it.data?.let { config -> DataStoreProperty.courseTabConfig.showNewJHX == config.showNewJHX } == true
                val sameDjxV2 = it.data?.let { config -> DataStoreProperty.courseTabConfig.showDJXV2 == config.showDJXV2 } == true
                val typeUnchanged = sameDzx && sameJhx && sameNewJhx && sameDjxV2
                if (!typeUnchanged) {
                    // Stored before setPages because setPages reads courseTabConfig to choose the
                    // second tab.
                    it.data?.let { it1 -> DataStoreProperty.courseTabConfig = it1 }
                    setPages()
                    // When the new config turns off the plan tab, listeners are told to remove
                    // their plan page.
                    if (!DataStoreProperty.courseTabConfig.showJHX) {
                        LiveEventBus.get<Any>("remove_plan_course_page").post("")
                    }
                }
            }
        }

        //新消息，红点观察者
        viewModel.messageLiveData.observe(this) {
            // The count badge is hidden at 0 and shows "9+" above 9. The popup badge gets the raw
            // count.
            binding.messageCountTv.visibility = if (it.num > 0) View.VISIBLE else View.GONE
            binding.messageCountTv.text = if (it.num > 9) "9+" else it.num.toString()
            rightMenuPopup?.setBadgeCount(it.num)

            // Only the first new message becomes the banner. It is kept in viewModel.message so a
            // tap on the banner can open its url.
            val message = it.newMessageList.firstOrNull() ?: return@observe
            viewModel.message = message

            // Cancels any pending hide, so the banner stays a full 5 s after the latest message.
            handler.removeCallbacks(hideMessageRunnable)
            binding.messageShowTv.text = message.title
            binding.messageShowTv.visibility = View.VISIBLE
            //为开启动画
            val rightInAnimation = AnimationUtils.loadAnimation(
                context, com.zenvaro.jd100.R.anim.right_popup_in
            )
            binding.messageShowTv.startAnimation(rightInAnimation)
            //消失
            handler.postDelayed(hideMessageRunnable, 5000)
        }

        //我的跳转报名计划课
        LiveEventBus.get<Any>("go_to_apply_plan").observeSticky(this) {
            // observeSticky also delivers a value posted before this observer existed. Posting
            // null right after clears it so recreation does not jump again, and the null check
            // skips that cleared value.
            if (it == null) return@observeSticky
            jumpToPlanCourse()
            LiveEventBus.get<Any>("go_to_apply_plan").post(null)
            // The jump also clears the vip flag and turns off isShowDzx in the stored common
            // config.
            AppCache.vipFlag = false
            DataStoreProperty.run { commonConfig.edit() }.update {
                it.styles.isShowDzx = false
            }
        }

        //重置课程页面
        LiveEventBus.get<Any>("reset_course_pages").observe(this) {
            // Rebuilds the tabs from the current stored config.
            setPages()
        }

        //网页加载完成
        LiveEventBus.get<Any>("home_web_load_success").observe(this) { onHomeWebLoadSuccess(it) }

        //学习提醒弹窗
        LiveEventBus.get<Any>("study_remind").observe(this) { onStudyRemindChanged(it) }

        //日历提醒保存后隐藏提醒栏
        LiveEventBus.get<Any>("calender_remind_save").observe(this) { onCalendarRemindSaved(it) }

        //顶部tab icon 显示隐藏
        LiveEventBus.get<Any>("top_icon_visibility").observe(this) { onTopIconVisibilityChanged(it) }

        //顶部飞入动画
        LiveEventBus.get("top_anim", IntArray::class.java).observe(this) { onTopAnimRequested(it) }

        //刷新扫听图标菜单
        LiveEventBus.get("show_scan_menu", Unit::class.java).observe(this) { onShowScanMenu(it) }
        LiveEventBus.get("show_home_guide_cover", Boolean::class.java).observe(this) { onShowHomeGuideCover(it) }
        // The new search bar is only ever shown here; it is not hidden when the flag is off.
        if (DataStoreProperty.commonConfig.styles.newSearch == true) {
            binding.newSearchLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Only explains the failure; it offers no route to the settings.
     */
    fun showScanPermissionFailDialog() {
        CustomAlertDialog.AlertDialogBuilder(activity)
            .setTitle(com.zenvaro.jd100.R.string.permission_require_fail)
            .setMessageRes(com.zenvaro.jd100.R.string.permission_scan_fail)
            .setPositiveButton(
                com.zenvaro.jd100.R.string.confirm
            ) { _, _ -> }
            .create().show()
    }

    /**
     * Offers cancel or a jump to this app's settings page.
     */
    fun showCameraPermissionFailDialog() {
        CustomAlertDialog.AlertDialogBuilder(activity)
            .setTitle(com.zenvaro.jd100.R.string.permission_require_fail)
            .setMessageRes(com.zenvaro.jd100.R.string.permission_scan_fail)
            .setNegativeButton(
                com.zenvaro.jd100.R.string.cancel, null
            )
            .setNegativeColor(resColor(com.zenvaro.jd100.R.color.textBlackLow))
            .setPositiveButton(
                com.zenvaro.jd100.R.string.now_setting
            ) { _, _ ->
                AppUtils.openAppSettingsFromFragment(this)
            }
            .create().show()
    }

    /**
     * Reads the saved plan-jump flag and tab index, defaulting to false and 0. The index is used
     * by setPages only on the first build, before any adapter is attached.
     */
    override fun initView(savedInstanceState: Bundle?) {
        //恢复计划课页面是否已跳转的状态，默认是false
        isScrolledToPlanCourse = savedInstanceState?.getBoolean("isScrolledToPlanCourse", false) ?: false
        selectedTabIndex = savedInstanceState?.getInt("tabSelected", 0) ?: 0
        if (DeviceInfo.isPadDevice()) {
            binding.searchIv.visibility = View.GONE
        }
        binding.setClickListener(this)
        // Keeps two pages on each side alive. Swiping is off, so pages change only through title
        // clicks and events.
        binding.courseViewPager.offscreenPageLimit = 2  //viewpager2 预缓存的页面数
        binding.courseViewPager.isUserInputEnabled = false  //是否允许页面滑动
        // Checks the scan icon and the push dialog as soon as the view exists.
        updateListenIcon()
        showPushDialog()
    }

    override fun getLayoutId(): Int {
        return com.zenvaro.jd100.R.layout.fragment_course
    }

    /**
     * The adapter is created before super.onViewCreated, so code reached from there finds it
     * initialised. A new adapter per view ties child fragments to this view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        coursePageAdapter = CoursePageAdapter()
        super.onViewCreated(view, savedInstanceState)
        setPages()
    }

    /**
     * Rebuilds tabs, navigator and page callback from the stored config, keeping the shown page
     * type where possible. It resets the plan-jump flag and the badge view first, since both
     * belong to the old tab set.
     */
    private fun setPages() {
        isScrolledToPlanCourse = false
        tipView = null
        pageChangeCallback?.let { binding.courseViewPager.unregisterOnPageChangeCallback(it) }
        pageChangeCallback = null

        // 重置前记录当前项，并用于重置后复原
        val attachedAdapter = binding.courseViewPager.adapter
        // Null on the first build because no adapter is attached yet. Later it is the same
        // coursePageAdapter, so the old types are read here before updatePages replaces its list.
        val previousAdapter = attachedAdapter as? CoursePageAdapter

        val previousPageType = previousAdapter?.pageTypeAt(0)
        val currentPageType = previousAdapter?.pageTypeAt(binding.courseViewPager.currentItem)

        // The first tab is the web list when the web course is enabled, otherwise the native list.
        val isFormalNewHome = isWebCourseEnabled()
        val newPages = mutableListOf<CoursePage>(
            CoursePage(
                "随时学",
                if (isFormalNewHome) CoursePageType.FREE_WEB else CoursePageType.FREE_NATIVE
            )
        )
        // Parallel to the page list, one entry per tab; null means the first tab has no badge
        // view.
        val tabViewList = arrayListOf<Pair<View, FrameLayout.LayoutParams>?>(null)

        // The first true switch wins, in the order JHX, DZX, NewJHX, DJXV2, so at most one second
        // tab is added. If showJHX and showDZX are both true, only the plan tab appears.
        when {
            DataStoreProperty.courseTabConfig.showJHX -> {
                newPages.add(CoursePage("计划学", CoursePageType.PLAN))
                addNumberTab(tabViewList)
            }

            DataStoreProperty.courseTabConfig.showDZX -> {
                newPages.add(CoursePage("定制学", CoursePageType.CUSTOM_LEARN_WEB))
                addHotTab(tabViewList)
            }

            DataStoreProperty.courseTabConfig.showNewJHX -> {
                val dzxTabName = if (DataStoreProperty.userWechatInfo.isAgent != 0) "定制计划学"  else "1对1定制学"
                newPages.add(CoursePage(dzxTabName, CoursePageType.CUSTOM_COURSE))
                addNumberTab(tabViewList)
            }
            DataStoreProperty.courseTabConfig.showDJXV2 ->{
                val dzxTabName = if (DataStoreProperty.userWechatInfo.isAgent != 0) "定制计划学"  else "1对1定制学"
                newPages.add(CoursePage(dzxTabName, CoursePageType.CUSTOM_LEARN_V4))
                addHotTab(tabViewList)
            }
        }
        // When the first tab changes from a native page to the web page, white text is turned off
        // until the web page reports loading again.
        if (isFormalNewHome && previousPageType != null && previousPageType != CoursePageType.FREE_WEB) {
            tabTextWhite.set(false)
        }

        // updatePages ignores an equal list, and the adapter is attached only once, so an
        // unchanged rebuild keeps the existing child fragments.
        coursePageAdapter.updatePages(newPages)
        if (binding.courseViewPager.adapter != coursePageAdapter) {
            binding.courseViewPager.adapter = coursePageAdapter
        }

        // Keeps the previously shown page type when it still exists, falls back to 0 on later
        // rebuilds, and uses the saved index clamped to the list on the first build. For example,
        // if PLAN at index 1 is replaced by CUSTOM_LEARN_WEB, 0 is chosen; a saved 3 with two
        // pages gives 1.
        val restoreIndex = currentPageType?.let { coursePageAdapter.positionOf(it).takeIf { index -> index >= 0 } }
            ?: when {
                previousAdapter != null -> 0
                else -> selectedTabIndex.coerceIn(0, newPages.size - 1)
            }
        selectedTabIndex = restoreIndex
        binding.courseViewPager.setCurrentItem(selectedTabIndex, false)
        // Resets to black; the page-scroll callback and the web-load event switch to white later.
        binding.setTabTextColor(Color.BLACK)
        // 取消裁剪，让标签角标可超出显示
        for (child in binding.tabLayout.children) {
            if (child is ViewGroup) {
                child.clipChildren = false
            }
        }
        // Only logs the clip state set by the loop above.
        for (child in binding.tabLayout.children) {
            if (child is ViewGroup) {
                Logger.info("view ${child.clipChildren}")
            }
        }
        // Clicking a title switches the pager and uploads a statistic with the tab's title.
        val titleAdapter = CourseTitleAdapter(
            newPages.map { page -> page.title },
            tabTextWhite,
            tabViewList
        ) { index, title ->
            binding.courseViewPager.currentItem = index
            viewModel.uploadStatistics(16, title)
        }.apply {
            selectedTextSize = 14.0f
            textSize = 24.0f
            normalColor = resColor(com.zenvaro.jd100.R.color.title_normal_color)
            selectedColor = resColor(com.zenvaro.jd100.R.color.textBlackHigh)
            lineHeight = 2.0f
            xOffset = 0.0f
            yOffset = 0.0f
            leftMargin = 8.0f; rightMargin = 8.0f
            setSelectedIndex(selectedTabIndex)
            indicatorColor = resColor(com.zenvaro.jd100.R.color.textBlackHigh)
            // With a single tab, the indicator is hidden by giving it zero width and height.
            if (newPages.size == 1) {
                lineWidth = 0.0f
                lineHeight = 0.0f
            } else {
                lineWidth = 8.0f
                indicatorRadius = 3.0f
            }
        }

        navigatorAdapter = titleAdapter

        // A new navigator per rebuild, so old title views and their badges are dropped.
        val commonNavigator = CommonNavigator(requireContext()).apply {
            setAdapter(titleAdapter)
        }
        binding.tabLayout.navigator = commonNavigator

        // Tracks the selected index and, while white text is active in the new-home style, blends
        // the title color across a scroll. From page 0, offset 0.5 gives the grey halfway between
        // white and black.
        pageChangeCallback = ViewPagerIndicatorBinder.createPageChangeCallback(
            binding.tabLayout,
            binding.courseViewPager,
            onPageSelected = { position -> selectedTabIndex = position },
            onPageScrolled = { position, positionOffset ->
                if (DataStoreProperty.commonConfig.styles.newHome == true && tabTextWhite.get()) {
                    if (position == 0) {
                        val color =
                            ArgbEvaluator().evaluate(positionOffset, Color.WHITE, Color.BLACK) as Int
                        binding.setTabTextColor(color)
                    } else {
                        val color =
                            ArgbEvaluator().evaluate(positionOffset, Color.BLACK, Color.WHITE) as Int
                        binding.setTabTextColor(color)
                    }
                }
            }
        )

        // Tells the indicator the restored index directly.
        binding.tabLayout.onPageSelected(selectedTabIndex)
    }

    /**
     * The web course needs the new-home style, a non-empty home url, and a user who is not in
     * batch class 1.
     */
    private fun isWebCourseEnabled(): Boolean {
        return DataStoreProperty.commonConfig.styles.newHome == true &&
            !DataStoreProperty.commonConfig.styles.homeUrl.isNullOrEmpty() &&
            DataStoreProperty.userWechatInfo.isBatchClass != 1
    }

    /**
     * Shown after the user declines the push reminder, to say where reminders can be set later.
     * The builder turns off cancelling, then the created dialog turns outside-touch cancel back
     * on.
     */
    private fun showStudyRemindDialog() {
        val linearLayoutParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        linearLayoutParams.topMargin = 8.0f.dp
        CustomAlertDialog.AlertDialogBuilder(activity).setTitle(com.zenvaro.jd100.R.string.worm_tip)
            .setContentView(
                createStudyRemindTipView(), linearLayoutParams
            )  //设置自定义显示View
            .setCancelable(false).setCanceledOnTouchOutside(false)
            .setPositiveButton(com.zenvaro.jd100.R.string.i_know) { _, _ ->
            }.create().withCanceledOnTouchOutside(true).withTheme(90).showInActivity()
    }

    /**
     * Does nothing when tipView is null. The work is posted so the badge is attached before its
     * ancestors are walked; clipping is turned off up to tabLayout so the badge can extend past
     * its tab. The walk stops at tabLayout or at the first parent that is not a ViewGroup.
     */
    private fun showUnreadBadge(msg: String?) {
        tipView?.apply {
            post {
                var p: ViewParent? = parent
                while (p is ViewGroup) {
                    p.clipChildren = false
                    p.clipToPadding = false
                    if (p == binding.tabLayout) break
                    p = p.parent
                }
                if (msg.isNullOrEmpty()) {
                    visibility = View.GONE
                } else {
                    // Styles the badge as the HOT label and writes it back into tabViews[1] with
                    // its params, so the title adapter uses the updated view.
                    if (msg == "HOT") {
                        textSize = 10f
                        gravity = Gravity.CENTER
                        setTextColor(Color.WHITE)
                        background = roundRectDrawable(2f, "#FF7873".hexColor)
                        setPadding(4f.dp, 1f.dp, 4f.dp, 1f.dp)
                        val params = layoutParams as FrameLayout.LayoutParams
                        params.width = FrameLayout.LayoutParams.WRAP_CONTENT
                        params.height = FrameLayout.LayoutParams.WRAP_CONTENT
                        layoutParams = params
                        val tabViews = navigatorAdapter?.tabViews
                        if (tabViews != null && tabViews.size > 1) {
                            tabViews[1] = Pair(this, params)
                        }
                    } else {
                        // Number style: a 12 dp red rounded view with white text. Its params are
                        // set to wrap content and stored in tabViews[1] like the HOT case.
                        visibility = View.GONE
                        textSize = 8f
                        gravity = Gravity.CENTER
                        setTextColor(Color.WHITE)
                        setWidth(12f.dp)
                        setHeight(12f.dp)
                        background = roundRectDrawable(6f, Color.RED)
                        setPadding(1f.dp, 1f.dp, 1f.dp, 1f.dp)
                        val params = layoutParams as FrameLayout.LayoutParams
                        params.width = FrameLayout.LayoutParams.WRAP_CONTENT
                        params.height = FrameLayout.LayoutParams.WRAP_CONTENT
                        layoutParams = params
                        val tabViews = navigatorAdapter?.tabViews
                        if (tabViews != null && tabViews.size > 1) {
                            tabViews[1] = Pair(this, params)
                        }
                    }
                    // Both styles end visible with the new text; requestLayout makes the size
                    // change take effect.
                    visibility = View.VISIBLE
                    text = msg
                    requestLayout()
                }
            }
        }
    }

    //数字角标
    private fun addNumberTab(tabViewList: ArrayList<Pair<View, FrameLayout.LayoutParams>?>) {
        // Creates an empty 12 dp text view and makes it tipView, so only number-badge layouts
        // receive count updates.
        val tabView = AppCompatTextView(requireActivity())
        val tabLayoutParams = FrameLayout.LayoutParams(12f.dp, 12f.dp)
        tabViewList.add(Pair(tabView, tabLayoutParams))
        tipView = tabView
    }

    //HOT 文案
    private fun addHotTab(tabViewList: ArrayList<Pair<View, FrameLayout.LayoutParams>?>) {
        // A fixed HOT label; tipView is not set, so count events do not change it.
        val tabView = AppCompatTextView(requireActivity())
        tabView.text = "HOT"
        tabView.textSize = 10f
        tabView.gravity = Gravity.CENTER
        tabView.setTextColor(Color.WHITE)
        tabView.background = roundRectDrawable(2f, "#FF7873".hexColor)
        tabView.setPadding(4f.dp, 1f.dp, 4f.dp, 1f.dp)
        tabViewList.add(
            Pair(
                tabView,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
            )
        )
    }

    /**
     * Saves the pager's current item rather than selectedTabIndex, along with the plan-jump flag.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isScrolledToPlanCourse", isScrolledToPlanCourse)
        outState.putInt("tabSelected", binding.courseViewPager.currentItem)
    }

    private fun updateListenIcon() {
        // The scan icon follows showAllCourse; on a pad it gets a different image.
        if (DataStoreProperty.showAllCourse) {
            binding.scanListenIv.visibility = View.VISIBLE
            if (DeviceInfo.isPadDevice()) {
                binding.scanListenIv.setImageResource(com.zenvaro.jd100.R.drawable.icon_id_listen)
            }
        } else {
            binding.scanListenIv.visibility = View.GONE
        }
    }


    override fun onClick(v: View) {
        // Clicks within 500 ms of the previous one, per this key, are dropped.
        if (FastClickChecker.isFastClick("com/dalbevel/ui/main/CourseFragmentonClick(Landroid/view/View;)V", 500L)) return
        when (v.id) {
            com.zenvaro.jd100.R.id.search_iv -> startActivity(
                Intent(
                    requireContext(),
                    PhoneCourseSearchActivity::class.java
                )
            )

            com.zenvaro.jd100.R.id.pad_search -> startActivity(
                Intent(
                    requireContext(),
                    PadCourseSearchActivity::class.java
                )
            )

            com.zenvaro.jd100.R.id.gift_course_btn_iv -> {
                // The heartbeat is sent before the null checks, so a tap is counted even when no
                // gift data is loaded.
                mainViewModel?.uploadHeartBeat("jdkt_pop_click")
                val fragmentActivity = activity ?: return
                val gift = mainViewModel?.giftCourseLiveData?.value?.data ?: return
                GiftCourseDialog.Builder(fragmentActivity, gift, onDismissBtn = {
                    binding.giftCourseBtnIv.visibility = View.GONE
                }).build().show()
            }

            com.zenvaro.jd100.R.id.menu_iv -> {
                showRightMenu()
            }

            com.zenvaro.jd100.R.id.close_iv -> {
                binding.remindLayout.visibility = View.GONE
                binding.closeIv.visibility = View.GONE
            }

            com.zenvaro.jd100.R.id.scan_listen_iv -> {
                // A pad opens the result screen directly with an empty code; a phone goes through
                // the camera permission check first.
                if (DeviceInfo.isPadDevice()) CourseScanResultActivity.start(requireContext(), "")
                else checkCameraPermissionAndScan()
            }

            com.zenvaro.jd100.R.id.close_top_remind -> {
                binding.topRemindLayout.visibility = View.GONE
            }

            // Tapping the banner hides it and opens the stored message's url in a web page, when
            // it has one.
            com.zenvaro.jd100.R.id.message_show_tv -> {
                binding.messageShowTv.visibility = View.GONE
                viewModel.message?.let {
                    it.url?.let {
                        WebViewHeadImmersiveActivity.start(
                            requireActivity(),
                            it,
                            "消息",
                            -1003
                        )
                    }
                }
            }

        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The two-argument call is the imported permission helper, which dispatches the result to
        // the generated scan-permission handling.
        this.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles the request code 10 result path; the code extra defaults to empty.
        if (resultCode == Activity.RESULT_OK && requestCode == 10) {
            CourseScanResultActivity.start(
                requireContext(),
                data?.getStringExtra("code") ?: ""
            )
        }
    }

    override fun getViewModelClass(): Class<CourseFragmentViewModel> {
        return CourseFragmentViewModel::class.java
    }

    /**
     * Refusing needs no action; the dialog just closes.
     */
    private fun onPermissionRefused(dialog: DialogInterface, which: Int) {

    }

    private fun onPermissionAgreed(dialog: DialogInterface, which: Int) {
        startScanWithPermissionCheck()
    }

    /**
     * Dims or restores the whole activity window through its attributes.
     */
    private fun setWindowAlpha(alpha: Float) {
        val window = requireActivity().window
        val layoutParams = window.attributes
        layoutParams.alpha = alpha
        window.attributes = layoutParams
    }

    /**
     * The popup is built on the first tap and reused. Its dismiss listener restores full window
     * alpha, and the listener callbacks open the message list, open the listen history, or post
     * jump_2_top.
     */
    private fun showRightMenu() {
        if (rightMenuPopup == null) {

            rightMenuPopup = RightMenuPopupWindow(requireActivity()).apply {
                setOnDismissListener {
                    setWindowAlpha(1f)
                }
            }
            rightMenuPopup?.setListener(object : PermissionResultListener {
                override fun onCancel() {
                    WebViewHeadImmersiveActivity.start(
                        requireActivity(),
                        "https://messagecenter.example/list",
                        "消息",
                        -1003
                    )
                }

                override fun onConfirm() {
                    requireActivity().startActivity(
                        Intent(
                            requireActivity(),
                            ListenHistoryActivity::class.java
                        )
                    )
                }

                override fun onDismiss() {
                    LiveEventBus.get<Any>("jump_2_top").post(Unit)
                }
            })

        }
        // Shown 10 dp above the default drop position, with the window dimmed to 0.75. The badge
        // count and buttons are refreshed on each show because they may have changed while it was
        // hidden.
        rightMenuPopup?.showAsDropDown(binding.menuIv, 0, (-10.0f).dp)
        setWindowAlpha(0.75f)
        rightMenuPopup?.setBadgeCount(viewModel.messageLiveData.value?.num ?: 0)
        rightMenuPopup?.setButtonsVisible(topIconVisibled)
    }

    private fun showPushDialog() {
        // Returns unless a study clock alarm is stored; any earlier dialog is dismissed first.
        val calendarEvent = DataStoreProperty.commonConfig.studyClockAlarm ?: return
        studyRemindDialog?.dismiss()
        studyRemindDialog =
            RemindPushDialog.Builder2(requireActivity(),
                calendarEvent,
                object : RemindPushDialog.ResultListener {
                    override fun onResult(calendarEvent: CalendarEvent, isRemind: Boolean) {
                        // Accepting opens reminder settings. Declining clears the stored alarm so
                        // this dialog is not offered again, reports the choice, and shows the tip
                        // dialog.
                        if (isRemind) {
                            startActivity(Intent(requireContext(), StudyRemindActivity::class.java))
                        } else {
                            DataStoreProperty.run { commonConfig.edit() }.update {
                                it.studyClockAlarm = null
                            }
                            viewModel.acceptStudyClockAlarm(3)
                            showStudyRemindDialog()
                        }
                    }
                }).build()
        studyRemindDialog?.withCanceledOnTouchOutside(true)?.withTheme(90)?.showInActivity()
    }

    /**
     * Two centered lines of text, a small hint and a bold target, stacked vertically with 2 dp top
     * margins.
     */
    private fun createStudyRemindTipView(): View {
        val tipViewLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        )
        tipViewLayoutParams.gravity = Gravity.CENTER
        tipViewLayoutParams.topMargin = 2.0f.dp
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(AppCompatTextView(requireActivity()).apply {
                textSize = 12f
                setTextColor(0x87000513.toInt())
                text = "想设置学习提醒可以去"
            }, tipViewLayoutParams)
            addView(AppCompatTextView(requireActivity()).apply {
                textSize = 16f
                setTextColor(0xD9000513.toInt())
                text = "【我的 - 学习提醒】"
                typeface = Typeface.DEFAULT_BOLD
            }, tipViewLayoutParams)
        }
    }

    /**
     * Adds a 14 dp round dot to rootLayout and moves it by translation along a curve that ends
     * centred over menuIv. The dot is removed when the animation ends.
     */
    private fun startBubbleAnimation(startX: Int, startY: Int) {
        val dot = ShapeableImageView(context).apply {
            val bubbleDrawable = ColorDrawable(1711313136)
            setShapeAppearanceModel(
                ShapeAppearanceModel.builder().setAllCornerSizes(com.google.android.material.shape.RelativeCornerSize(0.5f)).build()
            )
            setImageDrawable(bubbleDrawable)
        }
        val dotWidth = 14f.dp
        val dotHeight = 14f.dp
        val dotLayoutParams =
            ConstraintLayout.LayoutParams(dotWidth, dotHeight)
        binding.rootLayout.addView(dot, dotLayoutParams)

        val location = IntArray(2)
        binding.menuIv.getLocationInWindow(location)
        // The start point is shifted by half the dot size. The end point centers the dot on
        // menuIv, raised 30 dp on a pad.
        val halfSize = dotHeight.toFloat() / 2
        val startPointX = startX + halfSize
        val startPointY = startY + halfSize
        val endLocationX = location[0] + (binding.menuIv.width - dotWidth) / 2.0f - 0
        val endLocationY =
            location[1] + (binding.menuIv.height - dotHeight) / 2.0f - (if (DeviceInfo.isPadDevice()) 30f.dp else 0)

        Logger.info("startLoc  $startPointX   $startPointY")
        Logger.info("endloc  $endLocationX   $endLocationY")

        val path = Path()
        path.moveTo(startPointX, startPointY)
        // The control point keeps the start's y and puts x at the endpoints' sum divided by 2.5.
        // With start x 100 and end x 900, it lies at x 400.
        path.quadTo((startPointX + endLocationX) / 2.5f, startPointY, endLocationX, endLocationY)

        val pathMeasure = PathMeasure(path, false)
        val currentPosition = FloatArray(2)

        val animator = ValueAnimator.ofFloat(0f, pathMeasure.length)
        // About 0.5 ms per pixel of path, clamped to 400–650 ms. A 1000 px path gives 500 ms, a
        // 2000 px path 650 ms, and a 400 px path 400 ms.
        var duration = (500 * (pathMeasure.length / 1000f)).toLong()
        if (duration > 650) {
            duration = 650
        } else if (duration < 400) {
            duration = 400
        }
        animator.duration = duration
        animator.interpolator = LinearInterpolator()

        animator.addUpdateListener {
            updateBubblePosition(pathMeasure, currentPosition, dot, dotHeight, it)
        }

        animator.start()

        // Attached right after start; the end is reported on a later frame, so the dot is still
        // removed.
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                binding.rootLayout.removeView(dot)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
    }

    /**
     * Moves the dot to the point at the animated distance along the path. Integer division lifts
     * it by a quarter of its height, so 42 px gives 10.
     */
    private fun updateBubblePosition(
        pathMeasure: PathMeasure,
        currentPosition: FloatArray,
        dotView: ShapeableImageView,
        defaultRadius: Int,
        animation: ValueAnimator
    ) {
        val value = animation.animatedValue as Float
        pathMeasure.getPosTan(value, currentPosition, null)
        dotView.translationX = currentPosition[0]
        dotView.translationY = currentPosition[1] - defaultRadius / 4
    }

    //弹浮动窗口
    private fun showTopRemind() {
        // The flag is set before the cap check, so later calls in this instance return at once
        // even when the cap stopped the bubble. The stored counter allows at most three showings
        // overall.
        if (topRemindShowed) return
        topRemindShowed = true
        if (DataStoreProperty.remindTopTimes >= 3) {
            return
        }
        binding.topRemindLayout.background = bubbleDrawable
        binding.topRemindLayout.visibility = View.VISIBLE
        DataStoreProperty.remindTopTimes = DataStoreProperty.remindTopTimes + 1
    }

    /**
     * 切换到第一个Tab
     */
    private fun resetToFreeTab() {
        // The indicator is updated before the pager, so it changes even when no page callback is
        // registered.
        if (binding.courseViewPager.currentItem == 0) return
        binding.tabLayout.onPageSelected(0)
        binding.courseViewPager.currentItem = 0
    }

    /**
     * 跳转到计划学的Tab
     */
    fun jumpToPlanCourse() {
        // Posted so it runs after pending pager work. The guide cover is hidden even when index 1
        // is already shown. Index 1 is the second tab, whatever its type.
        Logger.debug("跳转计划学  ")
        binding.courseViewPager.post {
            LiveEventBus.get<Any>("show_home_guide_cover").post(false)
            if (binding.courseViewPager.currentItem == 1) return@post
            binding.tabLayout.onPageSelected(1)
            binding.courseViewPager.currentItem = 1
        }
    }

    /**
     * Stable ids per page type. The native and web free pages have different ids, so swapping them
     * recreates the fragment at position 0.
     */
    private enum class CoursePageType(val itemId: Long) {
        FREE_NATIVE(10L),
        FREE_WEB(11L),
        PLAN(20L),
        CUSTOM_LEARN_WEB(30L),
        CUSTOM_COURSE(31L),
        CUSTOM_LEARN_V4(32L);
    }

    /**
     * Data class equality lets updatePages skip a rebuild that produces the same titles and types.
     */
    private data class CoursePage(
        val title: String,
        val type: CoursePageType
    )

    /**
     * Supplies child fragments by page type from the current list.
     */
    private inner class CoursePageAdapter : FragmentStateAdapter(this@CourseFragment) {
        private var pages: List<CoursePage> = emptyList()

        /**
         * Returns -1 when the type is not in the list; setPages treats that as not found.
         */
        fun positionOf(type: CoursePageType): Int = pages.indexOfFirst { it.type == type }

        fun pageTypeAt(position: Int): CoursePageType? = pages.getOrNull(position)?.type

        /**
         * Only a changed list triggers notifyDataSetChanged, which rebinds the pages.
         */
        fun updatePages(newPages: List<CoursePage>) {
            if (pages == newPages) return
            pages = newPages
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = pages.size

        /**
         * Ids come from the type, not the position, so a page keeps its fragment when the list is
         * rebuilt with the same type at the same index.
         */
        override fun getItemId(position: Int): Long = pages[position].type.itemId

        /**
         * Lets FragmentStateAdapter drop saved fragments whose type is no longer in the list.
         */
        override fun containsItem(itemId: Long): Boolean = pages.any { it.type.itemId == itemId }

        override fun createFragment(position: Int): Fragment {
            // An out-of-range position falls back to the native free list.
            return when (pages.getOrNull(position)?.type ?: CoursePageType.FREE_NATIVE) {
                CoursePageType.FREE_NATIVE -> CourseFreeFragment()
                CoursePageType.FREE_WEB -> CourseListWebFragment()
                CoursePageType.PLAN -> CoursePlanFragment()
                CoursePageType.CUSTOM_LEARN_WEB -> CustomLearnWebFragment()
                CoursePageType.CUSTOM_COURSE -> CustomCourseFragment()
                CoursePageType.CUSTOM_LEARN_V4 -> CustomLearnV4Fragment()
            }
        }
    }


    override fun onDestroyView() {
        // The callback is unregistered only while the binding exists; the reference is cleared
        // either way.
        if (isBindingInitialized()) {
            pageChangeCallback?.let { binding.courseViewPager.unregisterOnPageChangeCallback(it) }
        }
        pageChangeCallback = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The sales advert is tried only once the app cache is ready.
        if (AppCache.ready) {
            showSalesAdvertDialog()
        }
        // Messages reload on every resume after the first one.
        if (!isFirstResume) {
            // The config request runs on every resume. Its response reaches the classLimitLiveData
            // observer, which rebuilds the pages when any switch changed.
            viewModel.loadMessage()
        }
        isFirstResume = false
        //开关接口刷新
        viewModel.planClassLimit()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the menu popup and restores full window alpha.
        rightMenuPopup?.dismiss()
        setWindowAlpha(1.0f)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Resyncs selectedTabIndex and the indicator with the pager after it restores its own
        // state, clamped to the current page count. It also reads the plan-jump flag back from the
        // bundle.
        if (coursePageAdapter.itemCount > 0) {
            selectedTabIndex = binding.courseViewPager.currentItem.coerceIn(0, coursePageAdapter.itemCount - 1)
            binding.tabLayout.onPageSelected(selectedTabIndex)
        }
        //读取状态，判断计划课即”将来学“的页面是否已经显示过
        isScrolledToPlanCourse = savedInstanceState?.getBoolean("isScrolledToPlanCourse", false) ?: false
    }

}
