/*
 * Hosts a web page that asks, through a JavaScript bridge, for native actions: taking or
 * re-cropping a photo, playing lessons, activating a course and opening an explanation page. Photo
 * and explanation screens are started through two activity-result launchers, and the record id
 * they return is pushed back into the page by calling toPrecisionLearnDetail. The bridge stores
 * type, replace and crop on the activity before asking for camera permission, and openCamera reads
 * those fields later, so they must be set before permission is requested. A "refresh_course_list"
 * event from LiveEventBus makes the page reload its detail view.
 */
package com.dalbevel.ui.webview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.activity.result.contract.ActivityResultContracts
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.webview.JsBridge
import com.dalbevel.MainApplication
import com.dalbevel.base.webview.WebViewHeadImmersiveActivity
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.model.video.toPlayType
import com.dalbevel.ui.camera.paipai.PaiPaiCameraActivity
import com.dalbevel.ui.camera.paipai.PaiPaiCropActivity
import com.dalbevel.ui.coursefree.list.CourseActiveActivity
import com.dalbevel.ui.play.utils.PlayerUtils
import app.util2.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.File
import java.util.ArrayList

class PaiPaiWebViewActivity : WebViewHeadImmersiveActivity() {

    /**
     * Results from both the camera and the crop screens arrive here.
     */
    private val photoLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                result.data?.let {
                    // A missing "id" extra gives -1, which handleRecordId ignores.
                    val id = it.getIntExtra("id", -1)
                    // Reads the replace field as it is when the result comes back, which is the
                    // value the last bridge call stored.
                    handleRecordId(id, replace)
                }
            }
        }

    /**
     * Results from PaiPaiExplainWebViewActivity; unlike photoLauncher, this always reports replace
     * as true.
     */
    private val explainLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                result.data?.let {
                    val id = it.getIntExtra("id", -1)
                    handleRecordId(id, true)
                }
            }
        }

    /**
     * Set by the bridge from the page's "replace" flag and echoed back to the page with the record
     * id.
     */
    private var replace = false
    /**
     * Chooses between the crop screen and the camera screen in openCamera.
     */
    private var crop = false
    /**
     * Photo type from the page, forwarded as the "type" extra to whichever screen openCamera
     * starts.
     */
    private var type = 1

    /**
     * Builds a JSON string inline and hands it to the page. For example, id 42 with replace false
     * calls toPrecisionLearnDetail('{"recordId":42,"replace":false}'). The replace parameter
     * shadows the field of the same name.
     */
    private fun handleRecordId(id: Int, replace: Boolean) {
        GlobalScope.launch(Dispatchers.Main) {
            // Ids below 0, including the -1 default for a missing extra, produce no page call.
            if (id > -1) {
                binding.webView.evaluateJavascript(
                    "toPrecisionLearnDetail('{\"recordId\":$id,\"replace\":$replace}')",
                    null
                )
            }
        }
    }

    override fun getJavascriptBridge(): JsBridge {
        return PaiPaiBridge()
    }

    /**
     * Crop mode reopens the previously stored original image, paipai-origin.jpg where the crop
     * screens store it, instead of taking a new photo.
     */
    override fun openCamera() {
        if (crop) {
            // The crop screen receives the file location through its static cachedUri field, not
            // through an intent extra, so the field is set before the launch.
            val path = FileUtils.getDirPath(MainApplication.getInstance()) + "/paipai-origin.jpg"
            val file = File(path)
            val uri = Uri.fromFile(file)
            PaiPaiCropActivity.cachedUri = uri
            val intent = Intent(this, PaiPaiCropActivity::class.java)
            intent.putExtra("reCrop", true)
            intent.putExtra("type", type)
            // The crop result uses the same launcher as a new photo, so both paths end in
            // handleRecordId.
            photoLauncher.launch(intent)
        } else {
            val intent = Intent(this, PaiPaiCameraActivity::class.java)
            intent.putExtra("type", type)
            photoLauncher.launch(intent)
        }
    }

    override fun initView() {
        super.initView()
        // The observer is bound to this activity's lifecycle, so events arrive only while it is
        // active. A value of false is ignored.
        LiveEventBus.get("refresh_course_list", Boolean::class.java).observe(this) { refresh ->
            if (refresh) {
                binding.webView.evaluateJavascript("refreshPrecisionLearnDetail()", null)
            }
        }
    }

    /**
     * Handles page messages that need native code. Any type not listed in the when block does
     * nothing, and the base otherAction is not called.
     */
    inner class PaiPaiBridge : JsBridge(this@PaiPaiWebViewActivity) {
        override fun otherAction(type: String?, data: JSONObject?, json: String?) {
            // Every branch touches views or starts activities, so the work is moved onto the main
            // thread, since bridge callbacks can arrive on another thread.
            runOnUiThread {
                when (type) {
                    "paiPaiTakePhoto" -> {
                        // Each action reads its fields from the nested "data" object. If that
                        // object is missing, the photo and crop actions do nothing.
                        val realData = data?.optJSONObject("data")
                        realData?.let {
                            this@PaiPaiWebViewActivity.type = it.optInt("type")
                            replace = it.optBoolean("replace")
                            crop = false
                            // Fields are stored before the permission request because openCamera
                            // reads them afterwards.
                            requestCameraPermission()
                        }
                    }

                    "paiPaiCrop" -> {
                        val realData = data?.optJSONObject("data")
                        realData?.let {
                            this@PaiPaiWebViewActivity.type = it.optInt("type")
                            replace = it.optBoolean("replace")
                            crop = true
                            requestCameraPermission()
                        }
                    }

                    "playVideo" -> {
                        val lessons = ArrayList<PlayLesson>()
                        var hasError = false
                        try {
                            val realData = data?.optJSONObject("data")
                            realData?.let {
                                if (!it.has("microId") || TextUtils.isEmpty(it.optString("microId"))) {
                                    lessons.add(buildPlayLesson(it))
                                } else {
                                    lessons.add(buildMicroLesson(it))
                                    hasError = true
                                }
                            } ?: run {
                                // This only sets the flag; the list stays empty, so playLessons
                                // below is skipped.
                                hasError = true
                            }
                            if (lessons.isNotEmpty()) {
                                PlayerUtils.playLessons(
                                    this@PaiPaiWebViewActivity,
                                    lessons,
                                    null,
                                    hasError
                                )
                            }
                        } catch (e: Exception) {
                            // JSON or player errors are only logged, and the page gets no reply.
                            e.printStackTrace()
                        }
                    }

                    "courseActive" -> {
                        val realData = data?.optJSONObject("data")
                        realData?.let {
                            val courseCode = it.optString("courseCode")
                            // The course code is placed in the query string of the activation page
                            // URL.
                            courseCode?.let { code ->
                                val linkUrl =
                                    "https://wap.lesson-platform.example/pages/ActivateCourse/NewActivate/Activate?courseCode=$code"
                                CourseActiveActivity.start(
                                    this@PaiPaiWebViewActivity,
                                    linkUrl,
                                    "视频课程激活"
                                )
                            }
                        }
                    }

                    "goPhotoExplain" -> {
                        val realData = data?.optJSONObject("data")
                        // Marks the payload with paiPaiTakePhoto = 1 before it is serialised for
                        // the explanation page.
                        realData?.put("paiPaiTakePhoto", 1)
                        val realJson = realData?.toString()
                        var intent = Intent(this@PaiPaiWebViewActivity, PaiPaiExplainWebViewActivity::class.java)
                        // If there is no "data" object, an empty JSON extra is passed.
                        intent.putExtra("json", realJson ?: "")
                        explainLauncher.launch(intent)
                    }
                }
            }
        }

        /**
         * Missing numeric fields become 0 and missing strings become empty, because opt* is used
         * throughout. The raw playType int is passed on unchanged, and filterType is fixed at -2.
         */
        private fun buildPlayLesson(realData: JSONObject): PlayLesson {
            val salesCourseGuid = realData.optString("salesCourseGuid")
            val realCourseGuid = realData.optString("realCourseGuid")
            val textbookId = realData.optInt("textbookId")
            val playID = realData.optString("playId")
            val playType = realData.optInt("playType")
            val authType = realData.optInt("authType")
            val level = realData.optInt("level")
            val playName = realData.optString("playName")
            val subject = realData.optInt("subjectCode")
            val gradeName = realData.optString("gradeName")
            val courseId = realData.optInt("authCourseId")
            val sectionID = realData.optString("sectionId")
            val courseCode = realData.optString("courseCode")
            val levelName = realData.optString("levelName")
            // For example, playType 1, salesCourseGuid "g1" and playId "p9" give "1-g1-p9". Any
            // other playType, with textbookId 5 and level 2, gives "2-5-2-p9".
            val shareId =
                (if (playType == 1)
                    "1-$salesCourseGuid-$playID"
                else
                    "2-$textbookId-$level-$playID")
            return PlayLesson(
                salesCourseGuid,
                realCourseGuid,
                textbookId,
                playID,
                shareId,
                playType,
                authType,
                level,
                levelName,
                playName,
                subjectId = subject,
                authCourseId = courseId,
                courseCode = courseCode,
                startSectionId = sectionID,
                gradeName = gradeName,
                needCheckAuth = false,
                filterType = -2
            )
        }

        /**
         * Differs from buildPlayLesson in three ways: playType goes through toPlayType(),
         * filterType is read from the JSON, and isSpecialCourse and microId are also passed.
         */
        private fun buildMicroLesson(realData: JSONObject): PlayLesson {
            val salesCourseGuid = realData.optString("salesCourseGuid")
            val realCourseGuid = realData.optString("realCourseGuid")
            val textbookId = realData.optInt("textbookId")
            val playID = realData.optString("playId")
            val playType = realData.optInt("playType")
            val authType = realData.optInt("authType")
            val level = realData.optInt("level")
            val levelName = realData.optString("levelName")
            val playName = realData.optString("playName")
            val subject = realData.optInt("subjectCode")
            val gradeName = realData.optString("gradeName")
            val courseId = realData.optInt("authCourseId")
            val sectionID = realData.optString("sectionId")
            val salesType = realData.optInt("filterType")
            val courseCode = realData.optString("courseCode")
            val isSpecialCourse = realData.optBoolean("isSpecialCourse")
            val microId = realData.optString("microId")
            // Built the same way as in buildPlayLesson.
            val shareId =
                (if (playType == 1)
                    "1-$salesCourseGuid-$playID"
                else
                    "2-$textbookId-$level-$playID")
            return PlayLesson(
                salesCourseGuid,
                realCourseGuid,
                textbookId,
                playID,
                shareId,
                playType.toPlayType(),
                authType,
                level,
                levelName,
                playName,
                subjectId = subject,
                authCourseId = courseId,
                courseCode = courseCode,
                startSectionId = sectionID,
                gradeName = gradeName,
                needCheckAuth = false,
                filterType = salesType,
                isSpecialCourse = isSpecialCourse,
                microId = microId
            )
        }
    }

    companion object {
        /**
         * Starts the page with the given url and fixed immersiveState and useDocumentReady extras,
         * which go to the base web view activity.
         */
        fun start(context: Context, url: String) {
            val intent = Intent(context, PaiPaiWebViewActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("immersiveState", -1003)
            intent.putExtra("useDocumentReady", true)
            context.startActivity(intent)
        }
    }
}
