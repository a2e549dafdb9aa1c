/*
 * Runs a question panel for a video player that slides in from the right, shows two web pages in a
 * tabbed pager, and decides whether the user may ask about the current section. init must run
 * first: it wires the callbacks, builds the tabs and web views, and observes canAskQuestionInfo to
 * report the quick-answer flag. setCurPaper loads both pages for a section and then either reuses
 * the stored plan data or fetches new data on a coroutine. The result passes through
 * updateAskState into canAskQuestionInfo, which onAskButtonClick reads to choose a toast or call
 * the sketch callback. Hiding the panel cancels any pending fetch.
 */
package com.dalbevel.ui.player.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.JavascriptInterface
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import adapter.BindingPagerAdapter
import app.network.ApiService
import app.util2.ClickThrottle as ClickFilter
import com.zenvaro.http.HttpRequest
import com.zenvaro.jd100.R
import com.dalbevel.base.webview.WebViewDelegate
import com.dalbevel.model.UserPlanData
import com.dalbevel.model.video.Section
import com.dalbevel.utils.UserUtils
import com.dalbevel.widget.ImageTextViewPagerTabLayout.TabItem
import app.util2.ToastUtils
import app.databinding.OfficeWebBinding as ActivityWebviewBinding
import app.databinding.ViewVideoAskBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import result.RetrofitClient as ApiClient
import result.ApiResult as Resource
import storage.AppSettings
import app.util2.DensityUtils
import app.util2.TimeUtil as TimeUtils
import java.util.Date

class AskLayout(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyle
) {
    /**
     * Two-argument constructor for inflation from XML, with the default style fixed at 0.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Set in init and called with the section id and plan data once asking is allowed.
     */
    private var sketchCallback: ((String?, UserPlanData) -> Unit)? = null
    /**
     * Must be assigned by init before any page calls the JavaScript bridge.
     */
    private lateinit var askDetailCallback: ((String) -> Unit)
    /**
     * Assigned only after a plan fetch succeeds, so setCurPaper compares against the last section
     * that has data.
     */
    private var currentSection: Section? = null
    private var isPanelShown = false
    private var urls: List<String>? = null
    /**
     * Assigned only on a successful fetch, so code that reads it expects a fetch to have
     * completed.
     */
    private lateinit var userPlanData: UserPlanData
    private var slideAnimator: ObjectAnimator? = null
    private var requestJob: Job? = null
    /**
     * This list and webViewBindings run in parallel: index 0 is the section's answers page and
     * index 1 is the user's own questions, matching the order of urls.
     */
    private val webViewDelegates = mutableListOf<WebViewDelegate>()
    private val webViewBindings = mutableListOf<ActivityWebviewBinding>()
    private val tabs = mutableListOf<TabItem>()
    private var binding: ViewVideoAskBinding
    /**
     * Starts as greyed out with no tip, until a section's state is known.
     */
    var canAskQuestionInfo: MutableLiveData<AskQuestionInfo> = MutableLiveData(
        AskQuestionInfo(
            true,
            "",
            false
        )
    )

    /**
     * Makes the panel visible when a show animation starts and hides it when a hide animation
     * ends. isPanelShown changes only at the end, and a cancelled animation leaves it unchanged.
     */
    private class VisibilityAnimatorListener(
        private val show: Boolean,
        private val layout: AskLayout
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {
            if (show) layout.visibility = VISIBLE
        }

        override fun onAnimationEnd(animator: Animator) {
            if (!show) layout.visibility = GONE
            layout.isPanelShown = show
        }

        override fun onAnimationCancel(animator: Animator) {}

        override fun onAnimationRepeat(animator: Animator) {}
    }

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.view_video_ask,
            this,
            true
        )
    }


    /**
     * Registered as "android" on each web view. The handler posts to the main thread before
     * calling askDetailCallback.
     */
    private inner class JsAndroidInteraction {

        @JavascriptInterface
        fun getSessionid(id: String) {
            // Calls that repeat this key within 2000 ms are dropped, so a double tap opens the
            // detail only once.
            if (!ClickFilter.isFastClick(
                    "com/dalbevel/ui/player/view/AskLayout\$JsAndroidInteractiongetSessionid(Ljava/lang/String;)V",
                    2000L
                )
            ) {
                GlobalScope.launch(Dispatchers.Main) {
                    askDetailCallback.invoke(id)
                }
            }
        }
    }

    // Slides the panel in from, or out to, its full width on the right.
    private fun animatePanel(show: Boolean) {
        // Hiding cancels a pending plan fetch, so a late result cannot change the state.
        if (!show) requestJob?.cancel()
        // A request made while a slide is running is ignored, not queued.
        if (slideAnimator?.isRunning == true) return
        // The width is 0 before the first layout, so the screen width stands in as the off-screen
        // distance.
        val width = if (binding.contentLayout.width == 0)
            DensityUtils.getScreenWidth(context).toFloat()
        else
            binding.contentLayout.width.toFloat()
        // With a width of 1080, showing animates translationX from 1080 to 0, and hiding animates
        // it from 0 to 1080.
        val startX = if (show) width else 0f
        val endX = if (show) 0f else width
        slideAnimator = ObjectAnimator.ofFloat(binding.contentLayout, "translationX", startX, endX).apply {
            duration = 400
            addListener(VisibilityAnimatorListener(show, this@AskLayout))
        }.also { it.start() }
    }

    private fun initWebViews() {
        webViewBindings.clear()
        webViewDelegates.clear()
        repeat(2) {
            // Inflated without a parent; the pager adapter attaches each page later.
            DataBindingUtil.inflate<ActivityWebviewBinding>(
                LayoutInflater.from(context),
                R.layout.activity_webview,
                null,
                false
            ).apply {
                webView.setBackgroundColor(Color.TRANSPARENT)
                webView.background?.alpha = 0
                webViewDelegates += WebViewDelegate()
                    .setContext(context)
                    .setInterceptBack(false).setInterceptOnPause(false)
                    .setWebView(webView)
                    .setStateLayout(stateLayout)
                    .setupListeners()
                stateLayout.setEmptyViewResource(R.layout.view_state_ask_error)
                webView.addJavascriptInterface(JsAndroidInteraction(), "android")
                webViewBindings += this
            }
        }
    }

    /**
     * Fetches the plan for one section; the wrapper returns the outcome as a Resource rather than
     * throwing.
     */
    private suspend fun fetchUserPlan(sectionId: String): Resource<UserPlanData> = HttpRequest.requestDataWrapper {
        ApiClient.create(ApiService::class.java).getUserPlanSet(sectionId, null)
    }

    private fun onClick(view: View) {
        when (view.id) {
            R.id.ask_dismiss_zone -> animatePanel(false)
        }
    }

    /**
     * True if any time slot contains the current time. Without a centre PC, a matching slot needs
     * centerId 0. With one, it needs a non-zero centerId and a quick-answer flag. A null timeSet
     * gives false.
     */
    private fun isInAskTimeSlot(): Boolean {
        return userPlanData.timeSet?.any { time ->
            if (TimeUtils.isBetween(
                    Date(TimeUtils.currentTime()),
                    TimeUtils.parse(time.startTime, "yyyy-MM-dd HH:mm:ss"),
                    TimeUtils.parse(time.endTime, "yyyy-MM-dd HH:mm:ss")
                )
            ) {
                if (userPlanData.isCenterPc == 0)
                    return@any time.centerId == 0
                else
                    return@any (time.centerId != 0) && (time.isQuickAnswerTime != 0)
            }
            false
        }
            ?: false
    }

    /**
     * Inside a slot, the subject decides quick answering. Outside one, only the remaining question
     * count matters.
     */
    private fun updateAskState() {
        if (!isInAskTimeSlot()) {
            updateQaRecordState()
        } else {
            updateSubjectAskState()
        }
    }

    private fun updateSubjectAskState() {
        // A substring test on the comma-joined subject list. A null subject becomes an empty
        // string, which indexOf finds at 0, so it also takes the quick branch.
        if ("数学,物理,化学,英语".indexOf(userPlanData.subject ?: "") != -1) {
            canAskQuestionInfo.value = AskQuestionInfo(
                false,
                "",
                true
            )
        } else {
            updateQaRecordState()
        }
    }

    private fun updateQaRecordState() {
        // A positive count of remaining questions enables asking. Zero or less greys the button
        // out and shows the daily-limit tip.
        if (userPlanData.userAskQaRec > 0) {
            canAskQuestionInfo.value = AskQuestionInfo(false, "", false)
        } else {
            canAskQuestionInfo.value = AskQuestionInfo(
                true,
                "今天本科目提问已满3道，不能再提问了",
                false
            )
        }
    }

    private fun reloadWebViews() {
        webViewDelegates.forEach { it.reload() }
    }

    /**
     * Results are applied on the main thread, and only if the job is still active and the call
     * succeeded.
     */
    private fun requestUserPlanData(section: Section?) {
        // The job is kept so that hiding the panel, or a newer request, can cancel it.
        requestJob?.cancel()
        requestJob = GlobalScope.launch(Dispatchers.Main) {
            val resource = fetchUserPlan(section?.sectionId.orEmpty())
            if (isActive && resource.isSuccess()) {
                resource.data?.let {
                    currentSection = section
                    userPlanData = it
                    updateAskState()
                }
            }
        }
    }


    /**
     * Reloads both pages before sliding in, so the lists are current when the panel appears.
     */
    fun showAskPanel() {
        reloadWebViews()
        animatePanel(true)
    }

    /**
     * If currentSection is null, the let receives null and only a null sectionId matches. The
     * remaining count is 3 minus askCount, so askCount 1 leaves 2.
     */
    fun onAskRecordUpdated(sectionId: String?, askCount: Int) = currentSection?.sectionId.let {
        if (sectionId == it) {
            userPlanData.userAskQaRec = 3 - askCount
            updateAskState()
        }
    }

    /**
     * Checks run in order: blocked course type, then the greyed state, then the quick-answer wait.
     * Each failure shows its own toast.
     */
    fun onAskButtonClick() {
        if (currentSection?.salesCourseGuid == "-2") {
            ToastUtils.show("该类课程不能提问")
        } else if (canAskQuestionInfo.value?.isGrey == false) {
            val sketchTime = AppSettings.getLastAskTime()
            // Quick answers require a two-minute wait after the last question.
            if (canAskQuestionInfo.value?.isQuick == true
                && sketchTime != 0L
                && sketchTime > 0L
                && (TimeUtils.currentTime() - sketchTime < 120000)
            ) {
                ToastUtils.show("请认真听老师讲解，两分钟后再提问")
            } else {
                // Hands off to the sketch screen and closes the panel.
                sketchCallback?.invoke(currentSection?.sectionId, userPlanData)
                animatePanel(false)
            }
        } else {
            ToastUtils.show(canAskQuestionInfo.value?.clickTips.orEmpty())
        }
    }

    fun hideAskPanel() {
        animatePanel(false)
    }

    /**
     * The context must be an AppCompatActivity, because of the casts. Each call appends two more
     * tabs, so this is meant to run once.
     */
    fun init(
        showSketch: (String?, UserPlanData) -> Unit,
        showAskDetail: (String) -> Unit,
        isQuickAnswer: (Boolean) -> Unit
    ) {
        binding.setView(this)
        binding.setClickListener {
            onClick(it)
        }
        binding.lifecycleOwner = context as AppCompatActivity
        sketchCallback = showSketch
        askDetailCallback = showAskDetail
        tabs += TabItem(
            "本题回答", R.drawable.ic_ask_qa_uncheck, R.drawable.ic_ask_qa_checked
        )
        tabs += TabItem(
            "我的提问", R.drawable.ic_ask_me_uncheck, R.drawable.ic_ask_me_checked
        )
        initWebViews()
        binding.viewPager.adapter = BindingPagerAdapter(webViewBindings)
        binding.tabLayout.setUpWithViewPager(binding.viewPager, tabs)
        // Forwards each change of the quick-answer flag to the host.
        canAskQuestionInfo.observe(context as LifecycleOwner) {
            isQuickAnswer(it.isQuick)
        }
    }

    /**
     * Does nothing for a null section. Otherwise it loads both pages even when no user is signed
     * in.
     */
    fun setCurPaper(section: Section?) {
        if (section == null) return
        urls = listOf(
            "https://qa.lessons.example/client/sectionQalist/${section.sectionId}",
            "https://qa.lessons.example/client/myQaList/${section.sectionId}"
        )
        binding.tabLayout.setCurrentTab(0)
        // Each delegate's index selects its own URL, which relies on exactly two delegates.
        webViewDelegates.forEachIndexed { index, delegate ->
            urls?.let {
                delegate.setOriginUrl(it[index])
                delegate.loadUrl(it[index])
            }
        }

        // Without a signed-in user, the pages load but the asking state stays as it was.
        val user = UserUtils.getInstance().getUserOrNull() ?: return
        if (user.ischargeaccount == 1 || user.canAskQuestion) {
            val sectionId = section.sectionId
            // A new section shows a grey, non-clickable placeholder until its plan arrives. The
            // same section re-evaluates the stored plan against the current time.
            if (sectionId != currentSection?.sectionId) {
                canAskQuestionInfo.value = AskQuestionInfo(
                    true,
                    "",
                    false,
                    false
                )
                requestUserPlanData(section)
            } else {
                updateAskState()
            }
        } else {
            // Users who are neither charge accounts nor permitted to ask get a grey button with a
            // paid-users-only tip.
            canAskQuestionInfo.value = AskQuestionInfo(
                true,
                "该功能只对付费用户开放",
                false
            )
        }
    }

    /**
     * isGrey disables asking, clickTips is the toast shown when greyed, isQuick marks quick-answer
     * mode, and clickable defaults to true.
     */
    data class AskQuestionInfo(
        val isGrey: Boolean,
        val clickTips: String,
        val isQuick: Boolean,
        val clickable: Boolean = true
    )

    /**
     * Destroys and forgets the delegates; webViewBindings keep their views until the layout is
     * released.
     */
    fun destroyWebViews() {
        webViewDelegates.forEach {
            it.destroy()
        }
        webViewDelegates.clear()
    }
}
