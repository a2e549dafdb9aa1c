/*
 * Shows a custom-course list whose content comes from CustomCourseViewModel's uiStateLiveData: a
 * horizontal row of subject tabs above a ViewPager2 that holds one CustomCourseListFragment per
 * subject. Depending on the state, it may instead show an empty view, an error view, or a web page
 * loaded into the footer area. The tab row and the pager stay in step. A tap on a tab moves the
 * pager, and the page-change callback writes the selected subject back into the tab adapter and
 * scrolls the tab row. Script actions from the web page run on the UI thread and can reload the
 * list, open a phone dialog or jump to WeChat.
 */
package com.dalbevel.ui.coursecustom.custom_list

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebChromeClient
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseFragment
import app.databinding.ClickableItemBinding2
import app.databinding.WebPageBinding4
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.http.HttpRequest
import com.zenvaro.jd100.R
import com.zenvaro.utils.CrashReportCenter
import com.zenvaro.webview.JsBridge
import com.dalbevel.MainApplication
import com.dalbevel.base.webview.WebViewDelegate
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.market.MarketAction
import com.dalbevel.market.MarketApi
import com.dalbevel.model.StEventMap
import com.dalbevel.model.SubjectType
import com.dalbevel.statistics.StUploader
import com.dalbevel.ui.coursecustom.custom_list.giveup.CustomCourseGiveUpDialogManager
import com.dalbevel.ui.coursefree.list.SubjectScrollLinearManager
import com.dalbevel.ui.courseplan.list.CustomCourseIntroduceActivity
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.WechatUtil
import com.dalbevel.utils.parseColor
import com.dalbevel.widget.CustomRefreshHead
import adapter.SubjectTabAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.util2.ClickThrottle
import app.dialog4.CustomDialog
import org.json.JSONObject
import app.util2.ToastUtils
import app.util2.AppUtils

class CustomCourseFragment : BaseFragment<WebPageBinding4, CustomCourseViewModel>() {

    /**
     * Assigned in initView. The state observer and pageChangeListener both dereference it, so
     * initView must run before either of them does.
     */
    private lateinit var subjectAdapter: SubjectTabAdapter
    /**
     * Non-null only while the web fallback is in use. loadWebPage creates it, and it is destroyed
     * when a successful state arrives or the fragment is destroyed.
     */
    private var webViewDelegate: WebViewDelegate? = null
    private var giveUpDialogManager: CustomCourseGiveUpDialogManager? = null
    private var firstResume = false
    /**
     * Backing list for the pager adapter. showSubjects replaces it only when the tab adapter
     * reports changed data, just before notifyDataSetChanged.
     */
    private var subjects: List<SubjectType> = emptyList()

    /**
     * Registered once, when the pager adapter is first set. It reads the list from the current UI
     * state rather than from subjects, and ignores any position outside that list.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            val state = viewModel.uiStateLiveData.value ?: return
            val subjectList = state.subjectList
            if (subjectList == null || position !in subjectList.indices) return
            subjectAdapter.getSelectedSubjectField().set(subjectList[position])
            // Tabs and pages are built from the same list, so the page position is also the tab
            // position to scroll to.
            binding.recyclerList.smoothScrollToPosition(position)
        }
    }

    private fun showGiveUpDialog() {
        // A new manager is created only when there is none or the previous one is not processing.
        // Repeated states during a running flow therefore do not start a second one.
        if (giveUpDialogManager?.isProcessing() != true) {
            giveUpDialogManager = CustomCourseGiveUpDialogManager(
                requireContext(),
                this,
                viewModel
            )
            giveUpDialogManager?.refreshGiveUpPlans()
        }
    }

    private fun observeUiEvents() {
        // Each state is handled in this order: a stale timestamp is dropped, loading is shown, the
        // remaining count is posted, then the error, empty or subject list is rendered.
        viewModel.uiStateLiveData.observe(this) { state ->
            // Ignore states that belong to an older request
            if (state.timeStamp != viewModel.refreshTimestamp) return@observe
            // A loading state shows the content plus a transparent default loading view, then
            // stops, so no other field of that state is read.
            if (state.isLoading) {
                binding.stateRoot.showContent()
                binding.stateRoot.createDefaultLoadingView()
                    .setBackgroundColor(Color.TRANSPARENT)
                return@observe
            }

            binding.stateRoot.showContent()
            // From here on, every non-loading state ends the pull refresh and posts
            // remindCourseNum, even when the state carries an error.
            if (binding.refreshLayout.isRefreshing) {
                binding.refreshLayout.finishRefresh()
            }
            LiveEventBus.get("today_remaining_plan_course", Int::class.java)
                .post(state.remindCourseNum)

            state.error?.let { error ->
                when {
                    // Code -100 shows the footer and loads the web page. 219008003 shows the empty
                    // view with the server message. Any other code is reported and shown as an
                    // error view with retry.
                    error.code == -100 -> {
                        binding.stateFooter.visibility = View.VISIBLE
                        loadWebPage()
                    }
                    error.code == 219008003 -> showEmptyState(error.msg.orEmpty())
                    else -> {
                        val message = error.msg ?: "加载失败"
                        CrashReportCenter.reportCoded(
                            "custom course list fail",
                            "定制学列表加载失败",
                            error.code,
                            message,
                            error,
                            null
                        )
                        binding.stateRoot.createErrorView(error)
                    }
                }
                return@observe
            }

            // A successful state tears the web delegate down, so a later -100 builds a fresh one
            // with listeners and bridge.
            binding.stateFooter.visibility = View.GONE
            webViewDelegate?.destroy()
            webViewDelegate = null

            // A null subject list is treated the same as an empty one.
            val subjectList = state.subjectList.orEmpty()
            if (subjectList.isEmpty()) {
                showEmptyState(null)
            } else {
                // The give-up flow is started only for isJhxType, and before the subjects are
                // rendered.
                if (viewModel.isJhxType) {
                    showGiveUpDialog()
                }
                showSubjects(subjectList)
            }
        }

        // Any emission, whatever its value, triggers requestInfo(true). This observer is tied to
        // the fragment's lifecycle, while the bus observer below is tied to the view's.
        viewModel.remindCourseNumLiveData.observe(this) {
            viewModel.requestInfo(true)
        }

        LiveEventBus.get<Any>("refresh_course_plan_list")
            .observe(viewLifecycleOwner) {
                viewModel.requestInfo(true)
            }
    }

    private fun onTabSelected(position: Int) {
        // Taps within 500 ms of the last one under this key are dropped. The pager jumps without
        // animation, and pageChangeListener then updates the selection and the tab scroll.
        if (ClickThrottle.check("com/dalbevel/ui/coursecustom/custom_list/CustomCourseFragmentonTabSelected(I)V", 500L)) return
        val subjectList = viewModel.uiStateLiveData.value?.subjectList ?: return
        if (position in subjectList.indices) {
            binding.pager.setCurrentItem(position, false)
        }
    }

    private fun showEmptyState(msg: String?) {
        // The view is inflated without being attached (false) and handed to stateRoot as its empty
        // view. A null msg keeps the layout's own text.
        val bindView = DataBindingUtil.inflate<ClickableItemBinding2>(
            LayoutInflater.from(requireContext()),
            R.layout.layout_plan_need_buy,
            binding.stateRoot,
            false
        )
        msg?.let { bindView.nameText.text = it }
        bindView.arrowIcon.setImageResource(R.drawable.empty_icon_image)
        binding.stateRoot.setEmptyView(bindView.root)
        bindView.setClickListener {
            when (it.id) {
                // The buy button posts 2 on home_navigation_tab, and the introduce text opens
                // CustomCourseIntroduceActivity.
                R.id.buy_course_btn -> LiveEventBus.get<Any>("home_navigation_tab").post(2)
                R.id.introduce_tv -> startActivity(Intent(activity, CustomCourseIntroduceActivity::class.java))
            }
        }
    }

    private fun loadWebPage() {
        // The URL is rebuilt on each call from the current user's grade and ID. The delegate, the
        // bridge and the origin URL are set up only when no delegate exists, while loadUrl runs on
        // every call.
        val url =
            "https://interaction.lessons.example/v2/customlearn?grade=${UserUtils.instance.user.grade}&userId=${UserUtils.instance.user.userID}&layoutType=2&allWeb=true"
        if (webViewDelegate == null) {
            binding.webView.logTag = "CustomCourseFragment"
            binding.webView.jsTimeoutOverride = true
            webViewDelegate = WebViewDelegate()
                .setContext(requireActivity())
                .setInterceptBack(true)
                .setInterceptOnPause(true)
                .setWebView(binding.webView)
                .setStateLayout(binding.stateFooter)
                .setWebViewCallBack(FileChooserCallback())
                .setupListeners()
            binding.webView.addJavascriptBridge(JsAndroidInteraction())
            webViewDelegate?.setOriginUrl(url)
        }
        webViewDelegate?.loadUrl(url)
    }

    private fun showSubjects(list: List<SubjectType>) {
        // The adapter is created once and reads the subjects field, so later updates must reassign
        // that field before notifying. Item IDs are subjectIds. For example, going from [A(3),
        // B(7)] to [B(7)] makes containsItem(3) false, so A's fragment is dropped while B's is
        // kept.
        if (binding.pager.adapter == null) {
            binding.pager.adapter = object : FragmentStateAdapter(this) {

                override fun getItemCount(): Int {
                    return subjects.size
                }

                override fun createFragment(position: Int): Fragment {
                    return CustomCourseListFragment.newInstance(subjects[position].subjectId)
                }

                override fun getItemId(position: Int): Long {
                    return subjects[position].subjectId.toLong()
                }

                override fun containsItem(itemId: Long): Boolean {
                    return subjects.any { it.subjectId.toLong() == itemId }
                }
            }
            // Swiping is off, so only a tab tap or a state update changes the page.
            binding.pager.isUserInputEnabled = false
            binding.pager.registerOnPageChangeCallback(pageChangeListener)
        }
        if (subjectAdapter.isDataChanged(list)) {
            subjects = list
            subjectAdapter.setList(list)
            binding.pager.adapter?.notifyDataSetChanged()
        }
        // The first subject is selected only when nothing is selected yet. An existing selection
        // survives updates.
        if (subjectAdapter.getSelectedSubjectField().get() == null) {
            val subject = list.firstOrNull() ?: return
            subjectAdapter.getSelectedSubjectField().set(subject)
        }
        // indexOf compares by equality. If the selected subject is not in the new list, the index
        // is -1 and the pager stays where it is.
        val index = subjects.indexOf(subjectAdapter.getSelectedSubjectField().get())
        if (index != -1) {
            binding.pager.setCurrentItem(index, false)
        }
    }

    override fun onDestroy() {
        webViewDelegate?.destroy()
        webViewDelegate = null
        // The callback was registered on the binding's pager, so unregistering needs an
        // initialized binding.
        if (isBindingInitialized()) {
            binding.pager.unregisterOnPageChangeCallback(pageChangeListener)
        }
        giveUpDialogManager?.dismissDialogs()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The first resume is skipped; later ones ask the web page to refresh itself
        if (!firstResume) {
            firstResume = true
            return
        }
        // The page refresh is requested only while the web fallback exists.
        if (webViewDelegate != null) {
            binding.webView.loadUrl("javascript:refreshPage()")
        }
    }

    override fun initObserver() {
        observeUiEvents()
    }

    override fun initView() {
        subjectAdapter = SubjectTabAdapter(::onTabSelected)
        binding.recyclerList.adapter = subjectAdapter
        binding.recyclerList.layoutManager =
            SubjectScrollLinearManager(requireContext()).apply {
                orientation = RecyclerView.HORIZONTAL
                updateSpeed()
            }
        // Retry from the error view requests with true, while pull-to-refresh requests with false.
        // Pull-to-refresh is disabled here even though a listener is set.
        binding.stateRoot.setRetryListener { viewModel.requestInfo(true) }
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setRefreshHeader(CustomRefreshHead(requireContext()))
        binding.refreshLayout.setOnRefreshListener {
            viewModel.requestInfo(false)
        }
    }

    override fun getLayoutId() = R.layout.fragment_custom_course

    override fun getViewModelClass(): Class<CustomCourseViewModel> {
        return CustomCourseViewModel::class.java
    }

    inner class JsAndroidInteraction : JsBridge(requireActivity()) {

        override fun otherAction(action: String?, data: JSONObject?, result: String?) {
            // Every bridge action is posted to the UI thread. Actions not named in handleJsAction
            // are ignored.
            requireActivity().runOnUiThread { handleJsAction(action, data) }
        }

        private fun handleJsAction(action: String?, data: JSONObject?) {
            when (action) {
                "reloadPackageInfo" -> viewModel.requestInfo(true)
                "call" -> callHotline(data)
                "addWechat" -> openWechatMiniProgram()
                "addWorkWechat" -> {
                    val data2 = data?.optJSONObject("data")
                    try {
                        // The channel upload runs before the URL is read, so it is sent even when
                        // the URL is missing. A missing data object throws here, and getString
                        // throws on a missing key, so both cases end in the failure toast.
                        MarketApi.uploadForChannel(
                            MainApplication.getInstance(),
                            MarketAction.ADD_WECHAT,
                            DataStoreProperty.userAdChannel
                        )
                        val url = data2?.getString("workWechatUrl")
                            ?: throw Exception()
                        WechatUtil.jumpWechat(url, requireContext())
                    } catch (e: Exception) {
                        ToastUtils.showShort("添加微信失败")
                    }
                }
            }
        }

        private fun openWechatMiniProgram() {
            // Opening the mini program is followed by a statistics upload for page 15 with an
            // empty event.
            WechatUtil.openMiniProgram(requireContext(), "YOUR_MINI_PROGRAM_ID", "pages/index/index?sid=${UserUtils.instance.user.userID}")
            uploadSt(15, "")
        }

        private fun callHotline(data: JSONObject?) {
            // optString returns an empty string, not null, for a missing "telNumber", so an
            // empty value also falls back to the hotline string.
            val number = data?.optJSONObject("data")
                ?.optString("telNumber")
                ?.takeIf { it.isNotEmpty() }
                ?: this@CustomCourseFragment.context?.getString(R.string.hot_line_number)
            // The dialog shows the number, and its positive button dials that same number. It
            // dismisses itself on a button press and can be cancelled by touching outside.
            CustomDialog.Builder2(requireActivity())
                .setTitleWithTypeface("电话联系老师")
                .setMessage(
                    number,
                    textColor = parseColor("#4E5969")
                )
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setAutoDismiss(true)
                .setPositiveButton(this@CustomCourseFragment.context?.getString(R.string.call)) { _, _ ->
                    AppUtils.callPhone(this@CustomCourseFragment.context, number)
                }
                .create()
                .show()
        }

        private fun uploadSt(pageId: Int, event: String) {
            // Runs in GlobalScope on the IO dispatcher, so the upload is not cancelled when the
            // fragment goes away.
            GlobalScope.launch(Dispatchers.IO) {
                HttpRequest.withDataWrapper {
                    val eventMap = StEventMap().homeEvent(pageId, event)
                    StUploader.upload(eventMap.map)
                }
            }
        }
    }

    class FileChooserCallback : WebViewDelegate.WebViewCallBack {
        override fun showFileChooser(fileChooserParams: WebChromeClient.FileChooserParams?) {

        }

    }
}
