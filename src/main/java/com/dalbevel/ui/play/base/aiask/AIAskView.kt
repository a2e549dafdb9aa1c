/*
 * Hosts an AI chat web page as a full-screen overlay on top of a player, opened with a screenshot
 * bitmap and the current section. showWithModel resets the overlay and animates it in, then either
 * loads the chat page or, if it is already loaded, routes it back to its detail screen. The page
 * calls back through the JsAndroidInteraction bridge, whose actions open voice input, text
 * dialogs, the sketch editor, a photo viewer or the teacher-ask dialog, or drive speech playback.
 * Results go back to the page as JSON string arguments to JavaScript functions. timeStatsUtils
 * must be assigned and setActivity called before the page's callbacks arrive, and release ends the
 * view's use.
 */
package com.dalbevel.ui.play.base.aiask

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Base64
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import ai.ask.AiAskEnterModel
import ai.ask.AiAskImage
import ai.ask.AiAskPermissionListener
import ai.ask.ImageSelectListener
import ai.ask.InputCallback
import ai.ask.TextInputDialog
import app.common.DeviceInfo
import app.databinding.AiAskPlayerBinding
import app.databinding.GifBinding
import app.databinding.PhotoViewBinding
import app.network.ApiService as JdApiService
import app.util2.AppUtils
import app.util2.BitmapUtils
import app.util.Logger
import app.webevent.WebViewCallback
import com.github.chrisbanes.photoview.OnOutsidePhotoTapListener
import com.github.chrisbanes.photoview.OnPhotoTapListener
import com.zenvaro.http.HttpRequest
import com.zenvaro.jd100.R
import com.zenvaro.webview.JDWebView
import com.zenvaro.webview.JsBridge
import com.dalbevel.MainApplication
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.getSubjectTypeById
import com.dalbevel.tts.TTSSynthesizer
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.dpToPx
import com.dalbevel.utils.getDisplayHeight
import com.skydoves.transformationlayout.TransformationLayout
import app.imageload.ImageLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import pl.droidsonroids.gif.GifDrawable
import result.RetrofitClient
import app.listen.TimeStatsUtils

class AIAskView(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet), View.OnClickListener {
    private var activity: Activity? = null
    /**
     * Set by the page's showImageEdit and hideImageEdit actions; showGuideHints shows the back
     * button and hints only while this is true.
     */
    private var imageEditVisible = false
    private var richTextBinding: PhotoViewBinding? = null
    private var transformLayout: TransformationLayout? = null
    private var enterModel: AiAskEnterModel? = null
    /**
     * Assigned only in showWithModel, so edit_img and clearDrawing depend on showWithModel having
     * run first.
     */
    private lateinit var bitmap: Bitmap
    /**
     * Page load state: 0 while loading or not yet loaded, 1 after onLoadSuccess, 2 after
     * onLoadError. showWithModel reloads the page only for 0 or 2.
     */
    private var state = 0
    /**
     * True while the robot intro is on screen; it stops showGuideHints until hideRobotWithFade
     * clears it.
     */
    private var introShown = false

    /**
     * Must be assigned from outside before showWithModel, closeView, the exit button or the load
     * callbacks run, since each of them calls it.
     */
    lateinit var timeStatsUtils: TimeStatsUtils

    /**
     * First argument is true from the exit button and false from closeView; the second carries
     * refreshAsk.
     */
    var onAiAskClose: ((Boolean, Boolean) -> Unit)? = null
    var onAiAskGiveUp: (() -> Unit)? = null

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Greeting typed out one character at a time by GuideTextTypewriter; guideText30 is used when
     * useNum is 29 and guideTextFirst for the other intro cases.
     */
    val guideTextFirst =
        "Hi~ 我是AI 小简，听课中有难点和困惑都能解答，快向我提问吧"
    val guideText30 =
        "Hi~ 我是AI小简，听课中的难点和困惑我都能解答，欢迎你反馈为我提建议！"
    /**
     * Milliseconds between typewriter characters.
     */
    val guideDelay = 110L

    /**
     * Removing this from the handler cancels any pending typewriter step, which is why closeView
     * and showWithModel both remove it.
     */
    private var robotHideTask: Runnable = GuideTextTypewriter()

    lateinit var binding: AiAskPlayerBinding

    /**
     * Stays null until ensureRobotView inflates the robot stub, so every use goes through safe
     * calls.
     */
    private var robotBinding: GifBinding? = null

    /**
     * Sends the page to its blank route and hides every overlay element. finishTransform then
     * fires the listener set in showWithModel with isAppearing false, and that listener sets this
     * view to GONE. Callers are notified last with the refreshAsk flag.
     */
    private fun closeView() {
        timeStatsUtils.pause()
        ttsSynthesizer.pause()
        binding.webView.evaluateJavascript("goAichatPages('/v3/aichat/blank')", null)
        robotBinding?.rootLayout?.clearAnimation()
        robotBinding?.rootLayout?.visibility = View.GONE
        handler.removeCallbacks(robotHideTask)
        setBackgroundColor(Color.TRANSPARENT)
        binding.backImage.visibility = View.GONE
        binding.titleText.visibility = View.GONE
        binding.iconImage.visibility = View.GONE
        binding.separatorView.visibility = View.GONE
        binding.hintText.visibility = View.GONE
        binding.statusText.visibility = View.GONE
        binding.shimmerLayout.visibility = View.GONE
        binding.voiceView.visibility = View.GONE
        binding.stateLayout.visibility = View.INVISIBLE
        binding.micImage.visibility = View.GONE
        binding.actionText.visibility = View.GONE
        transformLayout?.finishTransform()
        onAiAskClose?.invoke(false, refreshAsk)
    }

    /**
     * Clearing introShown before calling showGuideHints lets the back button and hints appear once
     * the intro robot is gone. The robot's visibility is set to GONE when the fade starts.
     */
    private fun hideRobotWithFade() {
        introShown = false
        val fadeOut = AlphaAnimation(1f, 0f).apply {
            duration = 300
            fillAfter = true
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    robotBinding?.rootLayout?.visibility = View.GONE
                }

                override fun onAnimationEnd(animation: Animation) {}

                override fun onAnimationRepeat(animation: Animation) {}
            })
        }

        robotBinding?.rootLayout?.startAnimation(fadeOut)
        showGuideHints()
    }

    /**
     * Fire-and-forget usage-count request on the IO dispatcher. Its result is not read, and it is
     * sent on each successful page load and on each reopen of an already loaded page.
     */
    private fun addNum() {
        GlobalScope.launch(Dispatchers.IO) {
            HttpRequest.withDataWrapper {
                RetrofitClient.getService(JdApiService::class.java).addAiUseNum()
            }
        }
    }

    private fun initView(context: Context) {
        val layoutInflater = LayoutInflater.from(context)
        // Inflating with attachToRoot true adds the layout directly under this ConstraintLayout.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.view_ai_ask_ll, this, true)
        setOnClickListener {
            onBlankClickPlaceholder()
        }
        binding.setClickListener(this)
        // The extra JDWebView is only created on T8 devices, so jsWebView stays null elsewhere and
        // each later visibility toggle on it does nothing there. It is shown while the sketch or
        // photo overlays are open and hidden when they close.
        val isT8 = DeviceInfo.isT8Device()
        if (isT8) {
            jsWebView = JDWebView(context).apply {
                setBackgroundColor(Color.TRANSPARENT)
                layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                visibility = View.GONE
                binding.webContainer.addView(this)
            }
        }
        // Load outcomes move state to 1 or 2 and swap the shimmer for content or the error view.
        // Time statistics restart only on success.
        binding.webView.loadListener = object : WebViewCallback {
            override fun onLoadSuccess() {
                Logger.log("onJsLoadSuccess")
                state = 1
                binding.stateLayout.showContent()
                binding.stateLayout.visibility = View.VISIBLE
                binding.shimmerLayout.visibility = View.GONE
                addNum()
                timeStatsUtils.reset()
                timeStatsUtils.start()

            }

            override fun onLoadError(status: Int) {
                Logger.log("onJsLoadError")
                state = 2
                binding.stateLayout.showError()
                binding.stateLayout.visibility = View.VISIBLE
                binding.shimmerLayout.visibility = View.GONE
            }
        }
        // Retry resets the state view, shows the shimmer and reloads the page; the callbacks above
        // then set state again.
        binding.stateLayout.setRetryListener {
            binding.stateLayout.showContent()
            showLoading()
            binding.webView.loadUrl("https://ai-chat.example/v3/aichat/detail")
        }
        // The three images are Base64 strings, so the JSON contains no single quotes and fits
        // inside the single-quoted JavaScript argument.
        binding.sketchView.aiAskSketchListener = (object : ImageSelectListener {
            override fun onImageSelected(image: AiAskImage) {
                jsWebView?.visibility = View.GONE
                val info = LinkedHashMap<String, String?>()
                info["cutoutBase64"] = image.cutoutBase64
                info["markBase64"] = image.markBase64
                info["smallBase64"] = image.smallBase64
                val convertJson = com.google.gson.Gson().toJson(info)
                binding.webView.evaluateJavascript("send_img_value('$convertJson')", null)
            }

            override fun onCancel() {
                jsWebView?.visibility = View.GONE
            }
        })
        // Text is Base64 encoded before being embedded, so quotes or line breaks in the spoken
        // text cannot break the single-quoted JavaScript string. The startChat flag is not
        // forwarded.
        binding.voiceView.aiAskInputListener = (object : InputCallback {
            override fun onTextConfirmed(text: String, startChat: Boolean) {
                val info = LinkedHashMap<String, String>()
                info["text"] = Base64.encodeToString(
                    text.toByteArray(Charsets.UTF_8),
                    Base64.NO_WRAP
                )
                val convertJson = com.google.gson.Gson().toJson(info)
                binding.webView.evaluateJavascript("send_voice_value('$convertJson')", null)
            }
        })
        binding.sketchView.imageMaxSize = 1024
        ttsSynthesizer.initWithDefaults(context, speechListener)
    }

    /**
     * Forwards the listener to the voice view; binding already exists because initView runs during
     * construction.
     */
    var aiAskPermissionListener: AiAskPermissionListener? = null
        set(value) {
            field = value
            binding.voiceView.aiAskPermissionListener = value
        }

    private val ttsSynthesizer = TTSSynthesizer()
    private val speechListener = AskViewSpeechListener(this)

    /**
     * Idempotent through the destroyed flag. Pending handler tasks, bridge coroutines and delayed
     * callbacks all check that flag, so none of them touch the views after this runs. Callbacks
     * and listeners are cleared and both web views are destroyed.
     */
    fun release() {
        if (destroyed) return
        destroyed = true
        handler.removeCallbacksAndMessages(null)
        robotBinding?.rootLayout?.clearAnimation()
        binding.sketchView.release()
        binding.voiceView.release()
        binding.voiceView.aiAskInputListener = null
        binding.voiceView.aiAskPermissionListener = null
        aiAskPermissionListener = null
        onAiAskClose = null
        onAiAskGiveUp = null
        onAskSuccess = null
        ttsSynthesizer.shutdown()
        binding.webView.loadListener = null
        binding.webView.destroy()
        (jsWebView as? JDWebView)?.destroy()
        binding.webContainer.removeView(jsWebView)
        jsWebView = null
        activity = null
    }

    /**
     * Only a visible overlay pauses statistics and speech, so a hidden overlay leaves them alone.
     */
    fun onPause() {
        if (this.visibility == View.VISIBLE) {
            timeStatsUtils.pause()
            ttsSynthesizer.pauseIfSpeaking()
        }
    }

    fun onResume() {
        if (this.visibility == View.VISIBLE) {
            timeStatsUtils.start()
            ttsSynthesizer.resumeIfSpeaking()
        }
    }

    /**
     * The JavaScript bridge is installed only here, so no page actions arrive before this call.
     * Actions that need the activity return early when it is null or of the wrong type.
     */
    fun setActivity(activity: Activity) {
        binding.webView.jsTimeoutOverride = true
        this.activity = activity
        binding.webView.addJavascriptBridge(JsAndroidInteraction())
    }

    private var destroyed = false

    fun isDestroyed(): Boolean = destroyed

    /** The main-thread handler the speech callbacks post to. */
    val mainHandler: Handler get() = handler

    fun onVoicePermissionGranted() {
        Logger.log("快速语音获取权限成功")
    }

    /**
     * Set by the page's askRefresh action and reset by each showWithModel. It is passed to
     * onAiAskClose so the caller can tell whether a question changed.
     */
    private var refreshAsk = false

    override fun onClick(view: View) {
        // Clicks are ignored while the voice view reports an active voice type.
        if (binding.voiceView.hasVoiceType()) return
        when (view.id) {
            R.id.imageView, R.id.back_img, R.id.back_tv -> closeView()

            R.id.know_tv -> {
                binding.separatorView.setVisibility(View.GONE)
                binding.hintText.setVisibility(View.GONE)
                binding.statusText.setVisibility(View.GONE)
            }

            // Unlike closeView, the exit button leaves the views as they are and only pauses
            // speech and statistics before notifying with true.
            R.id.exit_img -> {
                ttsSynthesizer.pause()
                timeStatsUtils.pause()
                onAiAskClose?.invoke(true, refreshAsk)
            }

            R.id.edit_img -> {
                // The sketch editor needs the activity, so editing does nothing before setActivity
                // has been called.
                val lastActivity: Activity = activity ?: return
                jsWebView?.visibility = View.VISIBLE
                binding.sketchView.setImage(bitmap, lastActivity)
            }
        }
    }

    inner class JsAndroidInteraction : JsBridge() {
        /**
         * Bridge calls can arrive off the main thread, so each action is moved to the main
         * dispatcher and dropped if the view has already been released.
         */
        override fun otherAction(action: String?, json: JSONObject?, jsFunc: String?) {
            GlobalScope.launch(Dispatchers.Main) {
                if (destroyed) return@launch
                when (action) {/**
                 *webview 页面提问打开语音输入
                 */
                    "voiceInput" -> {
                        binding.voiceView.setVoiceType(0)
                        binding.voiceView.visibility = View.VISIBLE
                    }
                    "textSpeechPause" -> {
                        ttsSynthesizer.pause()
                    }
                    "textSpeechResume" -> {
                        ttsSynthesizer.resume()
                    }
                    "textSpeech" -> {
                        // Speech starts only when the payload has a data object. optString returns
                        // an empty string rather than null for a missing text key.
                        val text = json?.optJSONObject("data")?.optString("text")
                        if (text != null) {
                            ttsSynthesizer.batchSpeak(text)
                        }
                    }/**
                     *webview 页面提问打开文字输入
                     */
                    "textInput" -> {
                        // The page sends text as Base64 of UTF-8 bytes with NO_WRAP; an empty
                        // value skips decoding and opens the dialog with no text.
                        val textBase64 = json?.optJSONObject("data")?.optString("text") ?: ""
                        val text = if (textBase64 != "") {
                            String(
                                Base64.decode(textBase64, Base64.NO_WRAP),
                                charset = Charsets.UTF_8
                            )
                        } else {
                            ""
                        }
                        showInputDialog(text, false)
                    }
                    "askRefresh" -> {
                        refreshAsk = true
                    }
                    /**
                     *webview页面判断状态后，显示框框按钮
                     */
                    "showImageEdit" -> {
                        imageEditVisible = true
                        showGuideHints()
                    }
                    /**
                     *webview页面判断状态后，隐藏框框按钮
                     */
                    "hideImageEdit" -> {
                        imageEditVisible = false
                        binding.backImage.visibility = View.GONE
                        binding.separatorView.visibility = View.GONE
                        binding.hintText.visibility = View.GONE
                        binding.statusText.visibility = View.GONE
                    }
                    /**
                     *webview页面，打开框框
                     */
                    "imageEdit" -> {
                        jsWebView?.visibility = View.VISIBLE
                        binding.sketchView.show()
                    }
                    "clearDrawing" -> {
                        binding.sketchView.loadBitmap(bitmap)
                    }
                    /**
                     *webview页面点击调用老师问
                     */
                    "teacherAsk" -> {
                        // Without a data object nothing happens, and the dialog is skipped when
                        // the activity is not an AppCompatActivity. On success, onHumanAskSuccess
                        // tells the page first and then the host.
                        json?.optJSONObject("data")?.let {
                            val textBase64 = it.optString("text")
                            val text = if (textBase64 != "") {
                                String(
                                    Base64.decode(textBase64, Base64.NO_WRAP),
                                    charset = Charsets.UTF_8
                                )
                            } else {
                                ""
                            }
                            val url = it.optString("url")
                            val messageId = it.optString("messageId")
                            val subjectId = it.optInt("subjectId")
                            val gradeStage = it.optString("gradeName")
                            val lastActivity = activity as? AppCompatActivity ?: return@let
                            val section = enterModel!!.section
                            val playTime = enterModel!!.playTime

                            HumanAskDialog.Builder(
                                lastActivity,
                                gradeStage,
                                subjectId,
                                section,
                                playTime,
                                url,
                                text,
                                false,
                                0,
                                messageId,
                                this@AIAskView::onHumanAskSuccess
                            ).build().show()
                        }
                    }

                    "feedbackInput" -> {
                        val textBase64 = json?.optJSONObject("data")?.optString("text") ?: ""
                        val text = if (textBase64 != "") {
                            String(
                                Base64.decode(textBase64, Base64.NO_WRAP),
                                charset = Charsets.UTF_8
                            )
                        } else {
                            ""
                        }
                        // Feedback uses the completion variant of the dialog, whose result goes to
                        // send_feedback_value instead of send_text_value.
                        showInputDialog(text, true)
                    }
                    "photoView" -> {
                        json?.optJSONObject("data")?.optString("url")?.let {
                            showPhotoView(it)
                        }
                    }
                    "giveUpAiASk" -> {
                        // The host hears of the give-up first; closeView then also invokes
                        // onAiAskClose with false.
                        onAiAskGiveUp?.invoke()
                        closeView()
                    }
                    /**
                     * webview页面，获取发送给aichat的信息：
                     * 班级、播放位置、章节信息等
                     */
                    "getAIChatInfo" -> sendAIChatInfo()
                }
            }
        }
    }

    /**
     * Tells the page that a teacher question was sent, then passes the dialog's five values
     * unchanged to onAskSuccess.
     */
    private fun onHumanAskSuccess(
        credit: Int?,
        creditList: String,
        careerType: String,
        cardId: Int,
        cardMsgId: String
    ) {
        binding.webView.evaluateJavascript("send_teacher_ask_success()", null)
        onAskSuccess?.invoke(credit, creditList, careerType, cardId, cardMsgId)
    }

    private var jsWebView: View? = null
    var onAskSuccess: ((Int?, String, String, Int, String) -> Unit)? = null


    // 拦截空白处点击，不传给下层视图
    private fun onBlankClickPlaceholder() {
    }

    private fun showLoading() {
        binding.shimmerLayout.visibility = View.VISIBLE
        binding.shimmerLayout.startShimmerAnimation()
    }

    /**
     * Plays the robot GIF once with an empty message, then starts the typewriter 800 ms later. It
     * does nothing if ensureRobotView has not inflated the robot.
     */
    private fun showRobotGif() {
        if (destroyed) return
        val robot = robotBinding ?: return
        val drawable = GifDrawable(
            context.resources,
            R.drawable.ai_ask_jian
        )
        robot.gifImage.setImageDrawable(drawable)
        drawable.setLoopCount(1)
        drawable.start()
        robot.messageText.text = ""
        robot.rootLayout.visibility = View.VISIBLE

        handler.postDelayed(robotHideTask, 800)
    }

    /**
     * Called both from the transform finish listener and from the 550 ms fallback in
     * showWithModel, so it may run twice; each step only sets a visibility or a flag.
     */
    private fun showContent() {
        if (destroyed) return
        setBackgroundColor(Color.BLACK)
        binding.titleText.visibility = View.VISIBLE
        binding.iconImage.visibility = View.VISIBLE
        binding.micImage.visibility = VISIBLE
        binding.actionText.visibility = VISIBLE
        binding.avatarImage.isClickable = true
    }

    /**
     * Resets every overlay element and per-session flag before showing the new screenshot. Until
     * showContent runs, the avatar cannot be clicked and the header stays INVISIBLE. The page is
     * loaded or reused according to state, then the transition starts, with showContent as a
     * fallback after 550 ms.
     */
    fun showWithModel(enter: AiAskEnterModel) {
        if (destroyed) return
        setBackgroundColor(Color.TRANSPARENT)
        robotBinding?.rootLayout?.visibility = View.GONE
        robotBinding?.rootLayout?.clearAnimation()
        handler.removeCallbacks(robotHideTask)
        binding.avatarImage.setImageBitmap(enter.bitmap)
        binding.webContainer.visibility = View.VISIBLE
        binding.micImage.visibility = View.GONE
        binding.actionText.visibility = View.GONE
        binding.backImage.visibility = View.INVISIBLE
        binding.titleText.visibility = View.INVISIBLE
        binding.iconImage.visibility = View.INVISIBLE
        binding.separatorView.visibility = View.GONE
        binding.hintText.visibility = View.GONE
        binding.statusText.visibility = View.GONE
        binding.shimmerLayout.visibility = View.GONE
        binding.voiceView.visibility = View.GONE
        binding.voiceView.setVoiceType(0)
        binding.stateLayout.visibility = View.INVISIBLE
        binding.actionText.text = enter.section.sectionName
        binding.sketchView.visibility = View.GONE
        jsWebView?.visibility = View.GONE
        binding.sketchView.loadBitmap(enter.bitmap)
        enterModel = enter
        visibility = VISIBLE
        binding.avatarImage.isClickable = false
        imageEditVisible = false
        introShown = false
        refreshAsk = false
        bitmap = enter.bitmap
        transformLayout = enter.transformationLayout
        // The listener stays registered on the caller's layout; closeView's finishTransform
        // reaches the hide branch through it.
        transformLayout?.setOnTransformFinishListener { isAppearing ->
            if (isAppearing) showContent()
            else visibility = View.GONE
        }
        // Restarting at 0 makes the typewriter type the greeting from its first character on every
        // intro.
        guideIndex = 0
        // A useNum of 0, 9 or 29 plays the robot intro and any other value skips it. For example,
        // useNum 5 goes straight to the slide-in, while 29 plays the intro with guideText30.
        if (enter.useNum != 0 && enter.useNum != 9 && enter.useNum != 29) {
            // Posting waits for layout, so slideInContent reads a measured width. The shimmer is
            // shown only while the page is still loading, and the state view returns only when it
            // has already loaded.
            post {
                slideInContent()
                if (state == 0) {
                    showLoading()
                } else if (state == 1) {
                    binding.stateLayout.visibility = View.VISIBLE
                }
            }
        } else {
            introShown = true
            this.isGuide30 = enter.useNum == 29
            ensureRobotView()
            post {
                slideInContent()
                showRobotGif()
                if (state == 1) binding.stateLayout.visibility = View.VISIBLE
            }
        }
        // Error state 2 is reset to 0 so that a reopened overlay retries the page load.
        if (state == 0 || state == 2) {
            state = 0
            binding.webView.loadUrl("https://ai-chat.example/v3/aichat/detail")
        } else {
            // The page is already loaded, so it is only routed back to the detail screen, and
            // usage counting and statistics restart as onLoadSuccess would do.
            addNum()
            binding.webView.evaluateJavascript("goAichatPages('/v3/aichat/detail')", null)
            timeStatsUtils.reset()
            timeStatsUtils.start()
        }
        transformLayout?.startTransform()
        handler.postDelayed(
            {
                if (destroyed) return@postDelayed
                showContent()
            },
            550,
        )

    }

    /**
     * Hints are shown only when image editing is enabled and no intro is playing. They appear 500
     * ms after the call and hide at 3000 ms. The counter rises each time they appear, so starting
     * at 0 they appear on at most two calls.
     */
    private fun showGuideHints() {
        if (imageEditVisible && !introShown) {
            binding.backImage.visibility = View.VISIBLE
            if (DataStoreProperty.aiAskGuideTimes < 2) {
                handler.postDelayed({
                    if (destroyed) return@postDelayed
                    binding.separatorView.visibility = View.VISIBLE
                    binding.hintText.visibility = View.VISIBLE
                    binding.statusText.visibility = View.VISIBLE
                    DataStoreProperty.aiAskGuideTimes = DataStoreProperty.aiAskGuideTimes + 1
                }, 500)
                handler.postDelayed({
                    if (destroyed) return@postDelayed
                    binding.separatorView.visibility = View.GONE
                    binding.hintText.visibility = View.GONE
                    binding.statusText.visibility = View.GONE
                }, 3000)
            }
        }
    }

    /**
     * isComplete picks the feedback variant: a different label, 200 instead of 300 as the fourth
     * argument, and send_feedback_value as the target. The send variant also adds send true when
     * the dialog reports a fast send.
     */
    private fun showInputDialog(text: String, isComplete: Boolean) {
        TextInputDialog.Builder2(
            context as AppCompatActivity,
            text,
            if (isComplete) "完成" else "发送",
            if (isComplete) 200 else 300
        ) { inputText, isFast ->
            jsWebView?.visibility = View.GONE
            if (isComplete) {
                val info = LinkedHashMap<String, String>()
                info["text"] = Base64.encodeToString(
                    inputText.toByteArray(Charsets.UTF_8),
                    Base64.NO_WRAP
                )
                val convertJson = com.google.gson.Gson().toJson(info)
                binding.webView.loadUrl("javascript:send_feedback_value('$convertJson')")
            } else {
                val info = LinkedHashMap<String, String>()
                info["text"] = Base64.encodeToString(
                    inputText.toByteArray(Charsets.UTF_8),
                    Base64.NO_WRAP
                )
                if (isFast) info["send"] = "true"
                val convertJson = com.google.gson.Gson().toJson(info)
                binding.webView.loadUrl("javascript:send_text_value('$convertJson')")
            }

        }.build().show()
    }


    /**
     * The photo stub is inflated and its tap listeners bound only once. Clearing the image before
     * each load keeps the previous photo from showing while the new URL loads.
     */
    private fun showPhotoView(url: String) {
        if (!binding.rightHolder.isInflated) {
            val inflate = binding.rightHolder.viewStub?.inflate()
            if (inflate != null) richTextBinding = DataBindingUtil.bind(inflate)
            richTextBinding?.photoView?.let {
                it.setOnPhotoTapListener(PhotoTapListener())
                it.setOnOutsidePhotoTapListener(OutsidePhotoTapListener())
            }
            richTextBinding?.icon?.setOnClickListener {
                jsWebView?.visibility = View.GONE
                richTextBinding?.container?.visibility = View.GONE
            }
        }
        val rightTextView = richTextBinding?.container
        rightTextView?.visibility = View.VISIBLE
        richTextBinding?.photoView?.setImageResource(0)
        val loadString = ImageLoader.getInstance().load(url)
        richTextBinding?.photoView?.let { loadString.into(it) }
        jsWebView?.visibility = View.VISIBLE
    }

    /**
     * A tap on the photo or outside it closes the viewer and hides jsWebView, the same as the
     * close icon.
     */
    inner class PhotoTapListener : OnPhotoTapListener {
        override fun onPhotoTap(view: ImageView, x: Float, y: Float) {

            richTextBinding?.container?.visibility = View.GONE
            jsWebView?.visibility = View.GONE
        }
    }

    inner class OutsidePhotoTapListener : OnOutsidePhotoTapListener {
        override fun onOutsidePhotoTap(imageView: ImageView?) {

            richTextBinding?.container?.visibility = View.GONE
            jsWebView?.visibility = View.GONE
        }
    }

    /**
     * Returns silently without an enter model or a lifecycle-owning activity. The coroutine is
     * tied to the activity's lifecycle, and encoding the bitmaps runs on the IO dispatcher.
     */
    private fun sendAIChatInfo() {
        val enter = enterModel ?: return
        val lastActivity = activity as? LifecycleOwner ?: return
        lastActivity.lifecycleScope.launch(Dispatchers.Main) {

            if (destroyed) return@launch
            val section = enter.section
            val info = mutableMapOf<String, Any?>()
            // Lesson and section names are Base64 encoded and sent together with nameBase64 set to
            // "1".
            info["catalogName"] =
                Base64.encodeToString(section.lessonName.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
            info["sectionName"] =
                Base64.encodeToString(section.sectionName?.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
            info["nameBase64"] = "1"
            info["catalogId"] = section.playId
            // For plan or custom-learn sections the guid comes from the video's cellChildRef;
            // otherwise the section id is used.
            if (section.isPlanCourse() || enter.section.isCustomLearn()) {
                info["sectionGuid"] = section.video?.cellChildRef
            } else {
                info["sectionGuid"] = section.sectionId
            }
            info["lessonRand"] = section.lessonRand
            info["authID"] = section.authId
            info["playTime"] = enter.playTime
            info["userId"] = UserUtils.getInstance().getUser().userID
            info["ischargeaccount"] = UserUtils.getInstance().getUser().ischargeaccount
            info["productType"] = "jd100"
            enter.currentSessionId?.let {
                info["currentSessionId"] = it
            }
            info["type"] = "jdkt"
            info["device_id"] = AppUtils.getAndroidId(MainApplication.getInstance()) ?: "unknown"
            info["device_type"] = DeviceInfo.getDeviceType()
            withContext(Dispatchers.IO) {
                // Two JPEG data URIs come from the same screenshot: one scaled to fit 200 by 112
                // and one to fit 512 by 512.
                val smallBitmapBase64 =
                    "data:image/jpeg;base64," + BitmapUtils.toJpegBase64(
                        BitmapUtils.scaleToFit(
                            enter.bitmap,
                            200,
                            112
                        )
                    )
                val originBitmapBase64 =
                    "data:image/jpeg;base64," + BitmapUtils.toJpegBase64(
                        BitmapUtils.scaleToFit(
                            enter.bitmap,
                            512,
                            512
                        )
                    )
                info["originBase64"] = originBitmapBase64
                info["smallBase64"] = smallBitmapBase64
            }
            info["gradeName"] = section.gradeName
            // subjectId 0 gives an empty subject name instead of a lookup.
            info["subjectName"] =
                if (section.subjectId == 0) "" else getSubjectTypeById(enter.section.subjectId).subjectName
            info["businessType"] = section.businessTypeAuthType()
            if (enter.section.isPlanCourse()) {
                info["trainingId"] = section.trainingId
            }
            // Plan-course sections send deviceType 7 and also a trainingId; every other section
            // sends 5.
            info["deviceType"] = if (section.isPlanCourse()) 7 else 5
            val convertJson = com.google.gson.Gson().toJson(info)
            binding.webView.evaluateJavascript("send_aichat_info('$convertJson')", null)
        }
    }

    /**
     * The chat container slides in from half the view's width. For example, a width of 1200 starts
     * it 600 px to the right and moves it to 0 over 500 ms.
     */
    private fun slideInContent() {
        val slide = TranslateAnimation(
            width / 2F,
            0f,
            0f,
            0f,
        ).apply { duration = 500 }
        binding.webContainer.startAnimation(slide)
    }

    /**
     * Inflates the robot stub only once, then scales its message text to the bubble width: 14 sp
     * at a width of dpToPx(220), so a bubble twice that wide gets 28 sp. A width still 0 after
     * layout falls back to half the display height times 0.54, which is 324 px for a height of
     * 1200.
     */
    private fun ensureRobotView() {
        if (binding.robotHolder.isInflated) return
        val inflate = binding.robotHolder.viewStub?.inflate()
        if (inflate != null) {
            robotBinding = DataBindingUtil.bind(inflate)
        }
        robotBinding?.messageText?.apply {
            post {
                val messageWidth = if (width == 0) {
                    (getDisplayHeight() / 2 * 0.54f).toInt()
                } else width
                setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    14f * (messageWidth.toFloat() / dpToPx(220f))
                )

            }

        }

    }

    /**
     * Number of greeting characters already shown; only showWithModel resets it.
     */
    var guideIndex = 0
    var isGuide30 = false

    open inner class GuideTextTypewriter :
        Runnable {

        /**
         * Each run shows one more character and schedules itself guideDelay later. For a
         * 30-character greeting, typing takes about 3.3 s, and the robot fades 1200 ms after the
         * last character.
         */
        override fun run() {
            val targetText = if (isGuide30) guideText30 else guideTextFirst
            if (guideIndex < targetText.length) {
                robotBinding?.messageText?.text = targetText.substring(0, guideIndex + 1)
                guideIndex += 1
                handler.postDelayed(this, guideDelay)
            } else {
                handler.postDelayed(
                    {
                        if (destroyed) return@postDelayed
                        hideRobotWithFade()
                    },
                    1200,
                )
            }
        }
    }

    /**
     * The init block comes after every property initializer, so ttsSynthesizer, speechListener and
     * the null initializer of jsWebView have all run before initView. An earlier init would have
     * jsWebView reset to null after initView assigned it.
     */
    init {
        initView(context)
    }
}
