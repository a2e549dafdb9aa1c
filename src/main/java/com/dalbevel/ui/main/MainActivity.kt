/*
 * Hosts the home screen: a ViewPager2 of tab fragments driven by a bottom tab bar, plus one-shot
 * startup work such as an advert dialog, pending web pages, the download service and a
 * location-permission prompt. initListener builds all of this on first start. initMainContent
 * rebuilds it whenever "refresh_home_after_account_switch" is posted. The fragment list and the
 * tab bar are built from the same conditions in the same order, so a tab index is also a page
 * index. Pending update info travels through intent extras and the saved-state bundle under the
 * key "versionInfo" and is kept in the view model.
 */
package com.dalbevel.ui.main

import android.app.ActivityManager
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter

import app.base.BaseActivity
import app.common.AppCache
import app.common.DeviceInfo
import app.databinding.MainPagerBinding
import app.dialog4.CustomAlertDialog
import app.dialog4.CustomDialog
import permission.PermissionCallback
import app.runtime.ExceptionRedirector
import app.util2.AppUtils
import app.util2.ToastUtils
import app.ui.AppBannerDialog
import app.ui.requestLocationPermissions
import app.ui.onRequestPermissionsResult
import app.util.Logger
import app.util2.StatusBarUtil

import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.zenvaro.navigation.NavigatorDelegate
import com.zenvaro.utils.CrashReportCenter
import com.zenvaro.webview.CookieHelper
import com.dalbevel.base.webview.WebViewHeadImmersiveActivity
import com.dalbevel.download.DownloadUtils
import com.dalbevel.manager.location.StudyLocationReportManager
import com.dalbevel.model.AppBanner
import com.dalbevel.model.VersionInfo
import com.dalbevel.ui.coursefree.list.CourseFreeViewModel
import com.dalbevel.ui.me.MeFragment
import com.dalbevel.ui.splash.UpdateDialog
import com.dalbevel.ui.webview.AITestWebViewActivity
import com.dalbevel.ui.webview.WeekRecommendWebViewActivity
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.Utils

import kotlin.system.exitProcess

class MainActivity : BaseActivity<MainPagerBinding, MainViewModel>() {

    /**
     * Set only by setupNavigation; because the property is lateinit, calling selectTab before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mNavigationController: NavigatorDelegate

    /**
     * Shared by the pager adapter and the "home_navigation_tab" lookup, so its order must match
     * the tabs added in setupNavigation.
     */
    private val fragments = arrayListOf<Fragment>()
    /**
     * elapsedRealtime of the last back press that did not exit; zero until the first press.
     */
    private var lastBackPressTime: Long = 0

    /**
     * Opens at most one pending page per call, in the order channel, then splashUrl, then phone,
     * and clears only the value it used. For example, with both channel and splashUrl set, only
     * the channel page opens and splashUrl waits for the next call.
     */
    private fun openPendingWebPage() {
        val splashUrl = AppCache.splashUrl
        val aiTestUrl = AppCache.phone
        if (AppCache.channel != null) {
            WebViewHeadImmersiveActivity.start(this, AppCache.channel!!, "", -1003)
            AppCache.channel = null
        } else if (splashUrl != null) {
            WeekRecommendWebViewActivity.start(this, splashUrl)
            AppCache.splashUrl = null
        } else if (aiTestUrl != null) {
            AITestWebViewActivity.start(this, aiTestUrl)
            AppCache.phone = null
        }
    }

    override fun getViewModelClass(): Class<MainViewModel> {
        return MainViewModel::class.java
    }

    override fun getLayoutId2(): Int {
        return R.layout.activity_main
    }

    /**
     * Clears first so a rebuild after an account switch does not append a second set of fragments.
     * Where isT8Device is true the list has four pages; otherwise it has five, with
     * WrongBookFragment in the third slot.
     */
    private fun setupViewPager() {
        fragments.clear()
        fragments.add(CourseFragment())
        fragments.add(NoteBookFragment())
        if (!DeviceInfo.isT8Device()) {
            fragments.add(WrongBookFragment())
        }
        fragments.add(LiveFragment())
        fragments.add(MeFragment())
        binding.viewPager.adapter = MainPagerAdapter(this, fragments)
        // With swiping disabled, pages change only through the tab bar or selectTab. An offscreen
        // limit equal to the page count keeps every page alive once it is created.
        binding.viewPager.setUserInputEnabled(false)
        binding.viewPager.offscreenPageLimit = fragments.size
        binding.viewPager.currentItem = 0
    }

    override fun initView() {
        // Translates the event value through tabFragmentClass and finds that class in the current
        // fragment list. An unmapped value returns from the observer. A mapped class that is not
        // in the list, such as StoreFragment, or WrongBookFragment when isT8Device is true, gives
        // index -1 and is ignored. Posting 0 selects CourseFragment at page 0.
        LiveEventBus.get("home_navigation_tab", Int::class.java).observe(this) { tabIndex ->
            val index = fragments.indexOfFirst { fragment ->
                fragment::class.java == tabFragmentClass(tabIndex) ?: return@observe
            }
            if (index >= 0) {
                selectTab(index)
            }
        }
        LiveEventBus.get<Any>("refresh_home_after_account_switch").observe(this) {
            initMainContent()
        }
    }

    /**
     * Rebuilds the home content for the new account: it resets both view models, restarts rather
     * than starts the download service, and rebuilds the pager before the navigation. Unlike
     * initListener, it does not touch the status bar or ask for location permission.
     */
    private fun initMainContent() {
        viewModel.resetState()
        ViewModelProvider(this).get(CourseFreeViewModel::class.java).release()
        DownloadUtils.restartDownloadService(this)
        setupViewPager()
        setupNavigation()
        showAdvertDialog()
        CrashReportCenter.setUserTag(UserUtils.getInstanceHolder().username)
        Utils.uploadCrashLogAsync()
        openPendingWebPage()
    }
    
    /**
     * Tabs are added under the same isT8Device check as in setupViewPager; if one side changes
     * without the other, tab indexes stop matching page indexes. attachPager runs last, after
     * setupViewPager has installed the adapter.
     */
    private fun setupNavigation() {
        val tabConfig = binding.dotMain.builder()
            .setDefaultColor(0xFF4E5969.toInt())
            .setSelectedColor(0xFF0090F0.toInt())
        tabConfig.addItem(R.drawable.ic_tab_course_nor, R.drawable.ic_tab_course_hl, getString(R.string.tab_course))
            .addItem(R.drawable.ic_tab_note_nor, R.drawable.ic_tab_note_hl, getString(R.string.tab_note))
        
        if (!DeviceInfo.isT8Device()) {
            tabConfig.addItem(R.drawable.ic_tab_wrong_nor, R.drawable.ic_tab_wrong_hl, getString(R.string.tab_wrong))
        }
        
        tabConfig.addItem(R.drawable.ic_tab_live_nor, R.drawable.ic_tab_live_hl, getString(R.string.tab_live))
            .addItem(R.drawable.ic_tab_mine_nor, R.drawable.ic_tab_mine_hl, getString(R.string.tab_mine))
            .applyItemStyle()
            .applyLayoutStyle()

        val builder = tabConfig.build()
        builder.let {
            mNavigationController = builder
            mNavigationController.attachPager(binding.viewPager)
        }
    }

    /**
     * Ignores indexes past the page count and requests for the tab that is already selected;
     * negative indexes are filtered out by the caller.
     */
    private fun selectTab(index: Int) {
        if (index >= fragments.size || mNavigationController.selected == index) return
        mNavigationController.setSelect(index)
    }

    /**
     * First-time setup; setupViewPager runs before setupNavigation because the tab bar attaches to
     * the pager's adapter.
     */
    override fun initListener() {
        if (DeviceInfo.isT8Device()) {
            binding.topBar.visibility = View.VISIBLE
        } else {
            StatusBarUtil.setStatusBarTransparent(this)
        }
        // Both redirect targets point at TokenInvalidActivity.
        ExceptionRedirector.setTargetClass(TokenInvalidActivity::class.java)
        CookieHelper.webViewClass = TokenInvalidActivity::class.java

        // 初始化 ViewPager2
        setupViewPager()

        // 初始化 NavigationController
        setupNavigation()
        
        showAdvertDialog()
        // Paired with stopDownloadService in onDestroy.
        DownloadUtils.startDownloadService(this)

        CrashReportCenter.setUserTag(UserUtils.getInstanceHolder().username)
        Utils.uploadCrashLogAsync()
        requestStudyLocationPermission()

        openPendingWebPage()
    }

    /**
     * Enabled callbacks, such as NoteBookFragment's while its navigator tab is hidden, take the
     * back press first; the double-press exit runs only when none is enabled.
     */
    override fun onBackPressed() {
        if (onBackPressedDispatcher.hasEnabledCallbacks()) {
            super.onBackPressed()
        } else {
            exitOnDoubleBack()
        }
    }

    private var bannerDialog: AppBannerDialog? = null

    /**
     * Shows the cached banner once and then clears it. A missing banner, or an advertId of zero or
     * less, returns early and leaves the cache untouched.
     */
    private fun showAdvertDialog() {
        val banner = AppCache.banner
        if (banner == null || banner.advertId <= 0)
            return
        
        bannerDialog = AppBannerDialog.Builder2(this, AppCache.banner as AppBanner)
            .create()
        bannerDialog?.withCanceledOnTouchOutside(true)?.withTheme(70)?.showInActivity()
        AppCache.banner = null
    }

    /**
     * Click handler for the home and exitApp views.
     */
    fun onClick(view: View) {
        when (view.id) {
            com.zenvaro.jd100.R.id.home -> {
                // Starts the launcher's home screen in a new task, which moves this app to the
                // background without finishing the activity.
                val intent = Intent(Intent.ACTION_MAIN)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.addCategory(Intent.CATEGORY_HOME)
                startActivity(intent)
            }

            R.id.exitApp -> {
                CustomAlertDialog.AlertDialogBuilder(this)
                    .setTitle(R.string.exit_app_msg)
                    .setPositiveButton(R.string.cancel) { _: DialogInterface?, _: Int -> }
                    .setNegativeButton(R.string.exit) { _: DialogInterface?, _: Int ->

                        val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
                        // Kills each listed running process other than its own, then kills its
                        // own.
                        val pids = am.runningAppProcesses
                        // Go through the list of running processes and kill everything
                        // except the current application.
                        for (pi in pids) {
                            if (pi.pid != Process.myPid()) {
                                Process.killProcess(pi.pid)
                            }
                        }
                        // Now kill the current application.
                        Process.killProcess(Process.myPid())
                        exitProcess(0)
                    }
                    .create().show()
            }
        }
    }

    /**
     * Returns unless StudyLocationReportManager allows the home dialog. Auto-dismiss is off, so
     * each button dismisses the dialog itself.
     */
    private fun requestStudyLocationPermission() {
        if (!StudyLocationReportManager.shouldShowHomeDialog(this)) {
            return
        }

        val activity = this
        CustomDialog.Builder2(this)
            .setAutoDismiss(false)
            .setTitleWithTypeface(getString(R.string.permission_require))
            .setTitle("为给您提供更适合的课程内容和服务，需要获取您的位置信息。")
            .setCancelable(false)
            .setPaddings(0xFFE8F3FF.toInt(), 0xCCE8F3FF.toInt())
            .setPositiveButton(
                "",
                buttonColor = com.dalbevel.utils.getColor(R.color.colorPrimary)
            ) { dialog, _ ->
                StudyLocationReportManager.reportHomeDialogDeferred(activity)
                dialog.dismiss()
            }
            .setNegativeButton("") { dialog, _ ->
                Logger.d("requestStudyLocationPermission click, hasPermission=${StudyLocationReportManager.hasLocationPermission(activity)}")
                dialog.dismiss()
                // The system permission request is posted to the root view so it runs on a later
                // pass of the main thread's message queue, after this click handler has dismissed
                // the dialog.
                binding.root.post {
                    activity.requestLocationPermissions()
                }
            }
            .create()
            .showInActivity()
    }

    fun onStudyLocationGranted() {
        Logger.d("requestStudyLocationPermission granted")
    }

    fun onStudyLocationDenied() {
        // When the coarse or fine permission is already held, the denial is only logged; otherwise
        // it is reported through reportSystemDialogDenied.
        if (StudyLocationReportManager.hasLocationPermission(this)) {
            Logger.d("onStudyLocationPermissionDenied has coarse/fine permission")
        } else {
            StudyLocationReportManager.reportSystemDialogDenied(this)
        }
        Logger.d("onStudyLocationPermissionDenied")
    }

    /**
     * Uses the same check as onStudyLocationDenied, reporting through reportSystemDialogNeverAsk
     * instead.
     */
    fun onStudyLocationNeverAskAgain() {
        if (StudyLocationReportManager.hasLocationPermission(this)) {
            Logger.d("onStudyLocationPermissionNeverAskAgain has coarse/fine permission")
        } else {
            StudyLocationReportManager.reportSystemDialogNeverAsk(this)
        }
        Logger.d("onStudyLocationPermissionNeverAskAgain")
    }

    fun onNotificationGranted() {
        Logger.d("showNotificationTIRAMISU")
    }

    fun showNotificationPermissionDenied() {
        CustomAlertDialog.AlertDialogBuilder(this)
            .setTitle(R.string.permission_require_fail)
            .setMessageRes(R.string.permission_notification_fail)
            .setNegativeButton(R.string.confirm, null)
            .create().show()
        Logger.d("onNotificationsDeniedTIRAMISU")
    }

    /**
     * Unlike showNotificationPermissionDenied, this dialog offers a button that opens this app's
     * settings page through AppUtils.openAppSettings.
     */
    fun onNotificationNeverAskAgain() {
        val activity = this
        CustomAlertDialog.AlertDialogBuilder(this)
            .setTitle(R.string.permission_require_fail)
            .setMessageRes(R.string.permission_notification_fail)
            .setPositiveButton(R.string.cancel, null)
            .setPositiveColorRes(R.color.textBlackLow)
            .setNegativeButton(R.string.now_setting) { _: DialogInterface, _: Int -> AppUtils.openAppSettings(activity) }
            .create().show()
    }

    fun onRationaleProceed(request: PermissionCallback) {
        Logger.d("requestStudyLocationPermission rationale proceed")
        // Continues the pending permission request after the rationale.
        request.proceed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the service started in initListener or restarted in initMainContent.
        DownloadUtils.stopDownloadService(this)
    }

    /**
     * Handles an intent delivered to the running activity. A "versionInfo" extra is stored in the
     * view model and shows the update dialog, while "weekRecommendId" and "aiTestUrl" extras each
     * open their web page. Each extra is checked on its own, so one intent can trigger several of
     * these.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.getParcelableExtra<VersionInfo?>("versionInfo")?.let {
            viewModel.versionInfo = it
            UpdateDialog.Builder(this, it, null).build().showInActivity()
        }
        intent?.getStringExtra("weekRecommendId")?.let {
            WeekRecommendWebViewActivity.start(this, it)
        }
        intent?.getStringExtra("aiTestUrl")?.let {
            AITestWebViewActivity.start(this, it)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards to the two-argument onRequestPermissionsResult imported from app.ui, the same
        // package as requestLocationPermissions.
        this.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Restores the version info saved by onSaveInstanceState and shows the update dialog again
        // after recreation.
        savedInstanceState.getParcelable<VersionInfo>("versionInfo")?.let {
            viewModel.versionInfo = it
            UpdateDialog.Builder(this, it, null).build().showInActivity()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first.
        viewModel.checkAndClearCache()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved only when not null, so on restore the key is present only when an update was
        // pending.
        val versionInfo = viewModel.versionInfo
        versionInfo?.let {
            outState.putParcelable("versionInfo", it)
        }
    }

    /**
     * Returns the instances already in the list instead of creating new ones, so each position
     * always yields the same object. A null activity throws at the !! before the adapter is built.
     */
    class MainPagerAdapter(activity: FragmentActivity?, 
                           private val mFragments: ArrayList<Fragment>) : 
        FragmentStateAdapter(activity!!) {
        
        override fun getItemCount(): Int = mFragments.size
        
        override fun createFragment(position: Int): Fragment = mFragments[position]
    }

    // Maps a "home_navigation_tab" event value to the fragment class of that tab.
    private fun tabFragmentClass(index: Int): Class<out Fragment>? {
        // Index 2 maps to StoreFragment, which setupViewPager never adds, and index 5 maps to
        // NoteBookFragment, which sits at page 1, so event values are not page positions.
        return when (index) {
            0 -> CourseFragment::class.java
            1 -> WrongBookFragment::class.java
            2 -> StoreFragment::class.java
            3 -> LiveFragment::class.java
            4 -> MeFragment::class.java
            5 -> NoteBookFragment::class.java
            else -> null
        }
    }

    /**
     * A second press within 2000 ms of the last recorded one finishes the activity. For example,
     * presses at 10000 and 11500 ms differ by 1500, so the second finishes. Presses at 10000 and
     * 12500 differ by 2500, so the second only records its time and shows the toast again.
     */
    private fun exitOnDoubleBack() {
        val now = SystemClock.elapsedRealtime()
        if (now - lastBackPressTime < 2000) {
            finish()
            return
        }

        lastBackPressTime = now
        ToastUtils.show("再按一次退出")
    }
}
