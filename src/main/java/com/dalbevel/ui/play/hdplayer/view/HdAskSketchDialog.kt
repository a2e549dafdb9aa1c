/*
 * Shows a full-screen dialog where the user draws over a captured video frame, types a question
 * and submits both as a question about the current section. The nested Builder owns the drawing
 * state: the tool, paint, eraser and shape choices are held in observables bound to the layout and
 * pushed to the SketchView. createDialog must run first, because it inflates the binding, wires
 * the listeners, starts time stats and hands the TimeStatsUtils to the dialog. On submit, the
 * sketch bitmap is compressed, uploaded to file storage, posted with the section's request
 * parameters, and the result is passed back through onSketchAskSuccess. The dialog pauses the time
 * stats on dismiss and hides the keyboard when the user taps outside the focused field.
 */
package com.dalbevel.ui.play.hdplayer.view

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import app.network.ApiService
import com.bumptech.glide.Glide
import com.forjrking.lubankt.Luban
import com.zenvaro.http.HttpRequest
import com.zenvaro.http.exception.ApiException
import com.zenvaro.jd100.R
import com.dalbevel.MainApplication
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.UserPlanData
import com.dalbevel.model.getSubjectTypeById
import com.dalbevel.model.video.Section
import com.dalbevel.ui.usercenter.MyReserveActivity
import com.dalbevel.utils.OssFileService
import com.dalbevel.utils.dp
import com.dalbevel.utils.screenHeight
import com.dalbevel.widget.sketch.SketchView
import databinding.DialogHdAskSketchBinding
import app.util2.DeviceIdHelper
import dialogs.BaseDialog
import app.dialog4.CustomAlertDialog as CommonDialog
import dialogs.SkipDialogManager
import result.RetrofitClient as ApiFactory
import app.listen.TimeStatsUtils
import tips.TipDialog
import app.util2.ToastUtils as ToastUtil
import app.util2.FileUtils
import utils.ImageUtils
import app.util2.ActivityUtils as KeyboardUtils
import app.util2.TimeUtil as TimeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File
import java.util.LinkedHashMap

/**
 * Built through the nested Builder, which creates the instance in its field initializer and
 * configures it in createDialog.
 */
open class HdAskSketchDialog protected constructor(context: Context) :
    BaseDialog(context, R.style.HdSketchDialogTheme) {
    override fun isFullScreen(): Boolean {
        return true
    }

    /**
     * Tests the touch point against the view's window rectangle using strict comparisons, so a
     * touch exactly on an edge counts as outside; a null view always gives false.
     */
    private fun isTouchInView(view: View?, event: MotionEvent): Boolean {
        if (view != null) {
            val location = intArrayOf(0, 0)
            view.getLocationInWindow(location)
            val x = location[0]
            val y = location[1]
            val right = x + view.width
            val bottom = y + view.height
            if ((event.x > x) && (event.x < right) && (event.y > y) && (event.y < bottom)) {
                return true
            }
        }
        return false
    }

    /**
     * Treats the keyboard as shown when more than 100 px of the screen lie below the visible
     * frame; with a 2400 px screen and a visible bottom of 1500, the gap of 900 gives true.
     */
    private fun isKeyboardVisible(): Boolean {
        val screenHeight = screenHeight()
        val rect = Rect()
        window?.decorView?.getWindowVisibleDisplayFrame(rect)
        return screenHeight - rect.bottom > 100
    }

    /**
     * pauseTimeStats reads the lateinit timeStatsUtils, so the dialog must not be dismissed before
     * createDialog has assigned it.
     */
    override fun dismiss() {
        super.dismiss()
        pauseTimeStats()
    }

    /**
     * Only ACTION_DOWN is checked, so one tap can close the keyboard while later moves and ups of
     * that gesture pass through normally.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            val group = view?.let { it.parent as ViewGroup }
            val back = findViewById<View>(R.id.title_back_tv)
            // Returning true consumes the tap, so a tap that only closes the keyboard does not
            // also press whatever lies under it; taps on the back title are excluded so leaving
            // still works in one tap.
            if (isKeyboardVisible() && isTouchOutside(group, ev) && !isTouchInView(back, ev)) {
                KeyboardUtils.hide(view as EditText)
                return true
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Does the reverse of isTouchInView: true only when a non-null group exists and the point is
     * not strictly inside it, so with no focused view nothing is treated as outside.
     */
    open fun isTouchOutside(group: ViewGroup?, event: MotionEvent): Boolean {
        if (group != null) {
            val location = intArrayOf(0, 0)
            group.getLocationInWindow(location)
            val x = location[0]
            val y = location[1]
            val right = x + group.width
            val bottom = y + group.height
            if (!((event.x > x) && (event.x < right) && (event.y > y) && (event.y < bottom))) {
                return true
            }
        }
        return false
    }

    override fun pauseTimeStats() {
        timeStatsUtils.pause()
    }

    override fun resumeTimeStats() {
        timeStatsUtils.resume()
    }

    /**
     * Assigned by Builder.createDialog as its last step; reading it earlier through dismiss,
     * pauseTimeStats or resumeTimeStats throws because it is lateinit.
     */
    private lateinit var timeStatsUtils: TimeStatsUtils

    /**
     * bitmap is the frame the user draws on, listenTime is sent twice in the request, and askFrom
     * is forwarded unchanged; onSketchAskSuccess receives the remaining count, title, uploaded
     * image URL, question id and section id.
     */
    class Builder(
        private val context: AppCompatActivity,
        private val section: Section,
        private val listenTime: Int,
        private var bitmap: Bitmap,
        private val timeStatsUtils: TimeStatsUtils,
        private val askFrom: Int,
        private val userPlanData: UserPlanData,
        private val onSketchAskSuccess: (qaRemainCount: Int, questionContent: String, questionImageUrl: String, questionId: Int, sectionId: String) -> Unit
    ) : View.OnClickListener {
        /**
         * Created eagerly, so every method below refers to the same dialog instance that
         * createDialog returns.
         */
        private var dialog = HdAskSketchDialog(context)
        private lateinit var binding: DialogHdAskSketchBinding
        /**
         * toolType is 1 for the shape tool and 2 for the eraser; shapeType runs from 1 to 4 for
         * line, arrow, circle and rectangle.
         */
        private var toolType = ObservableInt(1)
        private var paintType = ObservableInt(2)
        private var eraserLevel = ObservableInt(2)
        /**
         * The starting blue matches the applyPaint call in createDialog, so the bound layout and
         * the SketchView begin in agreement.
         */
        private var paintColor = ObservableInt(0xFF0090F0.toInt())
        private var isEraserEnabled = ObservableBoolean(false)
        private var shapeType = ObservableInt(1)

        /**
         * Maps shapeType to the SketchView paint type (1→0, 2→3, 3→1, 4→2), using the same pairs
         * as the shape_ click branches, so the saved shape is restored after switching back from
         * the eraser.
         */
        private fun syncShapeMode() {
            when (shapeType.get()) {
                1 -> binding.sketchView.setPaintType(0)
                2 -> binding.sketchView.setPaintType(3)
                3 -> binding.sketchView.setPaintType(1)
                4 -> binding.sketchView.setPaintType(2)
            }
        }

        /**
         * Shown both before submitting and after a failed submit when the remaining quota is zero
         * or below; confirming also closes the sketch dialog.
         */
        private fun showNoQuotaDialog() {
            CommonDialog.Builder(context)
                .title(R.string.prompt)
                .message("当前时间已经超过快速答疑的预约时间，你本科目今天的提问名额已经用完，该题目无法提问")
                .cancelable(true)
                .positiveButton("确定") { _, _ -> dialog.dismiss() }
                .negativeButton("取消", null)
                .create()
                .show()
        }

        /**
         * Either button closes the sketch dialog; the reserve button also opens MyReserveActivity
         * first.
         */
        private fun showAskSuccessDialog() {
            CommonDialog.Builder(context)
                .title("提问成功")
                .message("你可以到【我的】-【我的预约】模块提前预约快速答疑，预约快速答疑，数理化英可享受10-30分钟快速答疑，提问不限题目数量")
                .cancelable(true)
                .positiveButton("去预约") { _, _ ->
                    context.startActivity(Intent(context, MyReserveActivity::class.java))
                    dialog.dismiss()
                }
                .negativeButton("暂不预约") { _, _ ->
                    dialog.dismiss()
                }
                .create()
                .show()

            // This sets isQuickAskShown, the flag checked before showing this dialog.
            DataStoreProperty.isQuickAskShown = true
        }

        private var questionText: String? = null
        /**
         * Runs on the main dispatcher, so the progress dialog and toasts are safe to touch, while
         * the network work runs inside HttpRequest.request.
         */
        private fun submitQuestion(bitmap: Bitmap) = GlobalScope.launch(Dispatchers.Main) {
            SkipDialogManager.with(context).show("上传中")
            val title = if (binding.questionEdit.length() >= 20) {
                binding.questionEdit.text.toString().substring(0, 19)
            } else {
                binding.questionEdit.text.toString()
            }
            var answer: String? = null
            val result = HttpRequest.request {
                // Compression goes to the cache directory as JPEG at quality 65; a thrown
                // exception is printed and turned into null so the fallback below runs.
                val outfile = try {
                    Luban.with().load(bitmap)
                        .setOutPutDir(FileUtils.getCachePath(context))
                        .concurrent(true)
                        .useDownSample(false)
                        .format(Bitmap.CompressFormat.JPEG)
                        .ignoreBy(100)
                        .quality(65).get()
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                } ?: run {
                    val filename = FileUtils.getCachePath(MainApplication.getInstance()) + "/" +
                            TimeUtils.now() + ".jpg"
                    if (ImageUtils.saveBitmap(bitmap, 80, filename)) {
                        File(filename)
                    } else {
                        throw ApiException(1007, "图片保存失败")
                    }
                }
                val fileService = OssFileService()
                // The compressed or fallback file is uploaded under the "qa" folder; an
                // unsuccessful result throws instead of posting a question without an image.
                val apiResult = fileService.upload(
                    Uri.fromFile(File(outfile.absolutePath)),
                    "qa",
                    MainApplication.getInstance()
                )
                if (!apiResult.isSuccess()) {
                    throw ApiException(1007, "图片上传失败")
                }
                // Captured outside the request block so the uploaded image URL can be passed to
                // onSketchAskSuccess later; it stays null if the upload never succeeded.
                answer = apiResult.getData()
                val params = getRequestParams(title, apiResult.getData()!!, outfile.length())
                ApiFactory.create(ApiService::class.java)
                    .postQuestion(params)
            }
            SkipDialogManager.dismiss()
            // The progress dialog is dismissed before this branch, so both success and failure
            // paths start with it closed.
            if (result.isSuccess()) {
                onSketchAskSuccess(
                    result.getData()?.getQaReccount() ?: 0,
                    title,
                    answer ?: "",
                    result.getData()?.getQuestionId() ?: 0,
                    section.getSectionId() ?: ""
                )
                DataStoreProperty.lastSubmitTime = TimeUtils.now()
                // The booking prompt appears only while isQuickAskShown is false, the plan is a
                // quick subject, the section is a free course and the device is not a pad; in
                // every other case the dialog closes with a success toast.
                if (!DataStoreProperty.isQuickAskShown &&
                    userPlanData.isQuickSubject() &&
                    section.isFreeCourse() && !DeviceIdHelper.isPad()
                ) {
                    showAskSuccessDialog()
                } else {
                    dialog.dismiss()
                    ToastUtil.showSuccess("提交成功")
                }
            } else {
                // A failed submit with no remaining quota shows the quota dialog instead of the
                // server error; otherwise the error message, if any, is shown as a toast.
                if (userPlanData.getUserAskQaRec() <= 0) {
                    showNoQuotaDialog()
                } else {
                    result.getError()?.errorMessage?.let { ToastUtil.showError(it) }
                }
            }
        }

        private fun applyPaint(type: Int, color: Int) {
            paintType.set(type)
            paintColor.set(color)
            binding.sketchView.setPaintColor(color)
        }

        /**
         * Levels map to eraser widths in dp: 1 gives 24, 3 gives 88 and any other level, including
         * the default 2, gives 48.
         */
        private fun applyEraserSize(level: Int) {
            eraserLevel.set(level)
            val size = when (level) {
                1 -> 24
                3 -> 88
                else -> 48
            }
            binding.sketchView.setEraserSize(size.dp())
        }

        private fun refreshScroll() {
            binding.motionLayout.q1()
        }

        /**
         * Called on every global layout pass; the keyboard height is the root view height minus
         * the bottom of the visible frame.
         */
        private fun adjustScrollForKeyboard() {
            val rect = Rect()
            binding.rootLayout.getWindowVisibleDisplayFrame(rect)
            val screenHeight = binding.rootLayout.rootView.height
            val keypadHeight = screenHeight - rect.bottom
            // The 30 dp threshold ignores small gaps such as nav bars; at density 3 a keyboard of
            // 900 px scrolls the area by 900 + 72 = 972 px.
            if (keypadHeight > 30f.dp()) {
                // 键盘弹出
                val keyboardHeight = keypadHeight + 24f.dp() // 容错
                // 将提问区域滚上来
                binding.motionLayout.scrollTo(0, keyboardHeight)
            } else {
                dialog.onKeyboardHidden()
                // 键盘收起
                // 恢复原始位置
                binding.motionLayout.scrollTo(0, 0)
            }
        }

        /**
         * Builds the question body in a LinkedHashMap, so keys are sent in insertion order;
         * exactly one course identifier is added: trainingId for plan courses, customCourseId for
         * custom learning, otherwise courseId.
         */
        private fun getRequestParams(
            title: String,
            imageUrl: String,
            imageSize: Long
        ): Map<String, Any> {
            val isQuickAsk = isQuickAsk()
            val map = LinkedHashMap<String, Any>().apply {
                if (section.isPlanCourse()) {
                    put("gradeName", section.getGradeName() ?: "")
                    put("subjectName", getSubjectTypeById(section.getSubjectId()).getSubjectName())
                    put("trainingId", section.getTrainingId())
                } else if (section.isCustomLearn()) {
                    put("gradeName", section.getGradeName() ?: "")
                    put("subjectName", getSubjectTypeById(section.getSubjectId()).getSubjectName())
                    put("customCourseId", section.getCustomPlayId())
                } else
                    put("courseId", section.getSalesCourseGuid())
                put("title", title)
                put("content", binding.questionEdit.text.toString())
                put("sectionId", section.getVideo()?.getCellChildRef() ?: "")
                put("listenTime", listenTime)
                // listenFrame carries the same listenTime value as listenTime.
                put("listenFrame", listenTime)
                put("qaTime", timeStatsUtils.getTime())
                // planType and sourceType are both derived from isQuickAsk: 2 and 2 for a quick
                // ask, otherwise 0 and 4.
                put("planType", if (isQuickAsk) 2 else 0)
                put("sourceType", if (isQuickAsk) 2 else 4)
                // deviceType is 7 for plan courses and 5 for all other sections.
                put("deviceType", if (section.isPlanCourse()) 7 else 5)
                put("imageUrl", imageUrl)
                put("imageSize", imageSize)
                put("businessType", section.businessTypeAuthType())
                put("originType", section.getVideo()?.getCellChildRefType() ?: 0)
                put("lessonRand", section.getLessonRand())
                put("askFrom", askFrom)
                put("cellRand", section.getCellRand())
                put("sectionRef", section.getVideo()?.getSectionRef() ?: "")
            }
            return map
        }

        /**
         * A plan course that is not a playback is never a quick ask; every other section defers to
         * the user's plan data.
         */
        private fun isQuickAsk(): Boolean {
            if (section.isPlanCourse() && !section.isPlayBack()) {
                return false
            }
            return userPlanData.isQuickAsk()
        }

        private val shapeTypeListener = object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(
                motionLayout: MotionLayout?,
                startId: Int,
                endId: Int
            ) {

            }

            override fun onTransitionChange(
                motionLayout: MotionLayout?,
                startId: Int,
                endId: Int,
                progress: Float
            ) {

            }

            // After each completed transition, resizing on the sketch view is turned off, and on a
            // pad the guide tip is shown while isAskGuideShown is false.
            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                binding.sketchView.setCanResize(false)
                if (DeviceIdHelper.isPad() && !DataStoreProperty.isAskGuideShown) {
                    TipDialog.Builder(context).create()?.show()
                }
            }

            override fun onTransitionTrigger(
                motionLayout: MotionLayout?,
                triggerId: Int,
                positive: Boolean,
                progress: Float
            ) {

            }

        }

        override fun onClick(view: View) {
            when (view.id) {
                R.id.back_view, R.id.title_back_tv -> {
                    questionText = binding.questionEdit.text.toString().trim()
                    // A sketch with a save path or any non-blank text counts as unsaved work and
                    // needs confirmation; otherwise the dialog closes at once.
                    if (binding.sketchView.getSavePath().isNotEmpty() || !questionText.isNullOrBlank()) {
                        CommonDialog.Builder(context)
                            .message("你还有未编辑完的问题，确定放弃编辑吗？")
                            .positiveButton(R.string.cancel) { _, _ -> }
                            .negativeButton(R.string.confirm) { _, _ -> dialog.dismiss() }
                            .create()
                            .show()
                    } else
                        dialog.dismiss()
                }

                R.id.eraser_img, R.id.eraser_triangle_img -> {
                    // Both tool buttons set isEraserEnabled to true, and onSketchStart sets it
                    // back to false when drawing begins; toolType and the SketchView eraser mode
                    // choose the tool itself.
                    isEraserEnabled.set(true)
                    toolType.set(2)
                    binding.sketchView.setEraserMode(1)
                }

                R.id.shape_img, R.id.shape_triangle_img -> {
                    isEraserEnabled.set(true)
                    toolType.set(1)
                    binding.sketchView.setEraserMode(0)
                    syncShapeMode()
                }

                R.id.submit_tv -> {
                    // 提交问题
                    if (binding.questionEdit.text.toString().trim().isEmpty()) {
                        ToastUtil.showWarning("提问内容不能为空")
                        return
                    }

                    // The quota check applies only when the ask is not a quick ask, so quick asks
                    // go through even with zero remaining questions.
                    if (!isQuickAsk() && userPlanData.getUserAskQaRec() <= 0) {
                        showNoQuotaDialog()
                        return
                    }
                    val bitmap = binding.sketchView.getBitmap()
                    submitQuestion(bitmap)
                }

                // Paint type codes are 1 red, 2 blue, 3 black and 4 white; applyPaint keeps the
                // bound observables and the SketchView color in step.
                R.id.paint_white, R.id.paint_white_ll -> applyPaint(4, Color.WHITE)
                R.id.paint_black, R.id.paint_black_ll -> applyPaint(3, Color.BLACK)
                R.id.paint_red, R.id.paint_red_ll -> applyPaint(1, 0xFFF73212.toInt())
                R.id.paint_blue, R.id.paint_blue_ll -> applyPaint(2, 0xFF0090F0.toInt())

                R.id.eraser_big_img -> applyEraserSize(3)
                R.id.eraser_middle_img -> applyEraserSize(2)
                R.id.eraser_small_img -> applyEraserSize(1)

                R.id.undo_img -> binding.sketchView.undo()
                R.id.redo_img -> binding.sketchView.redo()

                R.id.shape_line -> {
                    shapeType.set(1)
                    binding.sketchView.setPaintType(0)
                    binding.shapeIcon.setImageResource(R.drawable.ic_paint_line_outline)
                }

                R.id.shape_arrow -> {
                    shapeType.set(2)
                    binding.sketchView.setPaintType(3)
                    binding.shapeIcon.setImageResource(R.drawable.ic_paint_arrow_outline)
                }

                R.id.shape_circle -> {
                    shapeType.set(3)
                    binding.sketchView.setPaintType(1)
                    binding.shapeIcon.setImageResource(R.drawable.ic_paint_circle_outline)
                }

                R.id.shape_rectangle -> {
                    shapeType.set(4)
                    binding.sketchView.setPaintType(2)
                    binding.shapeIcon.setImageResource(R.drawable.ic_paint_rectangle_outline)
                }
            }
        }

        /**
         * Must be called once before the dialog is used, since it assigns the lateinit binding
         * that every other Builder method reads.
         */
        fun createDialog(): HdAskSketchDialog {
            val inflater = LayoutInflater.from(context)
            binding = DataBindingUtil.inflate(inflater, R.layout.dialog_hd_ask_sketch, null, false)
            dialog.setContentView(binding.root, ViewGroup.LayoutParams(-1, -1))
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)

            // The SketchView gets the original bitmap, while the background image is loaded by
            // Glide from a separate mutable RGB_565 copy.
            binding.sketchView.setSrcBitmap(bitmap)
            Glide
                .with(context)
                .asBitmap()
                .load(bitmap.copy(Bitmap.Config.RGB_565, true))
                .apply(g4.c.q0(q3.a.a))
                .apply(g4.c.o0(pd.a(context)))
                .into(binding.backgroundImage)

            // Posts refreshScroll to the main looper 500 ms after creation rather than running it
            // at once.
            Handler(Looper.getMainLooper()).postDelayed({ refreshScroll() }, 500)
            binding.rootLayout.run {
                // This listener stays attached for the view's life, so keyboard show and hide are
                // rechecked on every layout change.
                viewTreeObserver
                    .addOnGlobalLayoutListener { adjustScrollForKeyboard() }
            }
            binding.motionLayout.setTransitionListener(shapeTypeListener)
            // 处理工具条事件
            binding.sketchView.setPaintSize(2f.dp())
            // Sets the blue pen and middle eraser explicitly so the SketchView matches the
            // observables' starting values before they are bound.
            applyPaint(2, 0xFF0090F0.toInt())
            applyEraserSize(2)
            binding.isEraserEnabled = isEraserEnabled
            binding.toolType = toolType
            binding.paintColor = paintColor
            binding.eraserLevel = eraserLevel
            binding.shapeType = shapeType
            binding.paintType = paintType
            binding.clickListener = this

            binding.submitView.setOnClickListener(this)
            // Starts timing here; the dialog pauses it on dismiss, and getRequestParams sends the
            // elapsed value as qaTime.
            timeStatsUtils.start()
            // 为 SketchView 添加回调
            binding.sketchView.setSketchListener(object : SketchView.SketchListener {
                override fun onSketchStart() {
                    isEraserEnabled.set(false)
                }

                override fun onSketchUpdate() {

                }

                override fun onSketchEnd() {

                }
            })

            // The hint shows the quick-ask message when isQuickAsk is true; otherwise it shows the
            // remaining question count from userPlanData, with wording that differs for plan
            // courses.
            binding.questionEdit.hint = if (isQuickAsk()) {
                " 当前为快速答疑,问题很快解答(10-30分钟内回答)"
            } else {
                if (section.isPlanCourse())
                    "你本科目还可以提问" + userPlanData.getUserAskQaRec() + "个问题"
                else "你本科目还可以问" + userPlanData.getUserAskQaRec() + "个问题"
            }

            // Hands the same TimeStatsUtils to the dialog last, which is what allows its dismiss
            // and the pause and resume calls to run afterwards.
            dialog.timeStatsUtils = timeStatsUtils
            return dialog
        }
    }
}
