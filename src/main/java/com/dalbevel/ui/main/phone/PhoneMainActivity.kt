/*
 * Runs a home screen made of a ViewPager2 of tab fragments controlled by a bottom navigator, along
 * with its pop-up dialogs, pending jumps and back-to-exit handling. The tab list and the navigator
 * items are built from the same DataStoreProperty flags in the same order, so a navigator index
 * always points to the matching fragment. Bind-reminder and AI test banner results carry a
 * generation number, and only results that match the view model's current request are shown. Their
 * dialogs are tracked so that reloadHome can dismiss them. An account-switch event runs
 * reloadHome, which repeats most of the startup sequence from initListener.
 */
package com.dalbevel.ui.main.phone

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.base.BaseActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.zenvaro.navigation.NavigatorDelegate
import com.zenvaro.utils.CrashReportCenter
import com.zenvaro.webview.CookieHelper
import com.dalbevel.MainApplication
import com.dalbevel.base.webview.WebViewHeadImmersiveActivity
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.download.DownloadUtils
import com.dalbevel.market.MarketApi
import com.dalbevel.model.VersionInfo
import com.dalbevel.ui.coursefree.list.CourseFreeViewModel
import com.dalbevel.ui.main.CourseFragment
import com.dalbevel.ui.main.LiveFragment
import com.dalbevel.ui.main.MainViewModel
import com.dalbevel.ui.main.NoteBookFragment
import com.dalbevel.ui.main.SalesPackageAdvertDialog
import com.dalbevel.ui.main.StoreFragment
import com.dalbevel.ui.main.TokenInvalidActivity
import com.dalbevel.ui.main.WrongBookFragment
import com.dalbevel.ui.splash.UpdateDialog
import com.dalbevel.ui.webview.AITestWebViewActivity
import com.dalbevel.ui.webview.WeekRecommendWebViewActivity
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.Utils
import app.common.AppCache
import app.common.ChannelConfig
import app.databinding.PageNavigationBinding
import app.dialog4.CustomAlertDialog
import app.dialog4.FullScreenDialog
import navigation.OnTabSelectedListener
import app.ui.AITestBannerDialog
import app.ui.AddWechatDialog
import app.ui.AppBannerDialog
import app.dialog.ExitDialog
import app.dialog.onRequestPermissionsResult
import app.util2.AppUtils
import app.runtime.ExceptionRedirector
import app.util2.ToastUtils
import app.util2.ColorUtils
import app.util.Logger
import app.util2.StatusBarUtil
import app.util2.TimeUtil

class PhoneMainActivity : BaseActivity<PageNavigationBinding, MainViewModel>() {

    private var homeBannerDialog: AppBannerDialog? = null

    /**
     * Assigned in setupNavigation. selectTab, and anything that calls it, must run after that, or
     * the lateinit access throws.
     */
    private lateinit var navigationController: NavigatorDelegate

    /**
     * Shared with FragmentTabAdapter. setupTabs clears and refills it, so positions are valid only
     * for the adapter built by the latest setupTabs call.
     */
    private val fragments = ArrayList<Fragment>()

    /**
     * Elapsed-realtime milliseconds of the back press that armed the exit. A second press within
     * 2000 ms of it finishes the activity.
     */
    private var lastBackPressTime = 0L

    /**
     * Dialogs opened through addTrackedDialog. They stay here in insertion order, without
     * duplicates, until they are dismissed or dismissAllDialogs clears the set.
     */
    private val dialogs = linkedSetOf<FullScreenDialog>()

    override fun getLayoutId2(): Int = R.layout.activity_phone_main

    override fun getViewModelClass(): Class<MainViewModel> = MainViewModel::class.java

    override fun initObserver() {
        viewModel.checkActivityInfo()
        // Turns a tab code into a fragment class and then into that class's current index, because
        // a tab's index moves when the course or store tab is left out. Code 3 maps to
        // LiveFragment, which setupTabs never adds, so indexOfFirst gives -1 and the event is
        // ignored. Unknown codes give null and return early.
        LiveEventBus.get("home_navigation_tab", Int::class.java)
            .observe(this) { tab ->
                val tabClass = tabFragmentClass(tab) ?: return@observe
                val targetIndex = fragments.indexOfFirst { fragment -> fragment.javaClass == tabClass }
                if (targetIndex >= 0) {
                    selectTab(targetIndex)
                }
            }
        // Reached from exitOnDoubleBack through checkCorrectRate. At 70 or above, the press timer
        // is re-armed and a toast is shown, so a second back press within 2000 ms finishes. Below
        // 70, an ExitDialog is built with two callbacks: the first finishes, and the second is
        // handled below.
        viewModel.correctRateLiveData.observe(this) {
            if (it >= 70) {
                lastBackPressTime = SystemClock.elapsedRealtime()
                ToastUtils.show("再按一次退出")
            } else {
                ExitDialog.Builder2(this, it, {
                    finish()
                }, {
                    // Records event 2, then tries the custom-scheme link in a new task. If no
                    // activity accepts it, it falls back to a web link, and if that also throws,
                    // it shows an error toast.
                    viewModel.uploadJdlEvent(2)
                    try {
                        val jdlIntent = Intent(Intent.ACTION_VIEW, Uri.parse("ztd://study_app/open/")).apply {
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                        startActivity(jdlIntent)
                    } catch (e: Exception) {
                        try {
                            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://download.example/app"))
                            startActivity(browserIntent)
                        } catch (e1: Exception) {
                            ToastUtils.showError("未找到可用的浏览器")
                        }
                    }
                }).build().show()
            }
        }
        // Drops null values, results from an older request generation and failed results. The
        // dialog appears only when bind_date is non-empty.
        viewModel.remindLoginPadLiveData.observe(this) { remindResult ->
            if (remindResult == null) return@observe
            if (!remindResult.matchesGeneration(viewModel.getCurrentRequestId())) return@observe
            val appResult = remindResult.value
            if (!appResult.isSuccess) return@observe

            val bindDate = appResult.data?.bind_date
            if (!bindDate.isNullOrEmpty()) {
                val content = AppCompatTextView(this).apply {
                    textSize = 14f
                    setTextColor(ColorUtils.getCompatColor(MainApplication.getInstance(), R.color.textBlackMiddle))
                    setLineSpacing(0f, 1.4f)
                    text = buildBindHintText(bindDate)
                }
                val dialog = CustomAlertDialog.AlertDialogBuilder(this)
                    .setTitle("提示")
                    .setContentView(content)
                    .setGravity(Gravity.START)
                    .setNegativeButton("我知道了") { _, _ -> }
                    .create()
                    .withCanceledOnTouchOutside(true)
                    .withTheme(100)
                // Tracked under the result's generation, so a reload dismisses it, and it closes
                // itself if a newer request started before it showed.
                addTrackedDialog(dialog, remindResult.generation)
            }
        }
        viewModel.aiTestBannerLiveData.observe(this) { bannerResult ->
            if (bannerResult == null) return@observe
            if (!bannerResult.matchesGeneration(viewModel.getCurrentRequestId())) return@observe
            val appResult = bannerResult.value
            if (!appResult.isSuccess) return@observe
            val banner = appResult.data ?: return@observe
            if (banner.isShowPopup) {
                // setShouldShow adds a second generation check on top of the one in
                // addTrackedDialog.
                val aiBannerDialog = AITestBannerDialog.Builder2(this, banner)
                    .create()
                    .setShouldShow { viewModel.isLatestRequest(bannerResult.generation) }
                aiBannerDialog.withCanceledOnTouchOutside(true).withTheme(60)
                addTrackedDialog(aiBannerDialog, bannerResult.generation)
            }
        }

        // Rebuilds both the tab list and the navigator from the current flags. They must be
        // rebuilt together to keep their indices aligned.
        LiveEventBus.get<Any>("hide_course_tab").observe(this) {
            setupTabs()
            setupNavigation()
        }

        LiveEventBus.get<Any>("refresh_home_after_account_switch").observe(this) {
            reloadHome()
        }

        LiveEventBus.get("hide_navigator_tab", Boolean::class.java).observe(this) { hide ->
            binding.pageNavigation.visibility = if (hide) View.GONE else View.VISIBLE
        }

        LiveEventBus.get("show_home_guide_cover", Boolean::class.java).observe(this) { showCover ->
            binding.divider.visibility = if (showCover) View.VISIBLE else View.GONE
        }
    }

    /**
     * Order matters here. setupTabs installs the pager adapter before setupNavigation attaches the
     * navigator to it, and handlePendingJumps runs last because its selectTab reads
     * navigationController.
     */
    override fun initListener() {
        StatusBarUtil.setStatusBarTransparent(this)
        configureAppRuntime()
        setupTabs()
        setupNavigation()
        showAppBanner()
        showCouponAdvert()
        startDownloadService()
        showSalesPackageAdvert()
        updateCrashUser()
        Utils.uploadCrashLogAsync()
        handlePendingJumps()
    }

    override fun onResume() {
        super.onResume()
        viewModel.checkAndClearCache()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // When any enabled OnBackPressedCallback is registered, super dispatches the press to it.
        // The activity's own double-press exit applies only when none is enabled.
        if (onBackPressedDispatcher.hasEnabledCallbacks()) {
            super.onBackPressed()
            return

        }
        handleBackPress()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with startDownloadService in initListener and with the restart in reloadHome.
        DownloadUtils.stopDownloadService(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Each extra is checked on its own, so one intent can open the update dialog and both web
        // pages.
        intent?.getParcelableExtra<VersionInfo>("versionInfo")?.let {
            viewModel.versionInfo = it
            UpdateDialog.Builder(this, it, null).build().showInActivity()
        }
        intent?.getStringExtra("weekRecommendId")?.let {
            WeekRecommendWebViewActivity.start(this, it)
        }
        intent?.getStringExtra("aiTestUrl")?.let {
            AITestWebViewActivity.start(this, it)
        }
        intent?.let {
            val showDzx = it.getBooleanExtra("showDzx", false)
            val config = DataStoreProperty.courseTabConfig
            // The apply-plan event is posted only when the intent sets showDzx and at least one
            // course-tab plan option is enabled.
            if (showDzx && (config.showJHX || config.showDZX || config.showNewJHX || config.showDJXV2)) {
                LiveEventBus.get<Any>("go_to_apply_plan").post(true)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // This second call has only two arguments, so it resolves to the
        // onRequestPermissionsResult extension imported from app.dialog rather than calling this
        // override again.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        this.onRequestPermissionsResult(
            requestCode,
            grantResults
        )
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Re-shows the update dialog after recreation when onSaveInstanceState stored a
        // VersionInfo. The key is the same as the intent extra name used in onNewIntent.
        val versionInfo =
            savedInstanceState.getParcelable<VersionInfo>(STATE_VERSION_INFO_SAVED)
        versionInfo?.let {
            viewModel.versionInfo = it
            UpdateDialog.Builder(this, it, null).build().showInActivity()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val versionInfo = viewModel.versionInfo
        if (versionInfo != null) {
            outState.putParcelable(STATE_VERSION_INFO_SAVED, versionInfo)
        }
    }

    /**
     * The bold and color spans both cover the heading that follows the prefix. The span start is
     * prefix.length, which includes bindDate, so a longer date shifts the range right. The end
     * adds the heading's own length of six characters.
     */
    private fun buildBindHintText(bindDate: String): SpannableStringBuilder {
        val prefix = "同学，你还没有绑定学习机设备哦！请于$bindDate" +
                "前进行绑定。\n"
        val fullText = prefix +
                "如何绑定呢？\n使用学习机设备登录星学课堂即可完成绑定。如未按时绑定将会影响正常使用，请尽快进行绑定。"
        return SpannableStringBuilder(fullText).apply {
            setSpan(
                StyleSpan(Typeface.BOLD),
                prefix.length,
                prefix.length + "如何绑定呢？".length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                ForegroundColorSpan(Color.parseColor("#d9000513")),
                prefix.length,
                prefix.length + "如何绑定呢？".length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    private fun configureAppRuntime() {
        ExceptionRedirector.setTargetClass(TokenInvalidActivity::class.java)
        CookieHelper.webViewClass = TokenInvalidActivity::class.java
    }

    /**
     * Rebuilds the list from scratch on each call: the course tab only when showAllCourse is set,
     * the store tab only when isBatchClass is not 1, then the three fixed tabs. With both optional
     * tabs present, the order is course, store, note, wrong, me at indices 0 to 4. Without them,
     * note becomes index 0.
     */
    private fun setupTabs() {
        fragments.clear()
        if (DataStoreProperty.showAllCourse) {
            fragments.add(CourseFragment())
        }

        if (DataStoreProperty.userWechatInfo.isBatchClass != 1) fragments.add(StoreFragment())
        fragments.add(NoteBookFragment())
        fragments.add(WrongBookFragment())
        fragments.add(PhoneMeFragment())

        // Swiping is disabled, so pages change only through the navigator. The offscreen limit
        // equals the tab count, so every page stays created.
        binding.viewPager.adapter = FragmentTabAdapter(this, fragments)
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.offscreenPageLimit = fragments.size
    }

    /**
     * Must use the same conditions and order as setupTabs, because attachPager ties navigator
     * positions one to one to pager positions.
     */
    private fun setupNavigation() {
        val materialBuilder = binding.pageNavigation.builder()
            .normalColor(0xFF4E5969.toInt())
            .selectedColor(0xFF0090F0.toInt())
        if (DataStoreProperty.showAllCourse) {
            materialBuilder.addItem(
                R.drawable.ic_tab_course_nor,
                R.drawable.ic_tab_course_hl,
                getString(R.string.jd100_tab_course)
            )
        }
        if (DataStoreProperty.userWechatInfo.isBatchClass != 1) {
            materialBuilder.addItem(
                R.drawable.ic_tab_store_nor,
                R.drawable.ic_tab_store_hl,
                getString(R.string.tab_store)
            )
        }
        materialBuilder
            .addItem(
                R.drawable.ic_tab_note_nor,
                R.drawable.ic_tab_note_hl,
                getString(R.string.tab_note)
            )
            .addItem(
                R.drawable.ic_tab_wrong_nor,
                R.drawable.ic_tab_wrong_hl,
                getString(R.string.jd100_tab_wrong)
            )
            .addItem(
                R.drawable.ic_tab_mine_nor,
                R.drawable.ic_tab_mine_hl,
                getString(R.string.tab_mine)
            )
        navigationController = materialBuilder.dontTintIcon().build()
        navigationController.attachPager(binding.viewPager)
        navigationController.addListener(TabSelectionListener())
    }

    /**
     * Reads each pending jump from AppCache and, through the when, performs only the first that
     * applies: channel, then splashUrl as the week recommend id, then phone as the AI test URL,
     * then showDzx. The entry that was started is cleared so it does not repeat. vipFlag is reset
     * to false on every call, before the choice is made.
     */
    private fun handlePendingJumps() {
        val weekRecommendId = AppCache.splashUrl
        val aiTestUrl = AppCache.phone
        val showDzx = AppCache.vipFlag == true || DataStoreProperty.commonConfig.styles.isShowDzx
        AppCache.vipFlag = false
        when {
            AppCache.channel != null -> {
                WebViewHeadImmersiveActivity.start(this, AppCache.channel!!, "消息", -1003)
                AppCache.channel = null
            }

            weekRecommendId != null -> {
                WeekRecommendWebViewActivity.start(this, weekRecommendId)
                AppCache.splashUrl = null
            }

            aiTestUrl != null -> {
                AITestWebViewActivity.start(this, aiTestUrl)
                AppCache.phone = null
            }

            showDzx -> {
                LiveEventBus.get<Any>("go_to_apply_plan").post(true)
                // Index 0 is whichever tab setupTabs placed first. That is the course tab only
                // when showAllCourse is set.
                selectTab(0)
            }
        }
    }

    /**
     * Resets the view model state and releases the CourseFreeViewModel, then closes tracked
     * dialogs before the tabs are rebuilt. It then repeats the startup sequence.
     */
    private fun reloadHome() {
        viewModel.resetState()
        ViewModelProvider(this)[CourseFreeViewModel::class.java].release()
        dismissAllDialogs()
        DownloadUtils.restartDownloadService(this)
        setupTabs()
        setupNavigation()
        showAppBanner()
        showCouponAdvert()
        showSalesPackageAdvert()
        updateCrashUser()
        Utils.uploadCrashLogAsync()
        handlePendingJumps()
        viewModel.checkActivityInfo()
    }

    private fun dismissAllDialogs() {
        // Iterates over a copy because each dialog's dismiss listener removes that dialog from the
        // set. The final clear empties the set regardless of what the listeners did.
        dialogs.toList().forEach { it.dismiss() }
        dialogs.clear()
    }

    private fun selectTab(index: Int) {
        // Ignores indices past the current tab count and reselection of the current tab. The
        // callers in this class pass only non-negative indices.
        if (index >= fragments.size || navigationController.selected == index) return
        navigationController.setSelect(index)
    }

    /**
     * Without showJdlLiveData, a plain double press exits. For example, a press at 10000 ms arms
     * the timer; a press at 11500 ms (1500 < 2000) finishes, while a press at 12500 ms would
     * re-arm it instead. With showJdlLiveData set, exitOnDoubleBack hands the first press to
     * checkCorrectRate.
     */
    private fun handleBackPress() {
        if (viewModel.showJdlLiveData.value == true) {
            exitOnDoubleBack()
        } else {
            val now = SystemClock.elapsedRealtime()
            if (now - lastBackPressTime < 2000L) {
                finish()
            } else {
                lastBackPressTime = now
                ToastUtils.show("再按一次退出")
            }
        }
    }

    /**
     * A press within 2000 ms of the armed time finishes. Otherwise the timer is armed and the view
     * model is asked to check the correct rate. The observer on correctRateLiveData then chooses
     * between a toast and an ExitDialog.
     */
    private fun exitOnDoubleBack() {
        val now = SystemClock.elapsedRealtime()
        if (now - lastBackPressTime < 2000L) {
            finish()
        } else {
            lastBackPressTime = now
            viewModel.checkCorrectRate()
        }
    }

    private fun showCouponAdvert() {
        val couponAdvert = AppCache.couponAdvert
        // Only type 3 adverts open the dialog. The cached advert is cleared once shown, so it
        // appears only once.
        if (couponAdvert?.type == 3) {
            val dialog = AddWechatDialog.Builder2(this, couponAdvert).create()
            dialog.withCanceledOnTouchOutside(true).withTheme(75)
            dialog.showInActivity()
            AppCache.couponAdvert = null
        }
    }

    private fun showAppBanner() {
        val appBanner = AppCache.banner
        // A null banner, or one with an advertId of 0 or below, is skipped. After the dialog
        // shows, the cached banner is cleared.
        if ((appBanner?.advertId ?: 0) > 0) {
            homeBannerDialog = AppBannerDialog.Builder2(this, appBanner!!).create()
            homeBannerDialog?.withCanceledOnTouchOutside(true)?.withTheme(70)
            homeBannerDialog?.showInActivity()
            AppCache.banner = null
        }
    }

    /**
     * Shows at most once per calendar day. The date is stored only when the dialog actually shows,
     * and a matching date returns early. It is also skipped when courseCodeCx is empty, or on the
     * register day unless ChannelConfig is enabled.
     */
    private fun showSalesPackageAdvert() {
        val salesPackage = DataStoreProperty.commonConfig.courseCodeCx
        if (salesPackage.isNullOrEmpty()) return
        if (MarketApi.isRegisterDay() && !ChannelConfig.isEnabled) return
        val nowDay = TimeUtil.formatNow("yyyy-MM-dd")
        if (nowDay == DataStoreProperty.salesPackageMainDate) return

        val dialog = SalesPackageAdvertDialog.Builder(this, salesPackage)
            .build()
            .withCanceledOnTouchOutside(true)
            .withTheme(85)
        dialog.setOnShowListener {
            DataStoreProperty.salesPackageMainDate = nowDay
        }
        dialog.showInActivity()
    }

    /**
     * The show listener rechecks the generation. A stale dialog is dismissed through a post to the
     * root view, so the dismissal runs after the show callback returns, and the dismiss listener
     * then removes the dialog from the set.
     */
    private fun addTrackedDialog(dialog: FullScreenDialog, generation: Long) {
        dialogs.add(dialog)
        dialog.setOnDismissListener {
            dialogs.remove(dialog)
        }
        dialog.setOnShowListener {
            if (!viewModel.isLatestRequest(generation)) {
                binding.root.post { dialog.dismiss() }
            }
        }
        dialog.showInActivity()
    }

    private fun startDownloadService() {
        DownloadUtils.startDownloadService(this)
    }

    private fun updateCrashUser() {
        // Tags crash reports with the current username. reloadHome calls this again after an
        // account switch.
        CrashReportCenter.setUserTag(UserUtils.instance.username)
    }

    // Maps a tab code from the navigation event to the fragment class shown for it.
    private fun tabFragmentClass(tab: Int): Class<out Fragment>? {
        return when (tab) {
            0 -> CourseFragment::class.java
            1 -> WrongBookFragment::class.java
            2 -> StoreFragment::class.java
            3 -> LiveFragment::class.java
            4 -> PhoneMeFragment::class.java
            5 -> NoteBookFragment::class.java
            else -> null
        }
    }

    /**
     * Reports the notification-permission failure with only a confirm button.
     */
    fun showPermissionDeniedDialog() {
        CustomAlertDialog.AlertDialogBuilder(this)
            .setTitle(R.string.permission_require_fail)
            .setMessageRes(R.string.permission_notification_fail)
            .setNegativeButton(R.string.confirm, null)
            .create()
            .show()
    }

    /**
     * Uses the same title and message, with a cancel button and a button that opens this app's
     * settings page.
     */
    fun showPermissionRationaleDialog() {
        CustomAlertDialog.AlertDialogBuilder(this)
            .setTitle(R.string.permission_require_fail)
            .setMessageRes(R.string.permission_notification_fail)
            .setPositiveButton(R.string.cancel, null)
            .setPositiveColorRes(R.color.textBlackLow)
            .setNegativeButton(R.string.now_setting) { _, _ ->
                AppUtils.openAppSettings(this@PhoneMainActivity)
            }
            .create()
            .show()
    }

    fun logNotificationSupport() {
        Logger.log("showNotificationTIRAMISU")
    }

    /**
     * Returns the shared instances from the activity's list instead of creating new ones. The
     * non-null assertion throws if the activity is null.
     */
    class FragmentTabAdapter(
        activity: FragmentActivity?,
        private val mFragments: ArrayList<Fragment>,
    ) : FragmentStateAdapter(activity!!) {
        override fun getItemCount(): Int = mFragments.size

        override fun createFragment(position: Int): Fragment = mFragments[position]
    }

    /**
     * Both callbacks are no-ops.
     */
    class TabSelectionListener : OnTabSelectedListener {
        override fun onPageSelected(position: Int) = Unit
        override fun onPageScrolled(position: Int, offset: Int) = Unit
    }

    companion object {
        /**
         * Bundle key for the VersionInfo that is saved across recreation.
         */
        private const val STATE_VERSION_INFO_SAVED = "versionInfo"
    }
}
