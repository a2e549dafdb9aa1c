/*
 * Builds and runs a full-screen dialog where the user draws over a captured video frame, types a
 * question and submits both as a question about the current section. The nested Builder owns the
 * views, tool state and submit logic. It inflates the layout, binds observable tool fields to it,
 * wires the click and touch listeners, and hands back the dialog with its timer attached. On
 * submit, the sketch is compressed or saved as a JPEG, uploaded, then posted with the question
 * fields. The dialog class itself only hides the keyboard on outside taps and pauses the shared
 * timer when it is dismissed.
 */
package com.dalbevel.ui.hdplayer.hdcontrol.view

import android.content.Context
import android.content.DialogInterface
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
import app.network.ApiService as LessonApi
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.forjrking.lubankt.Luban
import com.zenvaro.http.HttpRequest
import com.zenvaro.http.exception.ApiException
import com.zenvaro.jd100.R
import com.dalbevel.MainApplication
import com.dalbevel.model.UserPlanData
import com.dalbevel.model.getSubjectTypeById
import com.dalbevel.model.video.Section
import com.dalbevel.ui.usercenter.MyReserveActivity
import com.dalbevel.utils.OssFileService
import com.dalbevel.utils.UserUtils
import com.dalbevel.widget.sketch.SketchView
import app.databinding.DialogHdAskSketchBinding
import app.dialog4.CustomAlertDialog as AlertDialogBuilder
import dialog.BaseDialog
import app.dialog4.LoadingManager as LoadingDialogUtils
import app.util2.AppStatusHelper
import app.common.MmkvStore as SpHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import result.RetrofitClient as ServiceLocator
import app.listen.TimeStatsUtils
import app.dialog3.InputGuideDialog as WarmTipsDialog
import app.util2.ToastUtils as ToastUtil
import com.bumptech.glide.load.resource.bitmap.CircleCrop as GlideCircleTransform
import app.util2.BitmapUtils
import app.util2.DensityUtils as DensityUtil
import app.util2.ActivityUtils as KeyboardUtils
import utils.PathUtils
import app.util2.TimeUtil as TimeUtils
import java.io.File

/**
 * The constructor is protected, so instances come from Builder.build, which also assigns
 * timeStatsUtils before returning.
 */
open class HdAskSketchDialog protected constructor(context: Context) :
    BaseDialog(context, R.style.HdSketchDialogTheme) {

    /**
     * Lateinit and set only by Builder.build, so resumeStats, pauseStats and dismiss would throw
     * on an instance that build did not finish.
     */
    private lateinit var timeStatsUtils: TimeStatsUtils

    /**
     * Collects everything a submission needs. onSketchAskSuccess receives the remaining count, the
     * short title, the uploaded image path, the new question id and the section id once a post
     * succeeds.
     */
    class Builder(
        private val context: AppCompatActivity,
        private val section: Section,
        private val playTime: Int,
        private var sketchBitmap: Bitmap,
        private val timeStatsUtils: TimeStatsUtils,
        private val userPlanData: UserPlanData,
        private val onSketchAskSuccess: (
            askNum: Int,
            content: String,
            imgPath: String,
            askId: Int,
            sectionId: String
        ) -> Unit
    ) : View.OnClickListener {
        /**
         * These helpers take the Builder explicitly because the companion has no instance of its
         * own. They can still reach the Builder's private binding and dialog.
         */
        companion object {
            private fun goToMyReserve(
                builder: Builder,
                dialog: DialogInterface,
                which: Int
            ) {
                // The reservation screen opens on top of the activity that owns the dialog.
                val intent = Intent(builder.context, MyReserveActivity::class.java)
                builder.context.startActivity(intent)
                // Closes the sketch dialog itself, not the alert whose button was pressed.
                builder.dialog.dismiss()
            }

            private fun resetScrollState(builder: Builder) {
                // Returns the MotionLayout scroll container to its start state. build schedules
                // this after a delay.
                builder.binding.scrollView.transitionToStart()
            }

            /**
             * Runs on every global layout of the root. The keyboard height is found by subtracting
             * the visible frame's bottom from the root view's height.
             */
            private fun adjustForKeyboard(builder: Builder) {
                val r = Rect()
                builder.binding.rootLayout.getWindowVisibleDisplayFrame(r)
                // Example: a root height of 2400 px with a visible bottom of 1500 px gives 900 px,
                // which is above the 100 px threshold, so the view scrolls to 900 px plus 24 dp.
                val keyboardHeight = builder.binding.rootLayout.rootView.height - r.bottom
                if (keyboardHeight > 100) { // 键盘已弹出，调整ScrollView位置
                    builder.binding.scrollView.scrollTo(
                        0,
                        keyboardHeight + DensityUtil.dp2px(builder.context, 24f)
                    )
                } else { // 键盘已收起，恢复初始位置
                    // onKeyboardHidden is a BaseDialog member that runs before the scroll position
                    // is reset to the top.
                    builder.dialog.onKeyboardHidden()
                    builder.binding.scrollView.scrollTo(0, 0)
                }
            }

            /**
             * Used by the quota prompt's confirm button, and dismisses the whole sketch dialog.
             */
            private fun dismissOnOk(builder: Builder, dialog: DialogInterface, which: Int) {
                builder.dialog.dismiss()
            }

            /**
             * Used by the "not now" button of the success prompt, and also closes the sketch
             * dialog.
             */
            private fun dismissOnLater(builder: Builder, dialog: DialogInterface, which: Int) {
                builder.dialog.dismiss()
            }

            /**
             * Does nothing, so this button leaves the user in the editor.
             */
            private fun ignoreCancel(dialog: DialogInterface, which: Int) {}

            /**
             * Wired to the button labelled with the confirm string, and throws away the draft by
             * closing the dialog.
             */
            private fun dismissOnDiscard(builder: Builder, dialog: DialogInterface, which: Int) {
                builder.dialog.dismiss()
            }
        }

        /**
         * Assigned in build. onClick, applyPaint, applyEraser and the listeners all assume build
         * has already run.
         */
        private lateinit var binding: DialogHdAskSketchBinding
        /**
         * Created at once, so build configures and returns this same instance.
         */
        private val dialog = HdAskSketchDialog(context)
        /**
         * Filled only when the back button is pressed, to test whether there is unsaved text.
         */
        private var questionText: String? = null
        /**
         * The selected tool: 1 is the pen (draw mode 0) and 2 is the eraser (draw mode 1), as set
         * in onClick.
         */
        private val sketchTool = ObservableInt(1)
        /**
         * The selected colour index set by applyPaint: 1 red, 2 blue, 3 black, 4 white. The layout
         * reads it through binding.
         */
        private val paintShape = ObservableInt(2)
        /**
         * The selected eraser size index, from 1 to 3, set by applyEraser.
         */
        private val eraserShape = ObservableInt(2)
        /**
         * Starts equal to the blue colour that applyPaint uses for index 2.
         */
        private val paintColor = ObservableInt(-0xff6f10)
        /**
         * Set to true when a tool button is tapped and cleared on each stroke's touch-up. It is
         * exposed to the layout through binding.
         */
        private val lastAction = ObservableBoolean(false)
        /**
         * The chosen shape: 1 line, 2 arrow, 3 circle, 4 rectangle. applyMode maps it to
         * SketchView shape types 0, 3, 1 and 2.
         */
        private val mode = ObservableInt(1)
        /**
         * Updates the observable index and colour for the layout and pushes the colour into the
         * SketchView.
         */
        private fun applyPaint(index: Int, color: Int) {
            paintShape.set(index)
            paintColor.set(color)
            binding.sketchView.setPaintColor(color)
        }

        /**
         * Brings back the last chosen shape when the user returns to the pen. Any mode value
         * outside 1 to 4 leaves the shape type unchanged.
         */
        private fun applyMode() {
            when (mode.get()) {
                1 -> {
                    binding.sketchView.setShapeType(0)
                }

                2 -> {
                    binding.sketchView.setShapeType(3)
                }

                3 -> {
                    binding.sketchView.setShapeType(1)
                }

                4 -> {
                    binding.sketchView.setShapeType(2)
                }
            }
        }

        /**
         * Maps the size index to dp and converts it to pixels. Example: index 3 gives 88 dp. Any
         * unknown index falls back to 48 dp, the same as index 2.
         */
        private fun applyEraser(index: Int) {
            eraserShape.set(index)
            val eraserDp = when (index) {
                1 -> 24
                2 -> 48
                3 -> 88
                else -> 48
            }
            binding.sketchView.setEraserSize(DensityUtil.dp2px(context, eraserDp.toFloat()))
        }

        override fun onClick(v: View) {
            when (v.id) {
                R.id.submit_tv -> {
                    // Text made only of spaces counts as empty, so nothing is uploaded.
                    if (binding.questionEdit.text.toString().trim().isEmpty()) {
                        ToastUtil.showWarning("提问内容不能为空")
                        return
                    }

                    // Quick-ask users may always submit. Everyone else needs a remaining quota
                    // above zero, or they see the quota prompt instead.
                    if (isQuickAsk() || userPlanData.userAskQaRec > 0) {
                        // Reads the SketchView's current bitmap, which includes the strokes,
                        // rather than the original frame passed to the Builder.
                        val sketchBitmap = binding.sketchView.bitmap
                        submitQuestion(sketchBitmap)
                    } else {
                        showQuotaExceededDialog()
                    }
                }

                R.id.undo_img -> {
                    binding.sketchView.undo()
                }

                R.id.redo_img -> binding.sketchView.redo()
                // Each shape button stores its mode, sets the matching SketchView shape type and
                // swaps the outline icon, keeping all three in step.
                R.id.shape_line -> {
                    mode.set(1)
                    binding.sketchView.setShapeType(0)
                    binding.arrowShapeImg.setImageResource(R.drawable.ic_paint_line_outline)
                }

                R.id.shape_circle -> {
                    mode.set(3)
                    binding.sketchView.setShapeType(1)
                    binding.arrowShapeImg.setImageResource(R.drawable.ic_paint_circle_outline)
                }

                R.id.shape_arrow -> {
                    mode.set(2)
                    binding.sketchView.setShapeType(3)
                    binding.arrowShapeImg.setImageResource(R.drawable.ic_paint_arrow_outline)
                }

                R.id.shape_rectangle -> {
                    mode.set(4)
                    binding.sketchView.setShapeType(2)
                    binding.arrowShapeImg.setImageResource(R.drawable.ic_paint_rectangle_outline)
                }

                // Switches to the pen and calls applyMode, so the pen draws the last shape chosen.
                R.id.shape_img, R.id.shape_triangle_img -> {
                    lastAction.set(true)
                    sketchTool.set(1)
                    binding.sketchView.setDrawMode(0)
                    applyMode()
                }

                // The three eraser size buttons only change the size. They do not switch the
                // active tool to the eraser.
                R.id.eraser_small_img -> {
                    applyEraser(1)
                }

                R.id.eraser_middle_img -> {
                    applyEraser(2)
                }

                R.id.eraser_big_img -> {
                    applyEraser(3)
                }

                // Switches to the eraser without changing its size.
                R.id.eraser_img, R.id.eraser_triangle_img -> {
                    lastAction.set(true)
                    sketchTool.set(2)
                    binding.sketchView.setDrawMode(1)
                }

                R.id.back_view, R.id.title_back_tv -> {
                    questionText = binding.questionEdit.text.toString().trim()
                    // Closes at once only when the SketchView reports an empty savePath and the
                    // trimmed text is blank. Otherwise it asks before discarding.
                    if (binding.sketchView.savePath.isEmpty() && questionText.isNullOrBlank()) {
                        dialog.dismiss()
                        return
                    }
                    AlertDialogBuilder.Builder(context)
                        .setMessage("你还有未编辑完的问题，确定放弃编辑吗？")
                        .setPositiveButton(R.string.cancel, ::ignoreCancel)
                        .setNegativeButton(R.string.confirm) { d, w ->
                            dismissOnDiscard(this, d, w)
                        }
                        .create().show()
                }

                // Both the colour swatch and its surrounding layout call applyPaint with the same
                // index and colour.
                R.id.paint_black, R.id.paint_black_ll -> {
                    applyPaint(3, Color.BLACK)
                }

                R.id.paint_blue, R.id.paint_blue_ll -> {
                    applyPaint(2, -0xff6f10)
                }

                R.id.paint_red, R.id.paint_red_ll -> {
                    applyPaint(1, Color.RED)
                }

                R.id.paint_white, R.id.paint_white_ll -> {
                    applyPaint(4, Color.WHITE)
                }
            }
        }

        /**
         * Only completion is handled. The other three callbacks are left empty because
         * MotionLayout requires them.
         */
        private val TransitionListener = object : MotionLayout.TransitionListener {
            override fun onTransitionChange(
                motionLayout: MotionLayout?,
                startId: Int,
                endId: Int,
                progress: Float
            ) {

            }

            override fun onTransitionStarted(
                motionLayout: MotionLayout?,
                startId: Int,
                endId: Int
            ) {
            }

            override fun onTransitionTrigger(
                motionLayout: MotionLayout?,
                triggerId: Int,
                positive: Boolean,
                progress: Float
            ) {
            }

            override fun onTransitionCompleted(
                motionLayout: MotionLayout?,
                currentId: Int
            ) {
                // Once the scroll transition settles, the sketch can no longer be resized.
                binding.sketchView.setCanResize(false)
                // The input guide appears only while the app is in the foreground and the stored
                // flag is still false.
                if (AppStatusHelper.isInForeground()) {
                    val st = SpHelper.getBoolean("alert_input_warm_tips", false)
                    if (!st) {
                        WarmTipsDialog.InputGuideBuilder(context).create()?.show()
                    }
                }
            }
        }

        /**
         * Must be called once before the dialog is shown. It assigns binding, and every other
         * Builder method depends on it.
         */
        fun build(): HdAskSketchDialog {
            val inflater = LayoutInflater.from(context)
            binding = DataBindingUtil.inflate(inflater, R.layout.dialog_hd_ask_sketch, null, false)
            dialog.setContentView(
                binding.root,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            // Back presses and outside taps cannot close the dialog, so leaving always goes
            // through the back button's discard check.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            // The SketchView draws on the frame passed in. A circle-cropped Glide load of
            // Bitmap.createBitmap of that frame fills imgContent.
            binding.sketchView.setSrcBitmap(sketchBitmap)
            var request: RequestBuilder<Bitmap> =
                Glide.with(context).asBitmap().load(Bitmap.createBitmap(sketchBitmap))
            val requestOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)
            request = request.apply(requestOptions)
            request.apply(RequestOptions.bitmapTransform(GlideCircleTransform())).into(binding.imgContent)
            // 延迟500ms重置滚动布局状态
            Handler(Looper.getMainLooper()).postDelayed({
                // Runs 500 ms later on the main thread, after the first layout pass.
                resetScrollState(this)
            }, 500)
            // Fires on every layout change, including the keyboard opening and closing, so
            // adjustForKeyboard keeps the editor in view.
            binding.rootLayout.viewTreeObserver.addOnGlobalLayoutListener {
                adjustForKeyboard(this)
            }

            binding.scrollView.setTransitionListener(TransitionListener)
            binding.sketchView.setPaintSize(DensityUtil.dp2px(context, 2f))
            // Sets the starting pen colour and eraser size through the same paths the buttons use,
            // so the observables and the view agree.
            applyPaint(2, -0xff6f10)
            applyEraser(2)
            // Binding these observables lets the layout react when onClick or the touch listener
            // changes them.
            binding.lastAction = lastAction
            binding.sketchTool = sketchTool
            binding.paintColor = paintColor
            binding.eraserShape = eraserShape
            binding.mode = mode
            binding.paintShape = paintShape
            binding.listener = this
            // The submit button is also wired here, in addition to the listener passed to the
            // layout.
            binding.submitTv.setOnClickListener(this)
            // The question timer restarts for each dialog built. createQaParams reads it as
            // qaTime.
            timeStatsUtils.reset()
            binding.sketchView.setSketchListener(object : SketchView.SketchListener {
                override fun onTouchStart() {
                }

                override fun onTouchUp(isStick: Boolean) {
                    lastAction.set(false)
                }

                override fun onTouchMove() {
                }

                override fun onPathAdded() {}

            })
            // The hint shows the remaining quota unless the ask is quick. Plan courses promise a
            // first-available answer, and other courses promise one within 24 hours.
            binding.questionEdit.hint = if (isQuickAsk()) {
                " 当前为快速答疑,问题很快解答(10-30分钟内回答)"
            } else {
                if (section.isPlanCourse()) {
                    "你本科目还可以问老师${userPlanData.userAskQaRec}个问题，老师将在第一时间回答你"
                } else {
                    "你本科目还可以问老师${userPlanData.userAskQaRec}个问题，老师将在24小时内回答你"
                }
            }
            // Must happen before the dialog is shown, because dismiss pauses this timer.
            dialog.timeStatsUtils = timeStatsUtils
            return dialog
        }

        /**
         * Builds the addAsk body. Plan courses send grade, subject and training ids, while other
         * courses send only courseId.
         */
        private fun createQaParams(
            title: String,
            imgPath: String,
            size: Long
        ): Map<String, Any?> {
            val isQuickAsk = isQuickAsk()
            val params = buildMap<String, Any?> {
                if (section.isPlanCourse()) {
                    section.gradeName?.let {
                        // A missing grade name is sent as an empty string rather than being left
                        // out.
                        put("gradeName", it)
                    } ?: put("gradeName", "")
                    put(
                        "subjectName",
                        getSubjectTypeById(section.subjectId).subjectName
                    )
                    put("trainingId", section.trainingId)
                } else {
                    put("courseId", section.salesCourseGuid)
                }
                put("title", title)
                // title is the short form passed in, while content holds the full text typed in
                // the box.
                put("content", binding.questionEdit.text.toString())
                put("sectionId", section.video?.cellChildRef ?: "")
                // listenTime and listenFrame both carry the same play position.
                put("listenTime", playTime)
                put("listenFrame", playTime)
                put("qaTime", timeStatsUtils.getTime())
                // planType, sourceType and deviceType each choose between two codes, based on
                // quick ask or plan course.
                put("planType", if (isQuickAsk) 2 else 0)
                put("sourceType", if (isQuickAsk) 2 else 4)
                put("deviceType", if (section.isPlanCourse()) 7 else 5)
                put("imageUrl", imgPath)
                put("imageSize", size)
                put("businessType", section.businessTypeAuthType())
                put("originType", section.video?.cellChildRefType ?: 0)
                put("lessonRand", section.lessonRand)
                put("cellRand", section.cellRand)
                put("sectionRef", section.video?.sectionRef ?: "")
            }
            return params
        }

        private fun isQuickAsk(): Boolean {
            // A live plan-course lesson, one that is not a playback, is never treated as a quick
            // ask. Every other case follows userPlanData.
            return if (section.isPlanCourse() && !section.isPlayBack()) {
                false
            } else {
                userPlanData.isQuickAsk
            }
        }

        /**
         * Runs on the main dispatcher and keeps the loading overlay up for the whole upload and
         * post.
         */
        private fun submitQuestion(bitmap: Bitmap): Job {
            return GlobalScope.launch(Dispatchers.Main) {
                LoadingDialogUtils.attach(context)
                    .showLoadingText("上传中")
                // The title is the question text, cut short when it has 20 or more characters.
                val qaStr = if (binding.questionEdit.length() >= 20) {
                    binding.questionEdit.text.toString().substring(0, 19)
                } else {
                    binding.questionEdit.text.toString()
                }
                var imgPath: String? = null
                val result = HttpRequest.requestDataWrapper {
                    // First tries Luban compression to JPEG at quality 65 in the app cache
                    // directory. Any exception is printed and becomes null.
                    var imgFile: File? = try {
                        Luban.with()
                            .load(bitmap)
                            .setOutPutDir(PathUtils.getAppCacheDir(context))
                            .concurrent(true)
                            .useDownSample(false)
                            .format(Bitmap.CompressFormat.JPEG)
                            .ignoreBy(100L).quality(65)
                            .get() as File?
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    // If compression fails, the bitmap is saved directly as a quality-80 JPEG
                    // named after the current time. If that save also fails, an ApiException with
                    // code 1007 stops the request.
                    if (imgFile == null) {
                        val savePath = PathUtils.getAppCacheDir(MainApplication.getInstance()) + "/" + TimeUtils.nowMillis() + ".jpg"
                        if (!BitmapUtils.saveJpeg(bitmap, 80, savePath)) {
                            throw ApiException(1007, "图片保存失败")
                        }
                        imgFile = File(savePath)
                    }
                    val ossFileService =
                        OssFileService()
                    // Uploads the file to the "qa" folder. Its returned data is the image path
                    // that is then posted and passed to the success callback.
                    val response = ossFileService.upload(
                        Uri.fromFile(File(imgFile.absolutePath)),
                        "qa",
                        MainApplication.getInstance()
                    )
                    if (response.isSuccess) {
                        imgPath = response.data
                        val params = createQaParams(
                            qaStr,
                            response.data!!,
                            imgFile.length()
                        )
                        // The cast only removes the nullable value type of the map so it can be
                        // passed to addAsk.
                        @Suppress("UNCHECKED_CAST")
                        ServiceLocator.create(LessonApi::class.java).addAsk(params as Map<String, Any>)
                    } else {
                        // An upload failure throws before any question is posted.
                        throw ApiException(1007, "图片上传失败")
                    }
                }
                // The overlay is closed before either outcome is shown.
                LoadingDialogUtils.dismiss()
                if (result.isSuccess) {
                    val data = result.data
                    // The remaining count is taken as 3 minus qaReccount from the reply, so a
                    // qaReccount of 1 gives 2. A missing reply gives 3.
                    val askNum = 3 - (data?.qaReccount ?: 0)
                    onSketchAskSuccess(askNum, qaStr, imgPath ?: "", data?.questionId ?: 0, section.sectionId ?: "")
                    // oldAskTime holds the user ID, which keys the per-user "last ask" time and
                    // the "has viewed reservation" flag.
                    val oldAskTime = UserUtils.instance().user.userID
                    SpHelper.putLong(
                        "lastAskTime$oldAskTime",
                        TimeUtils.nowMillis()
                    )
                    val viewReservation =
                        SpHelper.getBoolean("has_view_reservation$oldAskTime", false)
                    // The reservation prompt appears only if it has not been shown to this user
                    // before, the subject supports quick ask, the course is free and the app is
                    // not in the foreground. In every other case the dialog closes with a success
                    // toast.
                    if (!viewReservation && userPlanData.isQuickSubject && section.isFreeCourse() && !AppStatusHelper.isInForeground()) {
                        showAskSuccessDialog()
                    } else {
                        dialog.dismiss()
                        ToastUtil.show("提交成功")
                    }
                } else {
                    // On failure with no quota left, the quota prompt is shown. Otherwise the
                    // server's message is shown, if it has one.
                    if (userPlanData.userAskQaRec <= 0) {
                        showQuotaExceededDialog()
                    } else {
                        result.error?.errorMsg?.let {
                            ToastUtil.showError(it)
                        }
                    }
                }
            }
        }

        private fun showAskSuccessDialog() {
            context.let {
                AlertDialogBuilder.Builder(it)
                    .setTitle("提问成功")
                    .setMessage("你可以到【我的】-【我的预约】模块提前预约快速答疑，预约快速答疑，数理化英可享受10-30分钟快速答疑，提问不限题目数量")
                    .setCancelable(true)
                    .setPositiveButton("去预约") { d, w ->
                        goToMyReserve(this, d, w)
                    }
                    .setNegativeButton("暂不预约") { d, w ->
                        dismissOnLater(this, d, w)
                    }
                    .create()
                    .show()
                // The flag is written as soon as the prompt is shown, so later successful asks by
                // this user skip the prompt whichever button is pressed.
                val key =
                    "has_view_reservation" + UserUtils.instance().user.userID
                SpHelper.putBoolean(key, true)
            }
        }

        /**
         * Its confirm button closes the whole sketch dialog. Cancel has no listener, so only the
         * prompt closes.
         */
        private fun showQuotaExceededDialog() {
            context.let {
                AlertDialogBuilder.Builder(it)
                    .setTitle(R.string.prompt)
                    .setMessage(
                        "当前时间为非快速答疑的预约时间，你本科目今天的提问名额已经用完，该题目无法提问"
                    )
                    .setCancelable(true)
                    .setPositiveButton("确定") { d, w ->
                        dismissOnOk(this, d, w)
                    }
                    .setNegativeButton("取消", null)
                    .create()
                    .show()
            }
        }
    }

    /**
     * The visible frame of the decor view is compared with the screen height. A gap of more than
     * 100 px counts as an open keyboard.
     */
    private fun isKeyboardVisible(): Boolean {
        val screenHeight = DensityUtil.getScreenHeight(context)
        val rect = Rect()
        window?.decorView?.getWindowVisibleDisplayFrame(rect)
        return screenHeight - rect.bottom > 100
    }

    /**
     * Positions are window coordinates taken from getLocationInWindow, and a touch exactly on an
     * edge counts as outside. A null group counts as not outside.
     */
    open fun isTouchOutsideGroup(group: ViewGroup?, event: MotionEvent): Boolean {
        if (group == null) {
            return false
        }
        val groupLocation = intArrayOf(0, 0)
        group.getLocationInWindow(groupLocation)
        val groupLeft = groupLocation[0]
        val groupTop = groupLocation[1]
        val groupBottom = groupLocation[1] + group.height
        val groupRight = groupLocation[0] + group.width
        return event.x <= groupLeft || event.x >= groupRight || event.y <= groupTop || event.y >= groupBottom
    }

    /**
     * This is the strict opposite of the edge test above, so edge points count as not inside. A
     * null view is never inside.
     */
    private fun isTouchInsideView(view: View?, event: MotionEvent): Boolean {
        if (view == null) {
            return false
        }
        val viewLocation = intArrayOf(0, 0)
        view.getLocationInWindow(viewLocation)
        val viewLeft = viewLocation[0]
        val viewTop = viewLocation[1]
        val viewBottom = viewLocation[1] + view.height
        val viewRight = viewLocation[0] + view.width
        return event.x > viewLeft && event.x < viewRight && event.y > viewTop && event.y < viewBottom
    }

    /**
     * Overrides BaseDialog to return true for this dialog.
     */
    override fun isTrackingEnabled(): Boolean {
        return true
    }

    /**
     * Only ACTION_DOWN is checked. Moves and ups always pass through to the normal dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            var outerView: ViewGroup? = null
            if (view != null) {
                // The area tested is the focused view's parent, so taps near the input box keep
                // the keyboard open.
                outerView = view.parent as ViewGroup
            }
            // Taps on the title back button are left out, so a single tap still reaches its
            // discard check while the keyboard is up.
            val backView = findViewById<View>(R.id.title_back_tv)
            if (isKeyboardVisible() && isTouchOutsideGroup(outerView, ev) && !isTouchInsideView(
                    backView,
                    ev
                )
            ) {
                KeyboardUtils.hideKeyboard(view as EditText)
                // Returning true consumes the tap: it only hides the keyboard and never reaches
                // the views underneath.
                return true
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun resumeStats() {
        timeStatsUtils.resume()
    }

    override fun pauseStats() {
        timeStatsUtils.pause()
    }

    /**
     * After the base dismiss, the question timer is paused, so time spent outside the dialog is
     * not counted.
     */
    override fun dismiss() {
        super.dismiss()
        pauseStats()
    }
}
