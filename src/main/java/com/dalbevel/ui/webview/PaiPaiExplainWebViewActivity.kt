/*
 * Hosts a web page that explains photos and connects it to native features. init sets load
 * callbacks that pass the intent's "json" extra to the page once it has loaded. The page sends
 * actions through JsAndroidInteraction.otherAction, which runs them on the main thread: starting
 * the camera, opening voice or text input, showing a full-screen photo, opening course activation
 * or playing a lesson. Native results go back to the page through evaluateJavascript calls to
 * named page functions. Record-audio permission goes through AudioPermissionDispatcher, which is
 * fed from onRequestPermissionsResult and calls back into the activity's dialog and hook methods.
 */
package com.dalbevel.ui.webview

import ai.ask.AiAskPermissionListener
import ai.ask.InputCallback
import ai.ask.TextInputDialog
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.activity.result.contract.ActivityResultContracts
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.zenvaro.webview.JDWebView
import com.zenvaro.webview.JsBridge
import com.zenvaro.widget.StateConstraintLayout
import com.dalbevel.base.webview.BaseWebViewActivity
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.model.video.toPlayType
import com.dalbevel.ui.camera.paipai.PaiPaiCameraActivity
import com.dalbevel.ui.coursefree.list.CourseActiveActivity
import com.dalbevel.ui.play.utils.PlayerUtils
import app.databinding.AIAskWebBinding
import app.databinding.PhotoViewBinding
import app.dialog4.CustomAlertDialog
import app.imageload.ImageLoader
import app.util2.JsonSerializer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import permission.PermissionUtils
import permission.PermissionCallback
import app.util2.AppUtils
import app.util.Logger
import app.util2.StatusBarUtil
import app.base.BaseViewModel
import app.webevent.WebViewCallback
import android.Manifest
import androidx.core.app.ActivityCompat

/**
 * The layout binding is AIAskWebBinding with a plain BaseViewModel, and getLayoutId2 supplies the
 * layout resource that the base class inflates.
 */
class PaiPaiExplainWebViewActivity : BaseWebViewActivity<AIAskWebBinding, BaseViewModel>() {

    private var replace = false

    override fun getViewModelClass(): Class<BaseViewModel>
        = BaseViewModel::class.java

    override fun getLayoutId2(): Int
        = R.layout.activity_paipai_explain

    /**
     * Stays null until showPhoto first inflates the photo overlay stub, so every use of it goes
     * through safe calls.
     */
    private var overlayBinding: PhotoViewBinding? = null

    override val stateLayout: StateConstraintLayout
        get() = binding.stateLayout

    override val webView: JDWebView
        get() = binding.webView

    /**
     * Camera mode passed to the camera screen as the "type" extra; it starts at 1 and is
     * overwritten by each paiPaiTakePhoto request, where a missing key gives 0 through optInt.
     */
    private var type = 1

    override fun init() {
        StatusBarUtil.setStatusBarTransparent(this)
        binding.webView.jsTimeoutOverride = true
        // Success swaps the loading view for the page content and then delivers the intent data;
        // failure builds the error view, whose retry listener is set in initListener.
        binding.webView.loadListener = object : WebViewCallback {
            override fun onLoadSuccess() {
                Logger.log("onJsLoadSuccess")
                binding.stateLayout.showContent()
                // With no "json" extra nothing is sent, so the page gets no photo info.
                intent.getStringExtra("json")?.let { jsonText ->
                    // Passed as a quoted JS string literal so quotes and backslashes survive intact
                    binding.webView.evaluateJavascript(
                        "send_photo_explain_info(${JSONObject.quote(jsonText)})",
                        null
                    )
                }
            }

            override fun onLoadError(code: Int) {
                Logger.log("onJsLoadError")
                binding.stateLayout.createDefaultErrorView()
                // The state layout is forced visible so the error view shows even if it was hidden
                // earlier.
                binding.stateLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Overrides the base class's camera hook and goes through cameraLauncher, so the camera's
     * result comes back to this activity.
     */
    override fun openCamera() {
        cameraLauncher.launch(Intent(this, PaiPaiCameraActivity::class.java).apply {
            putExtra("type", type)
        })
    }

    override fun initView() {
        super.initView()
        // The observer is tied to this activity's lifecycle, and only a true event tells the page
        // that activation succeeded; false events are ignored.
        LiveEventBus.get("refresh_course_list", Boolean::class.java).observe(this) {
            if (it) {
                binding.webView.evaluateJavascript("send_photo_explain_active_success()", null)
            }
        }
    }

    override fun initListener() {
        super.initListener()
        // Loading shows until onLoadSuccess or onLoadError replaces it.
        binding.stateLayout.createDefaultLoadingView()
        // Retry shows the content area again, puts the loading view back and reloads the same page
        // URL, so the load callbacks from init run once more.
        binding.stateLayout.setRetryListener {
            binding.stateLayout.showContent()
            binding.stateLayout.createDefaultLoadingView()
            webViewDelegate.loadUrl(getPageUrl())
        }

        binding.voice.aiAskInputListener = (object : InputCallback {
            override fun onTextConfirmed(text: String, sendNow: Boolean) {
                val json = mutableMapOf<String, String>()
                // The text is Base64-encoded with NO_WRAP, so it carries no quote characters or
                // line breaks into the single-quoted JS string built below. For example, "hi" is
                // sent as "aGk=".
                json["text"] = Base64.encodeToString(text.toByteArray(), Base64.NO_WRAP)
                // The "send" key is added only when the user asked to send now; otherwise it is
                // left out and not set to false.
                if (sendNow) {
                    json["send"] = "true"
                }
                val jsonStr = JsonSerializer().toJson(json)
                binding.webView.evaluateJavascript("send_client_edited_text('$jsonStr')", null)
            }
        })
        binding.voice.aiAskPermissionListener = (object : AiAskPermissionListener {
            // The voice widget asks for permission through the activity, which hands the request
            // to AudioPermissionDispatcher.
            override fun onRequestPermission() {
                requestAudioPermission()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun showAudioPermissionError() {
        CustomAlertDialog.AlertDialogBuilder(this)
            .setTitle(R.string.permission_require_fail)
            .setMessageRes(R.string.permission_audio_record_fail)
            .setNegativeButton(R.string.confirm, null)
            .create()
            .show()
    }

    /**
     * Both dialog arguments are ignored, and confirming simply opens this app's system settings
     * page.
     */
    private fun onPermissionDialogConfirm(which: DialogInterface, number: Int) {
        AppUtils.openAppSettings(this)
    }

    fun requestAudioPermission() {
        AudioPermissionDispatcher.requestAudioPermissions(this)
    }

    /**
     * Shown by the dispatcher when the request was refused and no rationale is due, so a new
     * request would not show the system prompt. The settings button leads on to
     * onPermissionDialogConfirm.
     */
    fun showPermissionSettingsDialog() {
        CustomAlertDialog.AlertDialogBuilder(this)
            .setTitle(R.string.permission_require_fail)
            .setMessageRes(R.string.permission_audio_record_fail)
            .setPositiveButton(R.string.cancel, null)
            .setPositiveColorRes(R.color.textBlackLow)
            .setNegativeButton(R.string.now_setting) { which, number ->
                onPermissionDialogConfirm(
                    which,
                    number
                )
            }.create()
            .show()
    }

    /**
     * The dispatcher passes the rationale case here, and the callback's own proceed() decides what
     * happens next.
     */
    fun handlePermissionRequest(request: PermissionCallback) {
        request.proceed()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The base class handles the result first. The dispatcher then ignores any request code
        // other than its own, so both can see every result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        AudioPermissionDispatcher.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    override fun getPageUrl(): String {
        return "https://aianswer.lessonhub.example/photoExplain/detail"
    }

    fun onEmptyHook() {
    }

    /**
     * Registered as a property initializer so that it exists before the activity starts, which
     * registerForActivityResult requires. An OK result is forwarded unchanged as this activity's
     * result and the screen closes. Any other result leaves the page open.
     */
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, it.data)
            finish()
        }
    }

    /**
     * Builds the same Base64 payload as the voice input callback and sends it to the same page
     * function. The sendNow given by the dialog callback shadows the parameter, so the parameter
     * only chooses the title and maxLength (200 when true, 300 when false).
     */
    private fun showInputDialog(text: String?, sendNow: Boolean) {
        TextInputDialog.Builder2(
            this,
            text = text ?: "",
            title = if (sendNow) "完成" else "发送",
            maxLength = if (sendNow) 200 else 300,
        ) { result, sendNow ->
            val data = mutableMapOf<String, String>()
            data["text"] = Base64.encodeToString(result.toByteArray(), Base64.NO_WRAP)
            if (sendNow) {
                data["send"] = "true"
            }
            val jsonStr = JsonSerializer().toJson(data)
            binding.webView.evaluateJavascript("send_client_edited_text('$jsonStr')", null)
        }.build().show()

    }

    override fun getJavascriptBridge(): JsAndroidInteraction = JsAndroidInteraction()

    /**
     * Each bridged action runs in a coroutine on the main thread because the branches touch views
     * and start activities. A null action does nothing, and unknown actions fall through the when
     * without effect.
     */
    inner class JsAndroidInteraction : JsBridge(this@PaiPaiExplainWebViewActivity) {
        override fun otherAction(action: String?, jsonObject: JSONObject?, extraInfo: String?) {
            GlobalScope.launch(Dispatchers.Main) {
                action?.let {
                    when (it) {
                        "paiPaiTakePhoto" -> {
                            // 拍拍拍照功能
                            jsonObject?.optJSONObject("data")?.let { data ->
                                type = data.optInt("type")
                                // The camera is requested only when the message has a "data"
                                // object, and type is updated first so openCamera sends the new
                                // value.
                                replace = data.optBoolean("replace")
                                requestCameraPermission()
                            }
                        }

                        "voiceInput" -> {
                            // 开启声音输入
                            if (jsonObject != null && jsonObject.has("percent")) {
                                val percent = jsonObject.getDouble("percent")
                                // Percent is applied only when the key is present; the voice view
                                // is then shown in either case.
                                binding.voice.setPercent(percent)
                            }
                            binding.voice.visibility = View.VISIBLE
                            binding.voice.setVoiceType(0)
                        }

                        "textInput" -> {
                            // 开启文本输入
                            val text =
                                jsonObject?.optJSONObject("data")?.optString("text") ?: ""
                            // An empty or missing text opens an empty dialog without decoding. Any
                            // other value is decoded as NO_WRAP Base64 and becomes the dialog's
                            // starting text, with sendNow false and so a 300-character limit.
                            showInputDialog(if (text != "") String(Base64.decode(text, Base64.NO_WRAP)) else text, false)
                        }

                        "photoView" -> {
                            // 查看大图
                            jsonObject?.optJSONObject("data")?.optString("url")?.let { url ->
                                showPhoto(url)
                            }
                        }

                        "courseActive" -> {
                            // 课程激活
                            jsonObject?.optJSONObject("data")?.optString("courseCode")
                                ?.let { courseCode ->
                                    CourseActiveActivity.start(
                                        this@PaiPaiExplainWebViewActivity,
                                        "https://wap.lessonhub.example/pages/ActivateCourse/NewActivate/Activate?courseCode=$courseCode",
                                        "视频课程激活"
                                    )
                                }
                        }

                        "playVideo" -> {
                            // 播放视频
                            val lessonList = mutableListOf<PlayLesson>()
                            // This becomes true only in the micro-lesson branch, and PlayerUtils
                            // gets it as its last argument.
                            var needMicroLessonRequest = false
                            try {
                                // At most one lesson is built, from the "data" object; without it
                                // the list stays empty and nothing plays.
                                jsonObject?.optJSONObject("data")?.let { data ->
                                    if (data.has("microId") && !TextUtils.isEmpty(data.optString("microId"))) {
                                        needMicroLessonRequest = true
                                        lessonList.add(parseMicroLesson(data))
                                    } else {
                                        lessonList.add(parseLesson(data))
                                    }
                                }

                                if (lessonList.isNotEmpty()) {
                                    PlayerUtils.playLessons(
                                        this@PaiPaiExplainWebViewActivity,
                                        ArrayList(lessonList),
                                        null,
                                        needMicroLessonRequest
                                    )
                                }
                            } catch (e: Exception) {
                                // Any exception from parsing or starting playback is only printed,
                                // so a bad message leaves the page as it was.
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        }


        // Missing keys fall back to org.json defaults: "" for strings, 0 for ints and false for
        // booleans. The lesson is marked hasMicro and carries microId, isSpecialCourse and the
        // page's filterType.
        private fun parseMicroLesson(jsonObject: JSONObject): PlayLesson {
            val salesCourseGuid = jsonObject.optString("salesCourseGuid") // 课程id
            val realCourseGuid = jsonObject.optString("realCourseGuid") // 真实课题id
            val textbookId = jsonObject.optInt("textbookId") // 教材id
            val playId = jsonObject.optString("playId") // 回放id用于播放跳转
            val playType = jsonObject.optInt("playType") // 播放类型
            val authType = jsonObject.optInt("authType") // authType
            val level = jsonObject.optInt("level") // 层级
            val levelName = jsonObject.optString("levelName") // 章节名
            val playName = jsonObject.optString("playName") // 回放名字
            val subjectCode = jsonObject.optInt("subjectCode")//学科Code
            val gradeName = jsonObject.optString("gradeName")//年级名字
            val authCourseId = jsonObject.optInt("authCourseId")//授权code
            val sectionId = jsonObject.optString("sectionId")//章节id
            val filterType = jsonObject.optInt("filterType")//数据类型
            val courseCode = jsonObject.optString("courseCode")
            val isSpecialCourse = jsonObject.optBoolean("isSpecialCourse")
            val microId = jsonObject.optString("microId")

            // PlayKey
            val playKey = if (playType == 1) "1-${salesCourseGuid}-${playId}"
            else {
                "2-${textbookId}-${level}-${playId}"
            }
            // The combined id depends on playType. With playType 1, salesCourseGuid "A" and playId
            // "p" it is "1-A-p"; with any other playType, textbookId 5, level 2 and playId "p" it
            // is "2-5-2-p".
            return PlayLesson(
                salesCourseGuid = salesCourseGuid,
                realCourseGuid = realCourseGuid,
                textbookId = textbookId,
                playId = playId,
                combineLessonId = playKey,
                playType = playType.toPlayType(),
                authType = authType,
                level = level,
                levelName = levelName,
                playName = playName,
                subjectId = subjectCode,
                authCourseId = authCourseId,
                courseCode = courseCode,
                gradeName = gradeName,
                needCheckAuth = false,
                filterType = filterType,
                hasMicro = true,
                startSectionId = sectionId,
                isSpecialCourse = isSpecialCourse,
                microId = microId
            )
        }

        // Unlike parseMicroLesson, this always sets filterType
        // to -2.
        private fun parseLesson(jsonObject: JSONObject): PlayLesson {
            val salesCourseGuid = jsonObject.optString("salesCourseGuid") // 课程id
            val realCourseGuid = jsonObject.optString("realCourseGuid") // 真实课题id
            val textbookId = jsonObject.optInt("textbookId") // 教材id
            val playId = jsonObject.optString("playId") // 回放id用于播放跳转
            val playType = jsonObject.optInt("playType") // 播放类型
            val authType = jsonObject.optInt("authType") // 授权类型
            val level = jsonObject.optInt("level") // 层级
            val playName = jsonObject.optString("playName") // 回放名字
            val subjectCode = jsonObject.optInt("subjectCode")//学科Code
            val gradeName = jsonObject.optString("gradeName")//年级名字
            val authCourseId = jsonObject.optInt("authCourseId")//授权code
            val sectionId = jsonObject.optString("sectionId")//章节id
            val courseCode = jsonObject.optString("courseCode")
            val levelName = jsonObject.optString("levelName") //章节名

            // PlayKey
            val playKey = if (playType == 1) "1-${salesCourseGuid}-${playId}"
            else {
                "2-${textbookId}-${level}-${playId}"
            }
            // Builds the same combined id as the micro-lesson parser, but sets no micro fields,
            // and needCheckAuth is false here as well.
            return PlayLesson(
                salesCourseGuid = salesCourseGuid,
                realCourseGuid = realCourseGuid,
                textbookId = textbookId,
                playId = playId,
                combineLessonId = playKey,
                playType = playType.toPlayType(),
                authType = authType,
                level = level,
                levelName = levelName,
                playName = playName,
                subjectId = subjectCode,
                authCourseId = authCourseId,
                courseCode = courseCode,
                gradeName = gradeName,
                needCheckAuth = false,
                filterType = -2,
                startSectionId = sectionId
            )
        }
    }

    /**
     * Tapping the photo itself hides the overlay.
     */
    inner class PhotoTapListener : com.github.chrisbanes.photoview.OnPhotoTapListener {
        override fun onPhotoTap(view: ImageView, x: Float, y: Float) {
            overlayBinding?.container?.visibility = View.GONE
        }
    }

    /**
     * Tapping outside the photo hides the overlay the same way, and the container stays inflated
     * for the next call.
     */
    inner class OutsidePhotoTapListener : com.github.chrisbanes.photoview.OnOutsidePhotoTapListener {
        override fun onOutsidePhotoTap(view: ImageView?) {
            overlayBinding?.container?.visibility = View.GONE
        }
    }

    private fun showPhoto(url: String) {
        // The stub is inflated and bound only once; later calls reuse overlayBinding, so the
        // listeners are not attached again.
        if (!binding.holder.isInflated) {
            binding.holder.viewStub?.inflate()?.let {
                overlayBinding = DataBindingUtil.bind(it)
            }
            overlayBinding?.photoView?.setOnPhotoTapListener(PhotoTapListener())
            overlayBinding?.photoView?.setOnOutsidePhotoTapListener(OutsidePhotoTapListener())
            overlayBinding?.icon?.setOnClickListener {
                hideOverlay(it)
            }
        }
        overlayBinding?.container?.visibility = View.VISIBLE
        // Clears the previous image so it does not linger while the new URL loads.
        overlayBinding?.photoView?.setImageResource(0)
        ImageLoader.getInstance().load(url).into(overlayBinding?.photoView)
    }

    /**
     * The clicked view is ignored, and the overlay is only hidden, not removed.
     */
    private fun hideOverlay(view: View) {
        overlayBinding?.container?.visibility = View.GONE

    }

    companion object

}

/**
 * The record-audio permission steps of PaiPaiExplainWebViewActivity (request code 16): granted
 * runs onEmptyHook(); a due rationale goes through handlePermissionRequest with a callback that
 * asks again; a refusal shows the error dialog, a refusal for good the settings dialog.
 */
object AudioPermissionDispatcher {
    /**
     * Request code checked in onRequestPermissionsResult, so results for other requests pass
     * through untouched.
     */
    private const val REQUEST_AUDIO = 16
    private val AUDIO = arrayOf(Manifest.permission.RECORD_AUDIO)

    fun requestAudioPermissions(activity: PaiPaiExplainWebViewActivity) {
        when {
            PermissionUtils.hasPermission(activity, *AUDIO) -> activity.onEmptyHook()
            // The system prompt is skipped here; the activity receives a callback whose
            // retryRequest asks for the same permission with the same code.
            PermissionUtils.shouldShowRationale(activity, *AUDIO) -> activity.handlePermissionRequest(object : PermissionCallback {
                override fun retryRequest() {
                    ActivityCompat.requestPermissions(activity, AUDIO, REQUEST_AUDIO)
                }
            })
            else -> ActivityCompat.requestPermissions(activity, AUDIO, REQUEST_AUDIO)
        }
    }

    fun onRequestPermissionsResult(activity: PaiPaiExplainWebViewActivity, requestCode: Int, grantResults: IntArray) {
        if (requestCode != REQUEST_AUDIO) return
        when {
            // Granted only when verifyPermissions accepts every entry in grantResults.
            PermissionUtils.verifyPermissions(*grantResults) -> activity.onEmptyHook()
            !PermissionUtils.shouldShowRationale(activity, *AUDIO) -> activity.showPermissionSettingsDialog()
            else -> activity.showAudioPermissionError()
        }
    }
}
