/*
 * Builds the phone "me" tab: a profile header, a sign-in badge, a banner, four icon grids and a
 * toggle for the ElveRel mode, all drawn into one CardPanelBinding. Taps come in two ways: onClick
 * handles header views by view id, and onItemClick handles grid cells by their display name.
 * MeFragmentViewModel supplies the user, banner and sign-in data. The activity-scoped
 * MainViewModel adds optional grid cells later. elveRelPending is shared by the entry flow, the
 * exit flow and handleGuidedResult, so only one switch runs at a time.
 */
package com.dalbevel.ui.main.phone

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.base.BaseFragment
import app.common.DeviceInfo
import app.databinding.CardPanelBinding
import app.dialog2.AdapterItemBinder
import app.dialog2.AdapterTitleBinder
import app.dialog2.ElveRelDialog
import app.dialog4.CustomAlertDialog
import app.dialog4.LoadingManager
import app.util2.AppUtils
import app.util.Logger
import app.webview.jsbridge.downloadHandoutActionName
import app.webview.jsbridge.onGoBackActionName
import adapter2.MultiTypeAdapter
import app.imageload.ImageLoader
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
import com.dalbevel.ui.main.GiftCourseDialog
import com.dalbevel.ui.main.MainViewModel
import com.dalbevel.ui.me.MeFragmentViewModel
import com.dalbevel.ui.setting.SettingActivity
import com.dalbevel.ui.usercenter.BoxHandoutsActivity
import com.dalbevel.ui.usercenter.LiveActivity
import com.dalbevel.ui.usercenter.MyHandoutsActivity
import com.dalbevel.ui.usercenter.MyOrderActivity
import com.dalbevel.ui.usercenter.MyQuestionActivity
import com.dalbevel.ui.usercenter.QuestionCollectionActivity
import com.dalbevel.ui.usercenter.QuestionCollectionH5Activity
import com.dalbevel.ui.usercenter.StudyRemindActivity
import com.dalbevel.ui.usercenter.WeakCourseActivity
import com.dalbevel.ui.userinfo.PersonalInfoActivity
import com.dalbevel.ui.webview.ExamWebViewActivity
import com.dalbevel.ui.webview.WeekRecommendWebViewActivity
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.WechatUtil
import com.dalbevel.utils.getDimension2
import com.dalbevel.utils.getDrawable
import com.dalbevel.utils.getString2
import elverel.ElveRelManager
import elverel.LearningResult
import app.util2.ClickThrottle
import ui.signin.SignInDialog
import app.util2.ToastUtils

/**
 * setItems creates the four lateinit adapters, so any observer that touches them must not fire
 * before setItems has run.
 */
class PhoneMeFragment : BaseFragment<CardPanelBinding, MeFragmentViewModel>() {
    private lateinit var items1Adapter: MultiTypeAdapter

    private lateinit var items2Adapter: MultiTypeAdapter

    private lateinit var items3Adapter: MultiTypeAdapter

    private lateinit var items4Adapter: MultiTypeAdapter

    /**
     * Scoped to this fragment, and created only on the first entry or exit request, because
     * ElveRelCoordinator is its only user.
     */
    private val elveRelLoginViewModel by lazy { ViewModelProvider(this).get(LoginViewModel::class.java) }
    /**
     * Stays null until initObserver finds an activity. Every later use goes through ?. so a
     * missing activity turns those features into no-ops.
     */
    private var mainViewModel: MainViewModel? = null
    /**
     * Set to true when an entry or exit request starts and cleared only in handleGuidedResult;
     * while it is true, new requests are refused with a toast.
     */
    private var elveRelPending = false

    /**
     * Registered as a property initializer so the launcher exists before the fragment is created,
     * which the Activity Result API requires; results go to handleSupplementResult.
     */
    private val supplementInfoLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { handleSupplementResult(it) }

    /**
     * Receives clicks from the binding's clickListener. Any id not listed below is ignored.
     */
    fun onClick(view: View) {
        // Ignore repeated clicks within 500 ms
        if (ClickThrottle.isThrottled(
                "com/dalbevel/ui/main/phone/PhoneMeFragmentonClick(Landroid/view/View;)V", 500L
            )
        ) return
        // The throttle check above runs before this dispatch, so a second tap on any header view
        // within 500 ms is dropped, even if it is a different view.
        when (view.id) {
            // Launched for a result instead of with startActivity, so that returning from the form
            // can refresh the header.
            R.id.perfect_info_tv -> activity?.let {
                supplementInfoLauncher.launch(
                    SupplementUserInfoActivity.newIntent(it)
                )
            }

            R.id.setting_iv -> startActivity(Intent(activity, SettingActivity::class.java))

            R.id.user_info_cl -> startActivity(Intent(activity, PersonalInfoActivity::class.java))

            // Both the icon and the label start the same check-in; the result comes back through
            // the signIn observer in initObserver.
            R.id.sign_iv, R.id.sign_tv -> {
                viewModel.checkSignIn()
            }

            R.id.banner_iv -> openBannerTarget()

            // The action is worked out again at tap time, not taken from the last rendered label,
            // so a session change since the last redraw decides which dialog opens. A HIDDEN
            // result does nothing.
            R.id.guided_learning_iv -> {
                when (resolveTopEntryAction()) {
                    ElveRelTopEntryAction.START -> showElveRelEntryDialog()
                    ElveRelTopEntryAction.EXIT -> showElveRelExitDialog()
                    else -> {}
                }
            }
        }
    }

    /**
     * Nothing happens until the banner LiveData has a value. Each target type needs its own
     * fields: when one is null the tap is silently ignored.
     */
    private fun openBannerTarget() {
        val banner = viewModel.banner.value ?: return
        when (banner.buttonGotoType) {
            // Type 1 needs both an id and a path; if either is missing, the method returns before
            // anything opens.
            1 -> {
                val gotoId = banner.miniProgramId ?: return
                val gotoPath = banner.miniProgramPath ?: return
                WechatUtil.openMiniProgram(
                    requireContext(),
                    gotoId,
                    gotoPath
                )
            }

            // Type 2 opens the URL in a plain web page with a fixed title. Types other than 1 and
            // 2 are only logged.
            2 -> {
                val gotoUrl = banner.gotoUrl ?: return
                WebViewHeadActivity.start(
                    requireActivity(),
                    gotoUrl,
                    "活动详情"
                )
            }

            else -> Logger.d("不支持的广告类型")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_phone_me
    }

    override fun getViewModelClass(): Class<MeFragmentViewModel> {
        return MeFragmentViewModel::class.java
    }

    /**
     * Calls loadInitialData first so requests are in flight while the observers register. If the
     * fragment has no activity, this method returns early and none of the observers below are
     * registered.
     */
    override fun initObserver() {
        viewModel.loadInitialData()
        val mainVm =
            activity?.let { ViewModelProvider(it).get(MainViewModel::class.java) } ?: return
        mainViewModel = mainVm
        // The gift cell is added only when the response succeeded, hasIntroduce is true and
        // tmpLimit is exactly false; a null tmpLimit also hides it. Each qualifying emission
        // appends one more cell and nothing removes an earlier one.
        mainVm.giftCourseLiveData?.observe(this) {
            if (it == null || !it.isSuccess()) return@observe
            val giftCourseInfo = it.data ?: return@observe
            if (giftCourseInfo.hasIntroduce != true || giftCourseInfo.tmpLimit != false) return@observe
            items2Adapter.addData(AdapterItem("送亲友课", R.drawable.ic_gift_course))
        }
        viewModel.userUpdated.observe(this) { updateUserInfo() }
        // The side card starts hidden and only becomes visible once a banner arrives; it is never
        // hidden again here.
        viewModel.banner.observe(this) {
            binding.sideCard.visibility = View.VISIBLE
            binding.bannerUrl = it.bannerImageUrl
        }
        // Success shows the reward dialog and marks the badge checked. The two listed error codes
        // also mark it checked, each with its own toast. Any other error only shows its message
        // and leaves the badge as it is.
        viewModel.signIn.observe(this) {
            if (it.isSuccess()) {
                val activity = activity ?: return@observe
                val signBean = it.data ?: return@observe
                SignInDialog.Builder2(activity).build().showSignIn(signBean)
                binding.checked = true
            } else if (it.error?.code == 211002012) {
                ToastUtils.showToast(R.string.jifen_exceed_limit)
                binding.checked = true
            } else if (it.error?.code == 211002001) {
                ToastUtils.showToast(R.string.signin_repeat)
                binding.checked = true
            } else ToastUtils.showToast(it.error?.msg)
        }
        // Syncs the badge with the server's check-in flag; a missing flag counts as unchecked.
        viewModel.signInState.observe(this) {
            if (it.isSuccess() && it.data != null) {
                binding.checked = it.data?.isCheckIn ?: false
            } else ToastUtils.showToast(it.error?.msg)
        }
        // Index 2 puts the cell between the second and third top-row cells. Starting from 收藏, 提问,
        // 下载, the result is 收藏, 提问, 自测卷, 下载. A second true emission would insert another copy.
        viewModel.customizedExamAvailable.observe(this) { available ->
            if (available != true) return@observe
            items1Adapter.addData(2, AdapterItem("自测卷", R.drawable.ic_test, ExamWebViewActivity::class.java, false))
        }
        // Registered only when an activity is present, and bound to this fragment's lifecycle.
        activity?.let {
            // Uses this fragment as lifecycle owner, so a destroyed fragment stops listening.
            LiveEventBus.get("update_user_info", Boolean::class.java)
                .observe(this) { userInfoChanged -> handleUserInfoUpdated(userInfoChanged) }
        }
        // Lets a sign-in completed elsewhere flip this badge without a new request.
        LiveEventBus.get("sign_in_success", Boolean::class.java).observe(this) { event ->
            binding.checked = event
        }
        // As with the gift cell, every true emission appends one more 简单乐 cell to the end of the
        // course grid.
        mainViewModel?.showJdlLiveData?.observe(this) { show ->
            if (!show) return@observe
            items2Adapter.addData(AdapterItem("简单乐", R.drawable.ic_jdl_enter))
        }
    }

    /**
     * Order matters: setItems must create the adapters before any adapter-touching observer
     * delivers. updateUserInfo and updateGuidedEntryView draw from local state, so the header is
     * filled before any network data arrives.
     */
    override fun initListener() {
        binding.clickListener = View.OnClickListener { onClick(it) }
        updateUserInfo()
        setItems()
        updateGuidedEntryView()
    }

    /**
     * The badge is cleared when the view model reports a new day, so yesterday's check-in no
     * longer shows. The shake animation is restarted on every resume.
     */
    override fun onResume() {
        super.onResume()
        if (viewModel.isNewDay()) {
            binding.checked = false
        }
        binding.shakeView.startShake()
    }

    /**
     * Each grid has four columns. The three lower grids start with a title row that spans all four
     * columns, and their span lookups read the live adapter data, so cells appended later are
     * sized correctly.
     */
    private fun setItems() {
        // Top row: collection, questions, downloads
        items1Adapter = MultiTypeAdapter()
        // Starts with three cells. The observer for customizedExamAvailable may insert a fourth,
        // which fills the first row.
        val items1List = listOf(
            AdapterItem("收藏", R.drawable.ic_collection, null, false),
            AdapterItem("提问", R.drawable.ic_ask, null, false),
            AdapterItem("下载", R.drawable.ic_me_download, null, false),
        )
        items1Adapter.setData(items1List)
        items1Adapter.register(
            AdapterItem::class.java,
            AdapterItemBinder(this::onItemClick),
            null
        )
        binding.tagList.layoutManager = GridLayoutManager(mContext, 4)
        binding.tagList.adapter = items1Adapter

        // Course section
        items2Adapter = MultiTypeAdapter()
        // Declared as a mutable list of Any so titles and items can share it. With 学习提醒 added
        // below it holds one title and seven cells, which lay out as the title row, a full row of
        // four and a row of three.
        val items2List = arrayListOf<Any>(
            AdapterTitleName("课程"),
            AdapterItem("最近学过", R.drawable.ic_learn_history),
            AdapterItem("每周推荐", R.drawable.ic_week_recommend),
            AdapterItem("学习数据", R.drawable.ic_me_data),
            AdapterItem("讲义领取", R.drawable.ic_handouts),
            AdapterItem("弱科申请", R.drawable.ic_weak_apply),
            // The phone has no live tab (the pad's LiveFragment): its lectures open from here.
            AdapterItem("讲座", R.drawable.ic_tab_live_nor)
        )
        // The gift and 简单乐 cells added by the observers go after this one, at the end of the
        // course grid.
        items2List.add(AdapterItem("学习提醒", R.drawable.ic_me_study_remind))
        items2Adapter.setData(items2List)
        items2Adapter.register(AdapterTitleName::class.java, AdapterTitleBinder(), null)
        items2Adapter.register(
            AdapterItem::class.java,
            AdapterItemBinder(this::onItemClick),
            null
        )
        val layoutManager1 = GridLayoutManager(mContext, 4)
        // Section titles span the whole row
        layoutManager1.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // A title takes all 4 spans, which forces it onto its own row; every other cell takes
            // 1.
            override fun getSpanSize(position: Int): Int {
                val data = items2Adapter.data
                val item = data[position]
                return if (item is AdapterTitleName) 4 else 1
            }
        }
        binding.itemList.layoutManager = layoutManager1
        binding.itemList.adapter = items2Adapter

        // Mall section
        items3Adapter = MultiTypeAdapter()
        // One title and three cells: the title row, then one row of three.
        items3Adapter.setData(
            listOf(
                AdapterTitleName("商城"),
                AdapterItem("我的订单", R.drawable.ic_my_order),
                AdapterItem("优惠券", R.drawable.ic_discount_coupon),
                AdapterItem("在线支付", R.drawable.ic_online_pay)
            )
        )
        items3Adapter.register(AdapterTitleName::class.java, AdapterTitleBinder(), null)
        items3Adapter.register(
            AdapterItem::class.java,
            AdapterItemBinder(this::onItemClick),
            null
        )
        val layoutManager = GridLayoutManager(mContext, 4)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val data = items3Adapter.data
                val item = data[position]
                return if (item is AdapterTitleName) 4 else 1
            }

        }
        binding.gridList.layoutManager = layoutManager
        binding.gridList.adapter = items3Adapter

        // Help section
        items4Adapter = MultiTypeAdapter()
        // The labels here must match the help branches in onItemClick, which looks cells up by
        // name.
        items4Adapter.setData(
            mutableListOf(
                AdapterTitleName("帮助"),
                AdapterItem("客服电话", R.drawable.ic_service_phone),
                AdapterItem("教师资质", R.drawable.ic_teacher_certification),
                AdapterItem("常用文档下载", R.drawable.my_download_icon),
            )
        )
        items4Adapter.register(AdapterTitleName::class.java, AdapterTitleBinder(), null)
        items4Adapter.register(
            AdapterItem::class.java,
            AdapterItemBinder(this::onItemClick),
            null
        )
        val layoutManager2 = GridLayoutManager(mContext, 4)
        layoutManager2.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val data = items4Adapter.data
                val item = data[position]
                return if (item is AdapterTitleName) 4 else 1
            }
        }
        binding.helpList.layoutManager = layoutManager2
        binding.helpList.adapter = items4Adapter
    }

    /**
     * Reads the cached user synchronously and fills the header. It is also called when userUpdated
     * fires, so it must stay cheap.
     */
    @SuppressLint("SetTextI18n")
    private fun updateUserInfo() {
        val student =
            UserUtils.getInstanceHolder().getUser()
        // When the profile is incomplete, the header expands to show the prompt that leads to the
        // supplement form.
        binding.expanded = student.isneedperfect == 1
        val gender = when (student.sex) {
            0 -> " ♀"
            1 -> " ♂"
            else -> ""
        }
        // The real name is preferred, with the username as fallback. For example, an empty real
        // name, the username abc and sex 1 give the title "abc ♂"; any sex value other than 0 or 1
        // adds no symbol.
        val name = student.realname
        val head =
            if (name.isNullOrEmpty()) student.username else student.realname
        val title = "$head$gender"
        binding.footerText.text = title

        // Without a school only the grade is shown; with one, school and grade are joined by " |
        // ".
        val school = student.school
        val tip =
            if (school.isNullOrEmpty()) student.gradeName
            else "${student.school} | ${student.gradeName}"
        binding.subtitleText.text = tip

        ImageLoader.getInstance()
            .placeholder(R.drawable.head_default)
            .load(student.facedata)
            .into(binding.avatarImage)
    }

    /**
     * Redraws the top entry label to match resolveTopEntryAction. Each branch resets the compound
     * drawables so an exit icon from an earlier state never stays on the START or HIDDEN label.
     */
    private fun updateGuidedEntryView() {
        when (resolveTopEntryAction()) {
            ElveRelTopEntryAction.START -> {
                binding.titleText.visibility = View.VISIBLE
                binding.titleText.text = getString2(R.string.guided_learning_entry)
                binding.titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            }
            ElveRelTopEntryAction.EXIT -> {
                binding.titleText.visibility = View.VISIBLE
                binding.titleText.text = getString2(R.string.guided_learning_exit)
                val exitDrawable = getDrawable(R.drawable.guided_learning_exit)
                val iconSize = getDimension2(R.dimen.guided_learning_exit_icon_size).toInt()
                exitDrawable?.setBounds(0, 0, iconSize, iconSize)
                binding.titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    exitDrawable,
                    null
                )
            }
            ElveRelTopEntryAction.HIDDEN -> {
                binding.titleText.visibility = View.GONE
                binding.titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            }
            else -> {}
        }
    }

    /**
     * With no logged-in user the entry is hidden. If the current session is ACTIVE, it is looked
     * up again by this user's ID, so a session belonging to another user is not passed on
     * unchecked. The final choice, together with the canChangeToken flag, is left to
     * ElveRelAccess.
     */
    private fun resolveTopEntryAction(): ElveRelTopEntryAction {
        val student = UserUtils.getInstanceHolder().loadUser() ?: return ElveRelTopEntryAction.HIDDEN
        var session = ElveRelManager.getCurrentSession()
        if (session?.state == ElveRelSessionState.ACTIVE) {
            session = ElveRelManager.getActiveSession(student.userID)
        }
        return ElveRelAccess.topEntryAction(
            DataStoreProperty.commonConfig.canChangeToken,
            session,
            student.userID
        )
    }

    /**
     * The dialog returns the typed identifier, and startElveRelEntry checks it.
     */
    private fun showElveRelEntryDialog() {
        ElveRelDialog.showEntryDialog(requireContext()) { identifier ->
            startElveRelEntry(identifier)
        }
    }

    /**
     * The current username is shown in the exit prompt; with no user it is an empty string.
     */
    private fun showElveRelExitDialog() {
        val activeName = UserUtils.getInstanceHolder().loadUser()?.username.orEmpty()
        ElveRelDialog.showExitDialog(requireContext(), activeName) { startElveRelExit() }
    }

    /**
     * Blank input is rejected before the pending check, so it shows the input toast even while a
     * switch is running. The untrimmed account is what gets sent and classified.
     */
    private fun startElveRelEntry(account: String) {
        if (account.trim().isEmpty()) {
            ToastUtils.showToast("请输入学生账号")
            return
        }
        if (elveRelPending) {
            ToastUtils.showToast("正在进入带学模式，请稍候")
            return
        }
        // Set before the loading overlay and the coordinator call, so a second confirm during the
        // request hits the pending guard.
        elveRelPending = true
        LoadingManager.attach(activity).showLoadingText("正在进入带学模式")
        ElveRelCoordinator.enter(
            account,
            ElveRelIdentifierType.fromIdentifier(account),
            elveRelLoginViewModel
        ) { result -> handleGuidedResult(result) }
    }

    /**
     * Exit shares the entry flag, so an exit cannot start while an entry is running, and the other
     * way round.
     */
    private fun startElveRelExit() {
        if (elveRelPending) {
            ToastUtils.showToast("正在退出带学模式，请稍候")
            return
        }
        elveRelPending = true
        LoadingManager.attach(activity).showLoadingText("正在退出带学模式")
        ElveRelCoordinator.exit(elveRelLoginViewModel) { result -> handleGuidedResult(result) }
    }

    /**
     * The flag is cleared and the overlay dismissed before the isAdded check, so a result that
     * arrives after detach still unlocks later requests.
     */
    private fun handleGuidedResult(result: LearningResult) {
        elveRelPending = false
        LoadingManager.dismiss()
        if (!isAdded) return
        when (result) {
            // EmptyResult is the success case here: other screens are told to refresh after the
            // account switch, and the entry label is redrawn for the new session. Failure shows
            // its message; any other result only ends the loading state.
            LearningResult.EmptyResult -> {
                LiveEventBus.get<Any>("refresh_home_after_account_switch").post(true)
                updateGuidedEntryView()
            }

            is LearningResult.Failure -> ToastUtils.showToast(result.message)
            else -> {}
        }
    }

    /**
     * Cells are matched by their display text, so renaming a label in setItems without changing it
     * here makes that cell do nothing, as any unmatched name does.
     */
    private fun onItemClick(item: AdapterItem) {
        when (item.name) {
            "下载" -> startActivity(Intent(requireContext(), MyDownloadActivity::class.java))
            "提问" -> startActivity(Intent(requireContext(), MyQuestionActivity::class.java))
            "收藏" -> {
                // The H5 version opens when either the wrong-book style or the note-book style is
                // enabled; the native screen opens only when both are off.
                val commonConfig = DataStoreProperty.commonConfig
                if (commonConfig.styles.newWrongBook || commonConfig.styles.newNoteBook) {
                    QuestionCollectionH5Activity.start(requireContext())
                } else {
                    startActivity(Intent(requireContext(), QuestionCollectionActivity::class.java))
                }
            }

            "讲座" -> {
                startActivity(Intent(requireContext(), LiveActivity::class.java))
            }
            "优惠券" -> {
                WebViewHeadActivity.start(
                    requireContext(),
                    "https://wap.jd100.com/pages/MyCoupon/MyCoupon?isApp=1",
                    "优惠券"
                )
            }
            "简单乐" -> {
                // The tap is reported first. Then the custom-scheme link is tried, and if no app
                // handles it and startActivity throws, the download page opens in a browser; if
                // that throws too, a toast is shown.
                mainViewModel?.uploadJdlEvent(1)
                try {
                    val uri = Uri.parse("ztd://zenvaro_jdl/open/")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                } catch (e: Exception) {
                    try {
                        val uri = Uri.parse("https://vip.jd100.com/downjdl")
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(intent)
                    } catch (e: Exception) {
                        ToastUtils.showToast("未找到可用的浏览器")
                    }
                }
            }
            "自测卷" -> {
                // Opens the exam history page in the exam web view. This cell exists only when
                // customizedExamAvailable emitted true.
                ExamWebViewActivity.openUrl(
                    requireContext(),
                    "https://exam.jd100.com/jump?target=/history/customized&from=dalbevel"
                )
            }

            "在线支付" -> {
                // The online-pay cell reuses the order screen with its own URL; the same false
                // flag is passed as for 我的订单.
                val payUrl = "https://wap.jd100.com/pages/PayOnline/PayOnline"
                MyOrderActivity.start(requireContext(), payUrl, false)
            }

            "学习提醒" -> {
                startActivity(Intent(requireContext(), StudyRemindActivity::class.java))
            }
            "学习数据" -> {
                startActivity(Intent(requireContext(), ReportActivity::class.java))
            }
            "客服电话" -> {
                showHotlineDialog()
            }

            "弱科申请" -> {
                startActivity(Intent(requireContext(), WeakCourseActivity::class.java))
            }

            "我的订单" -> {
                MyOrderActivity.start(requireContext(), "https://wap.jd100.com/pages/MyOrder/MyOrder?isApp=1", false)
            }

            "教师资质" -> {
                WebViewHeadActivity.start(
                    requireContext(),
                    "https://wap.jd100.com/pages/TeacherList/TeacherList",
                    "教师资质"
                )
            }

            "最近学过" ->
                startActivity(Intent(requireContext(), ListenHistoryActivity::class.java))

            "每周推荐" ->
                WeekRecommendWebViewActivity.start(requireContext())

            "讲义领取" ->
                if (DeviceInfo.isT8Device()) {
                    startActivity(Intent(requireContext(), BoxHandoutsActivity::class.java))
                } else {
                    startActivity(Intent(requireContext(), MyHandoutsActivity::class.java))
                }

            // 送亲友课
            "送亲友课" -> {
                // The return leaves onItemClick when no gift data is cached, so a cell left over
                // from an earlier emission does nothing if the value has since been cleared.
                activity?.let {
                    val data =
                        mainViewModel?.giftCourseLiveData?.value?.data ?: return
                    GiftCourseDialog
                        .Builder(it, data, true) {}
                        .build()
                        .show()
                }
            }

            // 常用文档下载
            "常用文档下载" -> {
                // Only the download-handout and go-back JS actions are passed on, so the page can
                // trigger only those two native handlers.
                WebViewHeadImmersiveActivity.start(
                    context = requireContext(),
                    url = "https://apph5.jd100.com/downloadDoc",
                    title = "常用文档下载",
                    immersiveState = -1002,
                    jsActionHandlerKeys = listOf(
                        downloadHandoutActionName(DownloadHandoutJsActionHandler::class),
                        onGoBackActionName(OnGoBackJsActionHandler::class)
                    )
                )
            }
        }
    }

    /**
     * A cancelled form changes nothing. After RESULT_OK the cached user is read again, and only
     * when it no longer needs completing is the shake hint hidden and the user info reloaded.
     */
    private fun handleSupplementResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val user = UserUtils.getInstanceHolder().getUser()
        if (user.isneedperfect != 1) {
            binding.shakeView.visibility = View.GONE
            viewModel.loadUserInfo()
        }
    }

    /**
     * A false event is ignored; only a real change triggers a reload, which later reaches
     * updateUserInfo through userUpdated.
     */
    private fun handleUserInfoUpdated(userInfoChanged: Boolean) {
        if (userInfoChanged) {
            viewModel.loadUserInfo()
        }
    }

    /**
     * The call action is placed on the negative button. With auto-dismiss on, the dialog closes
     * after the tap.
     */
    private fun showHotlineDialog() {
        CustomAlertDialog.AlertDialogBuilder(mContext)
            .setTitle(R.string.consult_line)
            .setMessageRes(R.string.hot_line_number)
            .setAutoDismiss(true)
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .setNegativeButton(R.string.call) { dialog, button ->
                callHotlineNumber(
                    dialog,
                    button
                )
            }
            .create()
            .show()
    }

    /**
     * Dials the same string resource that the dialog shows, so the displayed number and the dialed
     * number always match.
     */
    private fun callHotlineNumber(dialog: DialogInterface, button: Int) {
        AppUtils.callPhone(mContext, getString(R.string.hot_line_number))
    }
}
