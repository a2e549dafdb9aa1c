/*
 * Shows the signed-in user's "me" page: a profile header, a daily sign-in button, a promotional
 * banner, a guided-learning entry and four grids of menu items. initObserver asks the view model
 * for its initial data and then reacts to its LiveData and to LiveEventBus events by updating
 * bindings and adapters. initListener binds the click listener, fills the header, builds the four
 * grid adapters and sets the guided-learning label, in that order. Clicks go through onClick for
 * fixed views and through onItemClick for grid items, which matches on each item's display name.
 * guidedBusy is shared by the guided-learning enter and exit flows, and helpQuickClick keeps its
 * own tap counter.
 */
package com.dalbevel.ui.me

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import adapter2.MultiTypeAdapter
import app.base.BaseFragment
import app.util2.ClickThrottle
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.dalbevel.base.webview.WebViewHeadActivity
import com.dalbevel.base.webview.WebViewHeadImmersiveActivity
import com.dalbevel.base.webview.jsbridge.DownloadHandoutJsActionHandler
import com.dalbevel.base.webview.jsbridge.OnGoBackJsActionHandler
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.config.ElveRelCoordinator
import com.dalbevel.config.ElveRelIdentifierType
import com.dalbevel.model.AdapterItem
import com.dalbevel.model.AdapterTitleName
import com.dalbevel.model.ElveRelAccess
import com.dalbevel.model.ElveRelSessionState
import com.dalbevel.model.ElveRelTopEntryAction
import com.dalbevel.ui.download.MyDownloadActivity
import com.dalbevel.ui.listenhistory.ListenHistoryActivity
import com.dalbevel.ui.login.LoginViewModel
import com.dalbevel.ui.login.SupplementUserInfoActivity
import com.dalbevel.ui.setting.SettingActivity
import com.dalbevel.ui.sigin.SignInStoreActivity
import com.dalbevel.ui.usercenter.AgencyCenterActivity
import com.dalbevel.ui.usercenter.BoxHandoutsActivity
import com.dalbevel.ui.usercenter.MyHandoutsActivity
import com.dalbevel.ui.usercenter.MyOrderActivity
import com.dalbevel.ui.usercenter.MyQuestionActivity
import com.dalbevel.ui.usercenter.QuestionCollectionActivity
import com.dalbevel.ui.usercenter.QuestionCollectionH5Activity
import com.dalbevel.ui.usercenter.StudyRemindActivity
import com.dalbevel.ui.userinfo.PersonalInfoActivity
import com.dalbevel.ui.webview.ExamWebViewActivity
import com.dalbevel.ui.webview.WeekRecommendWebViewActivity
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.WechatUtil
import com.dalbevel.utils.getDimension2
import com.dalbevel.utils.getDrawable
import com.dalbevel.utils.getString2
import app.databinding.CourseCardBinding
import app.common.DeviceInfo
import app.dialog4.CustomAlertDialog
import app.dialog4.LoadingManager
import elverel.ElveRelManager
import elverel.LearningResult
import app.imageload.ImageLoader
import app.webview.jsbridge.downloadHandoutActionName
import app.webview.jsbridge.onGoBackActionName
import ui.signin.SignInDialog
import app.util2.ToastUtils
import app.util2.AppUtils
import app.util.Logger
import app.util2.TimeUtil
import app.dialog2.AdapterItemBinder
import app.dialog2.AdapterTitleBinder
import app.dialog2.ElveRelDialog

class MeFragment : BaseFragment<CourseCardBinding, MeFragmentViewModel>() {

    override fun getLayoutId(): Int = R.layout.fragment_me

    override fun getViewModelClass(): Class<MeFragmentViewModel> =
        MeFragmentViewModel::class.java

    /**
     * One adapter per grid (listA to listD). They are assigned only in setItems, so anything that
     * touches them earlier, such as the customizedExamAvailable observer, throws an
     * uninitialized-property exception.
     */
    private lateinit var items1Adapter: MultiTypeAdapter
    private lateinit var items2Adapter: MultiTypeAdapter
    private lateinit var items3Adapter: MultiTypeAdapter
    private lateinit var items4Adapter: MultiTypeAdapter

    // 带学模式进入/退出请求进行中，期间拦截重复操作并提示用户。
    private var guidedBusy = false

    /**
     * Scoped to this fragment and created on first use, which happens when a guided-learning enter
     * or exit is started. It is passed to ElveRelCoordinator for both flows.
     */
    private val elveRelLoginViewModel by lazy {
        ViewModelProvider(this)[LoginViewModel::class.java]
    }

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is created. It handles the result of the profile-completion screen that
     * is launched from onClick.
     */
    private val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val user = UserUtils.instanceHolder.user
            // Equal to isneedperfect != 1, so a null flag counts as complete. The prompt animation
            // is hidden and the user data is reloaded only when the returned profile no longer
            // needs completion. Otherwise the page is left as it was.
            if (!(user.isneedperfect != null && user.isneedperfect == 1)) {
                binding.animView.visibility = View.GONE
                viewModel.loadUserInfo()
            }
        }
    }

    override fun initObserver() {
        // Requested before the observers below are attached. LiveData delivers its current value
        // when an observer becomes active, so data that arrives first is not lost.
        viewModel.loadInitialData()
        viewModel.userUpdated.observe(this) {
            bindUserInfo()
        }
        // The stored banner is also read back later by openBannerTarget when the banner is tapped,
        // so this observer only updates the display.
        viewModel.banner.observe(this) { appBanner ->
            binding.avatarRight.visibility = View.VISIBLE
            binding.title = appBanner.bannerImageUrl
        }
        viewModel.signIn.observe(this) { result ->
            if (result.isSuccess()) {
                // A success with no payload shows no dialog and leaves the button state unchanged.
                // The same happens when the fragment has no activity.
                val bean = result.data ?: return@observe
                SignInDialog.Builder2(activity ?: return@observe)
                    .build()
                    .showSignIn(bean)
                binding.selected = true
            } else {
                val error = result.error
                // The two listed error codes still set the button to its signed state, each with
                // its own toast. Any other error only shows the server message, which may be null,
                // and leaves the state unchanged.
                when (error?.code) {
                    211002012 -> {
                        ToastUtils.showRes(R.string.jifen_exceed_limit)
                        binding.selected = true
                    }

                    211002001 -> {
                        ToastUtils.showRes(R.string.signin_repeat)
                        binding.selected = true
                    }

                    else -> {
                        ToastUtils.show(error?.msg)
                    }
                }
            }
        }
        // A success whose data is null falls into the else branch and toasts the error message,
        // which is then likely null. A null isCheckIn counts as not signed.
        viewModel.signInState.observe(this) { result ->
            if (result.isSuccess() && result.data != null) {
                binding.selected = result.data?.isCheckIn ?: false
            } else {
                ToastUtils.show(result.error?.msg)
            }
        }
        viewModel.customizedExamAvailable.observe(this) { available ->
            if (available != true) return@observe
            // The first grid starts as collect, ask, download. Index 2 places the new item between
            // ask and download, and index 1 places it right after collect. Only an emission of
            // true inserts the item, and nothing here removes it.
            val position = if (DeviceInfo.isT8Device()) 1 else 2
            items1Adapter.addData(
                position, AdapterItem(
                    "自测卷",
                    R.drawable.ic_test,
                    ExamWebViewActivity::class.java,
                    false
                )
            )
        }

        // Bound to the fragment's lifecycle. If the fragment has no activity at this point, the
        // observer is never registered.
        activity?.let { _ ->
            LiveEventBus
                .get("update_user_info", Boolean::class.java)
                .observe(this) { update ->
                    if (update) viewModel.loadUserInfo()
                }
        }
        // The selected state comes straight from the event payload, so posting false also clears
        // the signed state.
        LiveEventBus
            .get("sign_in_success", Boolean::class.java)
            .observe(this) { isSignInSuccess ->
                binding.selected = isSignInSuccess
            }
    }

    override fun initListener() {
        binding.clickListener = View.OnClickListener { onClick(it) }
        // setItems must run before any code that uses the adapters, and updateElveRelEntry reads
        // the current session to set the label.
        bindUserInfo()
        setItems()
        updateElveRelEntry()
    }

    fun onClick(v: View) {
        // The throttle is asked with a fixed key and a 500 ms window. When it reports a fast
        // click, the whole click is dropped, whichever view was tapped.
        if (ClickThrottle.isFastClick("com/dalbevel/ui/me/MeFragmentonClick(Landroid/view/View;)V", 500L)) return
        when (v.id) {
            R.id.setting_iv -> startActivity(Intent(activity, SettingActivity::class.java))
            R.id.perfect_info_tv -> {
                // 该设备不支持完善资料，仅提示改用其他设备
                if (DeviceInfo.isT8Device()) {
                    showDeviceUnsupportedDialog()
                    return
                }
                // Launched through loginLauncher so that its result callback refreshes the page.
                // If the fragment has no activity, nothing is launched.
                loginLauncher.launch(SupplementUserInfoActivity.newIntent(activity ?: return))
            }
            R.id.user_info_cl -> startActivity(Intent(activity, PersonalInfoActivity::class.java))
            R.id.sign_iv, R.id.sign_tv -> viewModel.checkSignIn()
            R.id.banner_iv -> openBannerTarget()
            // The action is recomputed at click time rather than taken from the label, so a tap
            // follows the current session even if the label is stale.
            R.id.guided_learning_iv -> when (resolveTopEntryAction()) {
                ElveRelTopEntryAction.START -> showElveRelEntryDialog()
                ElveRelTopEntryAction.EXIT -> showElveRelExitDialog()
                ElveRelTopEntryAction.HIDDEN -> Unit
            }
        }
    }

    private fun openBannerTarget() {
        // Uses the last banner delivered by the view model. Nothing happens if none has arrived
        // yet.
        val banner = viewModel.banner.value ?: return
        when (banner.buttonGotoType) {
            // Both the mini-program id and its path are required. If either is null, the method
            // returns without feedback.
            1 -> {  // 跳小程序
                WechatUtil.openMiniProgram(
                    requireContext(),
                    banner.miniProgramId ?: return,
                    banner.miniProgramPath ?: return
                )
            }

            // A banner with no URL is silently ignored.
            2 -> {  // 跳外网页
                val gotoUrl = banner.gotoUrl ?: return
                WebViewHeadActivity.start(
                    requireActivity(),
                    gotoUrl,
                    "活动详情"
                )
            }

            else -> {
                Logger.d("不支持的广告类型")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Clears the signed state when the view model reports a new day, so yesterday's sign-in
        // does not carry over. The shake animation restarts on every resume.
        if (viewModel.isNewDay()) {
            binding.selected = false
        }
        binding.animView.startShake()
    }

    @SuppressLint("SetTextI18n")
    private fun bindUserInfo() {
        val user = UserUtils.instanceHolder.user
        // True only when the user is flagged as needing profile completion. Null or any other
        // value disables the prompt.
        binding.enabled = user.isneedperfect != null && user.isneedperfect == 1
        ImageLoader.instance()
            .placeholder(R.drawable.head_default)
            .load(user.facedata)
            .into(binding.shapeImage)
        // Sex 0 adds " ♀", 1 adds " ♂", and any other value, including null, adds nothing.
        val gender = when (user.sex) {
            0 -> " ♀"
            1 -> " ♂"
            else -> ""
        }
        // Null or empty realname falls back to username. For example, realname null, username
        // "abc" and sex 1 produce "abc ♂".
        val name = if (user.realname?.isEmpty() != false) {
            user.username
        } else {
            user.realname
        }
        binding.trailingText.text = "$name$gender"
        // With no school the line shows only the grade. Otherwise it shows "school | grade".
        binding.valueText.text = if (user.school?.isEmpty() != false) {
            user.gradeName
        } else {
            "${user.school} | ${user.gradeName}"
        }
    }

    /**
     * 根据当前登录用户、是否允许换 Token 以及带学会话，决定顶部带学入口的展示态
     * （start / exit / hidden）。未登录时返回 HIDDEN。
     */
    private fun resolveTopEntryAction(): ElveRelTopEntryAction {
        val userId =
            UserUtils.instanceHolder.loadUser()?.userID ?: return ElveRelTopEntryAction.HIDDEN
        // Read from config on every call, so the entry follows the latest configuration value each
        // time it is resolved.
        val canChangeToken = DataStoreProperty.commonConfig.canChangeToken
        val session = ElveRelManager.getCurrentSession()
        // 当前会话处于进行中时，按当前用户重新取其活跃会话
        val sessionForEntry = if (session?.state == ElveRelSessionState.ACTIVE) {
            ElveRelManager.getActiveSession(userId)
        } else {
            session
        }
        // Both the label in updateElveRelEntry and the click branch in onClick depend on this
        // result.
        return ElveRelAccess.topEntryAction(canChangeToken, sessionForEntry, userId)
    }

    private fun showElveRelEntryDialog() {
        // The identifier typed into the dialog is validated only in startElveRelEntry.
        ElveRelDialog.showEntryDialog(requireContext()) { identifier ->
            startElveRelEntry(identifier)
        }
    }

    private fun showElveRelExitDialog() {
        // An empty name is passed when no user is loaded.
        val username = UserUtils.instanceHolder.loadUser()?.username.orEmpty()
        ElveRelDialog.showExitDialog(requireContext(), username) {
            startElveRelExit()
        }
    }

    private fun startElveRelEntry(identifier: String) {
        // Trimming rejects input made only of spaces. The original, untrimmed string is what gets
        // sent on.
        if (identifier.trim().isEmpty()) {
            ToastUtils.show("请输入学生账号")
            return
        }
        // guidedBusy is set here and cleared only in onGuidedResult. A second enter request is
        // refused until the coordinator reports back.
        if (guidedBusy) {
            ToastUtils.show("正在进入带学模式，请稍候")
            return
        }
        guidedBusy = true
        LoadingManager.attach(activity).showLoadingText("正在进入带学模式")
        ElveRelCoordinator.enter(
            identifier,
            ElveRelIdentifierType.fromIdentifier(identifier),
            elveRelLoginViewModel,
            this::onGuidedResult,
        )
    }

    /**
     * Uses the same guidedBusy flag as entry, so an exit cannot start while any guided request is
     * pending.
     */
    private fun startElveRelExit() {
        if (guidedBusy) {
            ToastUtils.show("正在退出带学模式，请稍候")
            return
        }
        guidedBusy = true
        LoadingManager.attach(activity).showLoadingText("正在退出带学模式")
        ElveRelCoordinator.exit(elveRelLoginViewModel, this::onGuidedResult)
    }

    /**
     * The flag and the loading view are reset before the isAdded check, so they are cleared even
     * when the fragment is already detached and the rest is skipped.
     */
    private fun onGuidedResult(result: LearningResult) {
        guidedBusy = false
        LoadingManager.dismiss()
        if (!isAdded) return
        when (result) {
            // EmptyResult posts a home-refresh event and Failure shows its message. Any other
            // result does nothing here.
            LearningResult.EmptyResult -> {
                LiveEventBus.get<Boolean>("refresh_home_after_account_switch").post(true)
            }
            is LearningResult.Failure -> ToastUtils.show(result.message)
            else -> Unit
        }
    }

    private fun showDeviceUnsupportedDialog() {
        CustomAlertDialog.AlertDialogBuilder(requireContext())
            .setTitle("设备暂不支持")
            .setMessage("请用其他设备查看\n网址：https://www.eduportal.example")
            .setNegativeButton("确定") { _, _ -> }
            .create()
            .show()
    }

    /**
     * Sets the guided-learning label from the same resolver used on click. In this class it runs
     * only from initListener.
     */
    private fun updateElveRelEntry() {
        when (resolveTopEntryAction()) {
            ElveRelTopEntryAction.START -> {
                binding.labelText.visibility = View.VISIBLE
                binding.labelText.text = getString2(R.string.guided_learning_entry)
                // Clears any exit icon left by an earlier EXIT state.
                binding.labelText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            }

            ElveRelTopEntryAction.EXIT -> {
                binding.labelText.visibility = View.VISIBLE
                binding.labelText.text = getString2(R.string.guided_learning_exit)
                // If the drawable resource cannot be loaded, the label is shown without an end
                // icon.
                val exitIcon = getDrawable(R.drawable.guided_learning_exit)?.also { icon ->
                    val iconSize = getDimension2(R.dimen.guided_learning_exit_icon_size).toInt()
                    icon.setBounds(0, 0, iconSize, iconSize)
                }
                binding.labelText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    exitIcon,
                    null
                )
            }

            ElveRelTopEntryAction.HIDDEN -> {
                // Hidden with GONE, so it takes no layout space, and its icon is removed as well.
                binding.labelText.visibility = View.GONE
                binding.labelText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            }
        }
    }

    // 「帮助」标题在 500ms 内连点 6 次进入代理中心
    private var helpClickCount = 0
    /**
     * Compared against server time rather than the device clock.
     */
    private var lastHelpClickTime = 0L
    private fun helpQuickClick(item: AdapterTitleName) {
        val time = TimeUtil.getServerTimeMillis()
        // Each tap within 500 ms of the previous one adds to the count, and a longer gap restarts
        // it at 1. For example, taps at 0, 400, 800, 1200, 1600 and 2000 ms reach 6 even though
        // they span 2 seconds.
        if (time - lastHelpClickTime <= 500) helpClickCount++ else helpClickCount = 1
        lastHelpClickTime = time
        // The count resets to 0 only after a launch. With no context it stays at 6 or more, so the
        // next quick tap tries again.
        if (helpClickCount >= 6) {
            val context = context ?: return
            AgencyCenterActivity.Launcher.start(context)
            helpClickCount = 0
        }
    }

    private fun setItems() {
        val items1 = mutableListOf<Any>(
            AdapterItem("收藏", R.drawable.ic_collection, null, false),
            AdapterItem("提问", R.drawable.ic_ask, null, false),
            AdapterItem("下载", R.drawable.ic_me_download, null, false),
        )
        items1Adapter = MultiTypeAdapter().apply {
            setData(items1)
            register(AdapterItem::class.java, AdapterItemBinder(this@MeFragment::onItemClick), null)
        }
        // Four columns. This grid has no title row, so every item takes one cell.
        binding.listA.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.listA.adapter = items1Adapter

        val items2 = mutableListOf<Any>(
            AdapterTitleName("课程"),
            AdapterItem("最近学过", R.drawable.ic_learn_history),
            AdapterItem("每周推荐", R.drawable.ic_week_recommend),
            AdapterItem("讲义领取", R.drawable.ic_handouts),
        )
        // The study-reminder item is left out on isT8Device devices. The course grid then holds
        // three items instead of four.
        if (DeviceInfo.isT8Device().not()) {
            items2.add(
                AdapterItem(
                    "学习提醒",
                    R.drawable.ic_me_study_remind
                )
            )
        }

        items2Adapter = MultiTypeAdapter().apply {
            setData(items2)
            register(AdapterTitleName::class.java, AdapterTitleBinder(), null)
            register(AdapterItem::class.java, AdapterItemBinder(this@MeFragment::onItemClick), null)
        }
        // Titles span all four columns, so each title sits on its own row with the items below it.
        // Positions are looked up in the adapter's current items.
        binding.listB.layoutManager = GridLayoutManager(requireContext(), 4).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when {
                        items2Adapter.items[position] is AdapterTitleName -> 4
                        else -> 1
                    }
                }
            }
        }
        binding.listB.adapter = items2Adapter

        val items3 = mutableListOf<Any>(
            AdapterTitleName("商城"),
            AdapterItem("我的订单", R.drawable.ic_my_order),
            AdapterItem("积分商城", R.drawable.ic_points_store),
        )
        items3Adapter = MultiTypeAdapter().apply {
            setData(items3)
            register(AdapterTitleName::class.java, AdapterTitleBinder(), null)
            register(AdapterItem::class.java, AdapterItemBinder(this@MeFragment::onItemClick), null)
        }
        binding.listC.layoutManager = GridLayoutManager(requireContext(), 4).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when {
                        items3Adapter.items[position] is AdapterTitleName -> 4
                        else -> 1
                    }
                }
            }
        }
        binding.listC.adapter = items3Adapter

        val items4 = mutableListOf<Any>(
            AdapterTitleName("帮助"),
            AdapterItem("客服电话", R.drawable.ic_service_phone),
            AdapterItem("教师资质", R.drawable.ic_teacher_certification),
            AdapterItem("常用文档下载", R.drawable.my_download_icon),
        )
        // Only this title gets a click handler, which feeds the hidden tap counter. The other
        // grids' titles use the binder without one.
        items4Adapter = MultiTypeAdapter().apply {
            setData(items4)
            register(
                AdapterTitleName::class.java,
                AdapterTitleBinder(this@MeFragment::helpQuickClick),
                null
            )
            register(AdapterItem::class.java, AdapterItemBinder(this@MeFragment::onItemClick), null)
        }
        binding.listD.layoutManager = GridLayoutManager(requireContext(), 4).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when {
                        items4Adapter.items[position] is AdapterTitleName -> 4
                        else -> 1
                    }
                }
            }
        }
        binding.listD.adapter = items4Adapter
    }

    private fun onItemClick(item: AdapterItem) {
        // Dispatch is by display name, so renaming a label in setItems or in the inserted
        // self-test item needs the same change here. A name with no branch does nothing.
        when (item.name) {
            "提问" -> startActivity(Intent(requireContext(), MyQuestionActivity::class.java))
            "下载" -> startActivity(Intent(requireContext(), MyDownloadActivity::class.java))
            "最近学过" -> startActivity(Intent(requireContext(), ListenHistoryActivity::class.java))
            "收藏" -> {
                // Either style flag switches collections to the web-page screen. Otherwise the
                // native screen opens.
                if (DataStoreProperty.commonConfig.styles.run { newWrongBook || newNoteBook }) {
                    QuestionCollectionH5Activity.start(requireContext())
                } else {
                    startActivity(Intent(requireContext(), QuestionCollectionActivity::class.java))
                }
            }

            "学习提醒" -> startActivity(Intent(requireContext(), StudyRemindActivity::class.java))
            "自测卷" -> ExamWebViewActivity.openUrl(
                requireContext(),
                "https://exam.eduportal.example/jump?target=/history/customized&from=dalbevel"
            )

            "每周推荐" -> WeekRecommendWebViewActivity.start(requireContext())
            "积分商城" -> {
                // The points store is blocked on isT8Device devices with the same dialog used for
                // profile completion.
                if (DeviceInfo.isT8Device()) {
                    showDeviceUnsupportedDialog()
                } else {
                    startActivity(Intent(requireContext(), SignInStoreActivity::class.java))
                }
            }

            "我的订单" -> MyOrderActivity.start(
                requireContext(),
                "https://wap.eduportal.example/pages/MyOrder/MyOrder?isApp=1",
                false
            )

            "讲义领取" -> {
                // isT8Device devices get a different handout screen instead of being blocked.
                if (DeviceInfo.isT8Device()) {
                    startActivity(Intent(requireContext(), BoxHandoutsActivity::class.java))
                } else {
                    startActivity(Intent(requireContext(), MyHandoutsActivity::class.java))
                }
            }

            "教师资质" -> {
                WebViewHeadActivity.start(
                    requireContext(),
                    "https://wap.eduportal.example/pages/TeacherList/TeacherList",
                    "教师资质"
                )
            }

            "客服电话" -> showHotlineDialog()
            "常用文档下载" -> WebViewHeadImmersiveActivity.start(
                requireContext(),
                "https://apph5.eduportal.example/downloadDoc",
                "常用文档下载",
                -1002,
                jsActionHandlerKeys = listOf(
                    downloadHandoutActionName(DownloadHandoutJsActionHandler::class),
                    onGoBackActionName(OnGoBackJsActionHandler::class)
                )
            )
        }
    }

    /**
     * The call button dials the same string resource that is shown as the message, so both stay in
     * sync.
     */
    private fun showHotlineDialog() {
        CustomAlertDialog.AlertDialogBuilder(requireContext())
            .setTitle(R.string.consult_line)
            .setMessageRes(R.string.hot_line_number)
            .setAutoDismiss(true)
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .setNegativeButton(R.string.call) { _, _ ->
                AppUtils.callPhone(requireContext(), getString(R.string.hot_line_number))
            }
            .create()
            .show()
    }
}
