/*
 * Shows a full-screen, bottom-in dialog where the user draws on a captured bitmap, writes question
 * text and submits both as a question. The nested Builder inflates the layout, wires the sketch
 * tools to observable fields bound into the layout, and hands the shared TimeStatsUtils to the
 * dialog. The dialog pauses and resumes that timer as it hides and shows. On submit, the drawing
 * is compressed and uploaded, then posted with the section's fields. The Builder decides from the
 * user's plan data whether the question takes the quick-answer path or uses up the per-subject
 * quota.
 */
package com.dalbevel.ui.player.view

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableInt
import app.network.ApiService
import app.util2.ClickThrottle as ClickFilter
import com.forjrking.lubankt.Luban
import com.zenvaro.http.HttpRequest
import com.zenvaro.http.exception.ApiException
import com.zenvaro.jd100.R
import com.dalbevel.MainApplication
import com.dalbevel.model.AddQuestionResult
import com.dalbevel.model.UserPlanData
import com.dalbevel.model.getSubjectTypeById
import com.dalbevel.model.video.Section
import com.dalbevel.ui.usercenter.MyReserveActivity
import com.dalbevel.utils.OssFileService
import com.dalbevel.widget.sketch.SketchView
import config.AppConfig
import app.common.MmkvStore as SpUtils
import databinding.DialogAskSketchBinding
import dialogs.BaseDialog
import app.dialog4.CustomAlertDialog as CommonDialog
import app.dialog4.LoadingDialog
import dialog.InputTextDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import result.RetrofitClient as ApiClient
import prefs.AskPreferences
import app.listen.TimeStatsUtils
import tips.InputWarmTipsDialog
import app.util2.ToastUtils
import app.util2.DensityUtils
import app.util2.FileUtils
import utils.ImageUtils
import app.util2.TimeUtil as TimeUtils
import java.io.File
import java.util.Date

/**
 * 手写板提问
 */
open class AskSketchDialog protected constructor(context: Context) :
    BaseDialog(context, R.style.DialogTheme_BottomIn) {
    /**
     * Assigned only at the end of Builder.build(). Showing or dismissing a dialog that was not
     * built that way throws UninitializedPropertyAccessException.
     */
    private lateinit var timeStatsUtils: TimeStatsUtils

    /**
     * Runs onDialogHide after the base dismissal, so the answering-time timer is paused whenever
     * the dialog is dismissed.
     */
    override fun dismiss() {
        super.dismiss()
        onDialogHide()
    }

    override fun onDialogHide() {
        super.onDialogHide()
        timeStatsUtils.pause()
    }

    override fun onDialogShow() {
        super.onDialogShow()
        timeStatsUtils.resume()
    }

    override fun isFullScreen(): Boolean = true

    /**
     * Collects the section, listen position, source bitmap and plan data, then produces a
     * configured dialog through build(). onSketchAskSuccess receives the remaining question count,
     * title, uploaded image URL, question id and section id.
     */
    class Builder(
        private val context: AppCompatActivity,
        private val section: Section,
        private val listenTime: Int,
        private var bitmap: Bitmap?,
        private val userPlanData: UserPlanData?,
        private val askFrom: Int = 1,
        private val timeStatsUtils: TimeStatsUtils,
        private val onSketchAskSuccess: (Int, String, String, Int, String) -> Unit
    ) : View.OnClickListener {
        /**
         * Created eagerly. This is possible because the nested class may call the protected
         * constructor.
         */
        private var dialog: AskSketchDialog = AskSketchDialog(context)
        private lateinit var binding: DialogAskSketchBinding
        /**
         * The layout reads these observables. The defaults match the initial drawing state: pen
         * tool, shape option panel 1, paint index 6 and the shape code 1 that maps to sketch shape
         * 0.
         */
        private var toolType = ObservableInt(1)
        private var paintIndex = ObservableInt(6)
        private var paintColor =
            ObservableInt(0xFF0090F0.toInt())
        private var toolOption = ObservableInt(1)
        private var shapeType = ObservableInt(1)
        /**
         * Holds the text from the input dialog. The back button uses it to decide whether there
         * are unsaved edits.
         */
        private var questionText: String? = null

        /**
         * Must be called before the dialog is shown. It also starts the shared timer, so time
         * spent answering is counted from this call.
         */
        fun build(): AskSketchDialog {
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.dialog_ask_sketch, null,
                false
            )
            dialog.setContentView(
                binding.root, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            binding.sketchView.setSrcBitmap(bitmap)
            binding.sketchView.setPaintSize(DensityUtils.dp2px(context, 2f))
            binding.sketchView.setEraserSize(DensityUtils.dp2px(context, 20f))
            // Applies the same index and color the paint_blue button selects, so the views match
            // the default paintColor value.
            selectPaint(6, 0xFF0090F0.toInt())
            binding.setToolType(toolType)
            binding.setPaintColor(paintColor)
            binding.setToolOption(toolOption)
            binding.setShapeType(shapeType)
            binding.setPaintIndex(paintIndex)
            binding.setClickListener(this)
            binding.titleBackTv.setOnClickListener(this)
            timeStatsUtils.start()
            binding.sketchView.setSketchListener(object : SketchView.OnSketchListener {
                override fun onDrawEnd() = Unit
                // Any new stroke resets toolOption to 0, the same value the eraser sets.
                override fun onDrawStart() {
                    toolOption.set(0)
                }

                override fun onDrawCancel() = Unit

            })
            // In quick-answer mode the tip gives the response window. Otherwise it shows the
            // remaining question count, or 0 when there is no plan data.
            binding.tipsTv.text = if (isQuickAnswerAllowed()) {
                " 当前为快速答疑,问题很快解答\n(10-30分钟内回答)"
            } else if (section.isPlanCourse()) {
                "你本科目还可以问${userPlanData?.userAskQaRec ?: 0}个问题"
            } else {
                "你本科目还可以问${userPlanData?.userAskQaRec ?: 0}个问题"
            }
            dialog.timeStatsUtils = timeStatsUtils
            return dialog
        }

        /**
         * Maps the layout's shape code to the SketchView shape code: 1→0, 2→3, 3→1, 4→2. This is
         * the same mapping the individual shape buttons use, so switching back to pen or shape
         * mode restores the last chosen shape.
         */
        private fun updateSketchShape() {
            when (shapeType.get()) {
                1 -> binding.sketchView.setDrawShape(0)
                2 -> binding.sketchView.setDrawShape(3)
                3 -> binding.sketchView.setDrawShape(1)
                4 -> binding.sketchView.setDrawShape(2)
            }
        }

        /**
         * Confirming dismisses the whole ask dialog, so the drawing is discarded.
         */
        private fun showNoQuotaDialog() {
            CommonDialog.Builder(context).setTitle(R.string.prompt)
                .setMessage("当前时间已经超过快速答疑的预约时间，你本科目今天的提问名额已经用完，该题目无法提问")
                .setCancelable(true)
                .setPositiveButton("确定") { _, _ -> dialog.dismiss() }.setNegativeButton("取消", null)
                .build().show()
        }

        private fun showSuccessDialog() {
            CommonDialog.Builder(context).setTitle("提问成功")
                .setMessage("你可以到【我的】-【我的预约】模块提前预约快速答疑，预约快速答疑，数理化英可享受10-30分钟快速答疑，提问不限题目数量")
                .setCancelable(true)
                .setPositiveButton("去预约") { _, _ ->
                    val intent = Intent(
                        context,
                        MyReserveActivity::class.java
                    )
                    context.startActivity(intent)
                    dialog.dismiss()
                }.setNegativeButton("暂不预约") { _, _ -> dialog.dismiss() }
                .build().show()
            // The flag is set as soon as the dialog opens, whatever button is pressed. The tip is
            // therefore offered at most once per stored preference.
            AskPreferences.setShownReserveTip(true)
        }

        /**
         * Runs on the main dispatcher. The network and compression work happens inside
         * HttpRequest.request, and the loading dialog is closed before the result is handled.
         */
        private fun submitQuestion(bitmap: Bitmap) = GlobalScope.launch(Dispatchers.Main) {
            LoadingDialog.with(context).show("上传中")
            // The title is the first 19 characters once the text reaches 20 characters. For
            // example, a 25-character question yields a 19-character title, and a 19-character one
            // is used whole.
            val title = if (binding.contentTv.length() >= 20) {
                binding.contentTv.text.subSequence(0, 19).toString()
            } else {
                binding.contentTv.text.toString()
            }
            // Captured inside the request block so the success callback can pass on the uploaded
            // image URL.
            var url: String? = null
            val dataWrapper = HttpRequest.request {
                val imageFile = try {
                    // Compresses to JPEG quality 65 in the cache directory. Any exception, or a
                    // null result, falls through to the plain-save path below.
                    Luban.with().load(bitmap)
                        .setOutPutDir(FileUtils.getCachePath(context))// 缓存压缩图片路径
                        .concurrent(true)
                        .useDownSample(false)
                        .format(Bitmap.CompressFormat.JPEG)
                        .ignoreBy(100L)
                        .quality(65)
                        .get()
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                    ?: let {
                        // The fallback writes the bitmap at quality 80 to a cache file named by
                        // the current time. A failed write aborts the request with an
                        // ApiException, which HttpRequest reports as an error result.
                        val path =
                            FileUtils.getCachePath(MainApplication.getInstance()) + "/" + TimeUtils.currentTime() + ".jpg"
                        val save = ImageUtils.saveBitmap(bitmap, 80, path)
                        if (save) {
                            File(path)
                        } else {
                            throw ApiException(1007, "图片保存失败")
                        }
                    }
                val ossFileService = OssFileService()
                val result = ossFileService.uploadFile(
                    Uri.fromFile(
                        File(
                            imageFile.absolutePath
                        )
                    ),
                    "qa", MainApplication.getInstance()
                )
                // A failed upload is also turned into ApiException 1007, so no question is posted
                // without an image URL.
                if (!result.isSuccess()) {
                    throw ApiException(1007, "图片上传失败")
                }
                url = result.getData()
                // Recomputed at upload time rather than reused from the click check, so the
                // current time decides the mode.
                val isQuickAnswer = isQuickAnswerAllowed()
                val map = mutableMapOf<String, Any?>()
                // Plan courses identify the question by grade, subject name and training id. Other
                // courses send only the sales course id.
                if (section.isPlanCourse()) {
                    map["gradeName"] = section.gradeName ?: ""
                    map["subjectName"] = section.subjectId.getSubjectTypeById().subjectName
                    map["trainingId"] = section.trainingId
                } else {
                    map["courseId"] = section.salesCourseGuid
                }
                map["title"] = title
                map["content"] = binding.contentTv.text.toString()
                map["sectionId"] = section.video?.cellChildRef ?: ""
                // The same listen position is sent as both listenTime and listenFrame.
                map["listenTime"] = listenTime
                map["listenFrame"] = listenTime
                // The duration comes from the timer started in build() and paused while the dialog
                // is hidden.
                map["qaTime"] = timeStatsUtils.getDuration()
                // Each of these three codes depends on one condition. planType and sourceType
                // depend on the quick-answer decision, and deviceType depends on whether the
                // section is a plan course.
                map["planType"] = if (isQuickAnswer) {
                    2
                } else {
                    0
                }
                map["sourceType"] = if (isQuickAnswer) {
                    2
                } else {
                    4
                }
                map["deviceType"] = if (section.isPlanCourse()) {
                    7
                } else {
                    5
                }
                map["imageUrl"] = result.getData()!!
                map["imageSize"] = imageFile.length()
                map["businessType"] = section.businessTypeAuthType()
                map["originType"] = section.video?.cellChildRefType ?: 0
                map["lessonRand"] = section.lessonRand
                map["askFrom"] = askFrom
                map["cellRand"] = section.cellRand
                map["sectionRef"] = section.video?.sectionRef ?: ""
                ApiClient.create(ApiService::class.java).addQuestion(
                    map
                )
            }
            LoadingDialog.dismissLoading()
            // Missing result fields default to 0 in the callback.
            if (dataWrapper.isSuccess()) {
                (dataWrapper.getData() as AddQuestionResult?).apply {
                    onSketchAskSuccess(
                        this?.qaReccount ?: 0,
                        title,
                        url ?: "",
                        this?.questionId ?: 0,
                        section.sectionId
                    )
                }
                val sp = AskPreferences
                sp.setLastAskTime(TimeUtils.currentTime())
                // The reservation tip appears only once, for supported subjects in free courses
                // outside limited mode. Every other success closes the dialog with a toast.
                if (!sp.hasShownReserveTip() && isSubjectSupported() && section.isFreeCourse() && !AppConfig.isLimitedMode()) {
                    showSuccessDialog()
                } else {
                    dialog.dismiss()
                    ToastUtils.showSuccess("提交成功")
                }
            } else {
                // With no plan data the remaining count counts as 0, so any failure then shows the
                // no-quota dialog instead of the server message.
                if (userPlanData?.userAskQaRec ?: 0 <= 0) {
                    showNoQuotaDialog()
                } else {
                    dataWrapper.getError()?.msg?.let {
                        ToastUtils.showError(it)
                    }
                }
            }
        }

        /**
         * 判断当前提问是否走快速答疑
         */
        private fun isQuickAnswerAllowed(): Boolean {
            // Plan courses only qualify while playing back. Otherwise both the time slot and the
            // subject must match.
            if (section.isPlanCourse() && !section.isPlayBack()) {
                return false
            }
            return isInTimeSet() && isSubjectSupported()
        }

        /**
         * 判断当前提问的科目是否支持快速答疑
         */
        private fun isSubjectSupported(): Boolean {
            // Uses a substring search in the fixed comma-joined subject list rather than an exact
            // match.
            val subject = userPlanData?.subject ?: ""
            val subjects = "数学,物理,化学,英语"
            return subjects.indexOf(subject) != -1
        }

        /**
         * 判断当前时间是否在快速答疑的预约时间内
         */
        private fun isInTimeSet(): Boolean {
            // Without any time slots quick answer is never available.
            if (userPlanData?.timeSet.isNullOrEmpty()) return false
            var result = false
            // A slot matches when now lies between its parsed start and end. It must also match
            // the user's center type: for isCenterPc 0 the slot must have centerId 0, otherwise a
            // nonzero centerId and a nonzero isQuickAnswerTime. The loop stops at the first
            // matching slot.
            for (ts in userPlanData?.timeSet!!) {
                result = TimeUtils.isBetween(
                    Date(TimeUtils.currentTime()),
                    TimeUtils.parseDate(ts.startTime, "yyyy-MM-dd HH:mm:ss"),
                    TimeUtils.parseDate(ts.endTime, "yyyy-MM-dd HH:mm:ss")
                ) &&
                        if (userPlanData.isCenterPc == 0) {
                            ts.centerId == 0
                        } else {
                            ts.centerId != 0 &&
                                    ts.isQuickAnswerTime != 0
                        }
                if (result) break
            }
            return result
        }

        override fun onClick(view: View) {
            // Clicks on any control within 500 ms of the previous one, under the same key, are
            // ignored.
            if (ClickFilter.isFastClick(
                    "com/dalbevel/ui/player/view/AskSketchDialog\$BuilderonClick(Landroid/view/View;)V",
                    500L
                )
            ) return
            when (view.id) {
                //橡皮擦
                R.id.eraser_ll -> {
                    // toolType 2 with draw mode 1 is eraser mode. Pen mode uses toolType 1 with
                    // draw mode 0.
                    toolType.set(2)
                    toolOption.set(0)
                    binding.sketchView.setDrawMode(1)
                }
                //绘制形状
                R.id.shape_ll -> {
                    toolType.set(1)
                    toolOption.set(2)
                    binding.sketchView.setDrawMode(0)
                    updateSketchShape()
                }
                //绘制颜色
                R.id.color_ll -> {
                    toolType.set(1)
                    toolOption.set(1)
                    binding.sketchView.setDrawMode(0)
                    updateSketchShape()
                }
                //撤销
                R.id.undo_ll -> {
                    binding.sketchView.undo()
                }
                R.id.paint_white -> selectPaint(1, 0xFFFFFFFF.toInt())
                R.id.paint_black -> selectPaint(2, 0xFF000000.toInt())
                R.id.paint_red -> selectPaint(3, 0xFFFF0000.toInt())
                R.id.paint_yellow ->
                    selectPaint(4, 0xFFFFFF00.toInt())

                R.id.paint_green -> selectPaint(5, 0xFF92D202.toInt())

                R.id.paint_blue -> {
                    selectPaint(6, 0xFF0090F0.toInt())
                }

                R.id.shape_rectangle -> {
                    shapeType.set(4)
                    binding.sketchView.setDrawShape(2)
                    binding.shapeIv.setImageResource(R.drawable.ic_paint_rectangle_outline)
                }
                R.id.shape_circle -> {
                    shapeType.set(3)
                    binding.sketchView.setDrawShape(1)
                    binding.shapeIv.setImageResource(R.drawable.ic_paint_circle_outline)
                }
                R.id.shape_line -> {
                    shapeType.set(1)
                    binding.sketchView.setDrawShape(0)
                    binding.shapeIv.setImageResource(R.drawable.ic_paint_line_outline)
                }
                R.id.shape_arrow -> {
                    shapeType.set(2)
                    binding.sketchView.setDrawShape(3)
                    binding.shapeIv.setImageResource(R.drawable.ic_paint_arrow_outline)
                }
                R.id.title_back_tv -> {
                    // Leaves at once only when nothing has been drawn or saved and no text was
                    // entered. Otherwise the user is asked to confirm.
                    if (binding.sketchView.savePath.isEmpty() && questionText.isNullOrBlank()) {
                        dialog.dismiss()
                    } else {
                        // The cancel-labelled positive button does nothing. The confirm-labelled
                        // negative button discards the question.
                        CommonDialog.Builder(context)
                            .setMessage("你还有未编辑完的问题，确定放弃编辑吗？").setPositiveButton(R.string.cancel) { _, _ -> }
                            .setNegativeButton(R.string.confirm) { _, _ ->
                                dialog.dismiss()
                            }
                            .build().show()
                    }
                }
                R.id.submit_tv -> {
                    // The checks run in order: a length over 500, then empty text, then the quota.
                    // The quota is only checked when the question will not go through quick
                    // answer.
                    if (binding.contentTv.length() > 500) {
                        ToastUtils.showWarning("最多提交500字")
                        return
                    }
                    if (binding.contentTv.text.isNullOrEmpty()) {
                        ToastUtils.showWarning("提问内容不能为空")
                        return
                    }
                    if (!isQuickAnswerAllowed()) {
                        if (userPlanData?.userAskQaRec ?: 0 <= 0) {
                            showNoQuotaDialog()
                            return
                        }
                    }
                    // Uploads the sketch view's current bitmap, including the drawn strokes,
                    // rather than the original source bitmap.
                    submitQuestion(binding.sketchView.bitmap)
                }
                R.id.content_tv -> {
                    // The input dialog opens prefilled with the previous text. Its result is
                    // stored and mirrored into contentTv, which the submit checks read.
                    InputTextDialog.Builder(context, questionText,
                        object : InputTextDialog.OnInputListener {
                            override fun onInput(content: String) {
                                questionText = content
                                binding.contentTv.setText(questionText)
                            }
                        }).build().show()
                    // In limited mode, the warm-tips dialog also appears unless the stored
                    // preference flag is true.
                    if (AppConfig.isLimitedMode()) {
                        SpUtils.getBoolean("alert_input_warm_tips", false).let {
                            if (!it) {
                                InputWarmTipsDialog.Builder(context).build()?.show()
                            }
                        }
                    }
                }
            }
        }

        /**
         * Keeps the bound index and color, the color icon tint, the label color and the actual
         * paint color in step. Every palette button goes through this method.
         */
        private fun selectPaint(index: Int, color: Int) {
            paintIndex.set(index)
            paintColor.set(color)
            binding.colorIv.imageTintList = ColorStateList.valueOf(color)
            binding.sketchView.setPaintColor(color)
            binding.colorTv.setTextColor(color)
        }
    }
}
