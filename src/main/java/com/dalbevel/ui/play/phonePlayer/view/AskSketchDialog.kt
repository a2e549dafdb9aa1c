/*
 * A full-screen dialog in which the user draws over a bitmap with a SketchView, types a question
 * and submits both as one ask request. Builder owns all state: it inflates the layout, wires every
 * button to its own onClick, and keeps the tool, shape and paint choices in ObservableInts that
 * the layout binds to. On submit it compresses or saves the sketch to a JPEG, uploads it, posts a
 * map built from the Section, and reports the server's answer through onSketchAskSuccess. A
 * TimeStatsUtils timer is started in create() and shared with the dialog, which pauses it on
 * dismiss and onPause and resumes it on onResume; its duration becomes qaTime.
 */
package com.dalbevel.ui.play.phonePlayer.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableInt
import androidx.lifecycle.lifecycleScope
import com.forjrking.lubankt.Luban
import com.zenvaro.http.HttpRequest
import com.zenvaro.http.exception.ApiException
import com.zenvaro.jd100.R
import com.dalbevel.MainApplication
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.UserPlanData
import com.dalbevel.model.getSubjectTypeById
import com.dalbevel.model.video.Section
import com.dalbevel.utils.OssFileService
import com.dalbevel.utils.dpToPx
import com.dalbevel.widget.sketch.SketchView
import app.dialog3.InputGuideDialog
import app.dialog4.CustomAlertDialog
import app.dialog4.FullScreenDialog
import app.dialog4.LoadingManager
import app.common.DeviceInfo
import app.databinding.CourseCardBinding2
import app.network.ApiService
import app.play.support.PlanParamsHelper
import app.util2.BitmapUtils
import app.util2.FileUtils
import app.util2.TimeUtil
import app.util2.ClickThrottle
import result.RetrofitClient
import app.util2.ToastUtils
import app.listen.TimeStatsUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The question text of dialog_ask_sketch (slot 2 of the binding, tapped to edit, read on submit). */
private val CourseCardBinding2.contentTv: AppCompatTextView get() = subtitleText

/**
 * The constructor is protected, so instances come from Builder.create(), which is also the only
 * place timeStatsUtils is assigned.
 */
open class AskSketchDialog protected constructor(context: Context) :
    FullScreenDialog(context, R.style.DialogTheme_BottomIn) {

    /**
     * Lateinit: dismiss, onPause and onResume read it, so calling them on a dialog not built
     * through create() throws UninitializedPropertyAccessException.
     */
    private lateinit var timeStatsUtils: TimeStatsUtils

    class Builder(
        private val context: AppCompatActivity,
        private val section: Section,
        private val listenTime: Int,
        private var bitmap: Bitmap?,
        private val userPlanData: UserPlanData?,
        private val askFrom: Int,
        private val timeStatsUtils: TimeStatsUtils,
        private val onSketchAskSuccess: (Int, String, String, Int, String) -> Unit
    ) : View.OnClickListener {
        /**
         * The dialog is constructed with the builder, but it gets its content view only when
         * create() runs.
         */
        private val dialog = AskSketchDialog(context)
        private lateinit var binding: CourseCardBinding2
        /**
         * Set only by the input dialog's submit callback; the back button reads it to decide
         * whether to ask before discarding.
         */
        private var content: String? = null
        /**
         * 1 while drawing (color and shape tools), 2 while the eraser is active.
         */
        private val mainTool = ObservableInt(1)
        /**
         * Index of the chosen paint button: 1 white, 2 black, 3 red, 4 yellow, 5 green, 6 blue,
         * matching the calls in onClick.
         */
        private val paintIndex = ObservableInt(6)
        private val paintColor = ObservableInt(0xff0090f0.toInt())
        /**
         * 0 once the user drags or picks the eraser, 1 after color_ll, 2 after shape_ll.
         */
        private val subTool = ObservableInt(1)
        /**
         * UI shape code 1 to 4; updateShapeTool translates it to the SketchView code, which uses a
         * different order.
         */
        private val shapeType = ObservableInt(1)

        fun create(): AskSketchDialog {
            val inflater = LayoutInflater.from(context)
            binding = DataBindingUtil.inflate(
                inflater,
                R.layout.dialog_ask_sketch, null, false
            )
            with(dialog) {
                setContentView(binding.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                setCancelable(false)
                setCanceledOnTouchOutside(false)
            }

            // The sketch starts from the passed bitmap; a null bitmap is handed to SketchView
            // unchanged.
            binding.sketchView.setSrcBitmap(bitmap)
            binding.sketchView.setPaintSize(2f.dpToPx())
            binding.sketchView.setEraserSize(20f.dpToPx())

            // Runs after binding is assigned, because setPaintColor touches views; it uses the
            // same index and color pair as the paint_blue button.
            setPaintColor(6, 0xff0090f0.toInt())
            with(binding) {
                // The observables go to the layout through the binding's setters, so later set()
                // calls update the bound views without further code here.
                binding.setSelectedIndex(mainTool)
                binding.setPosition(paintColor)
                binding.setProgress(subTool)
                binding.setState(shapeType)
                binding.setCount(paintIndex)

                binding.setClickHandler(this@Builder)
                playImage.setOnClickListener(this@Builder)

                // The timer starts when the dialog is built, not when it is shown, so qaTime
                // includes any time between create() and show().
                timeStatsUtils.start()
                sketchView.setSketchListener(object : SketchView.SketchListener {
                    override fun onTouchStart() {

                    }

                    // Dragging on the canvas clears subTool to 0, the same value the eraser sets.
                    override fun onTouchMove() {
                        subTool.set(0)
                    }

                    override fun onTouchUp(isStick: Boolean) {

                    }

                    override fun onPathAdded() {}

                })
                // Shows the remaining question count, or 0 when userPlanData is null; nothing here
                // refreshes it after a submit.
                statusText.text = "你本科目还可以问${userPlanData?.userAskQaRec ?: 0}个问题"
            }

            // The dialog gets the same timer instance, so its pause and resume calls act on the
            // timer that submitQuestion reads.
            dialog.timeStatsUtils = timeStatsUtils
            return dialog
        }

        /**
         * Keeps the observable state, the back icon tint, the title text color and the SketchView
         * pen in step for one palette choice.
         */
        private fun setPaintColor(index: Int, color: Int) {
            paintIndex.set(index)
            paintColor.set(color)
            binding.backImage.imageTintList = ColorStateList.valueOf(color)
            binding.sketchView.setPaintColor(color)
            binding.titleText.setTextColor(paintColor.get())
        }

        /**
         * Single handler for every clickable view in the layout plus playImage; a tap is dropped
         * while ClickThrottle reports its 500 ms window as active for this fixed key.
         */
        override fun onClick(view: View) {
            if (ClickThrottle.isThrottled(
                    "com/dalbevel/ui/play/phonePlayer/view/AskSketchDialog\$BuilderonClick(Landroid/view/View;)V",
                    500L
                )
            ) return;
            when (view.id) {
                R.id.title_back_tv -> {
                    // The dialog closes without asking only when the sketch has no save path and
                    // no question text was entered; otherwise a confirmation alert guards the
                    // discard.
                    val noSavePath = binding.sketchView.savePath.isEmpty()
                    if (noSavePath && content.isNullOrBlank()) {
                        dialog.dismiss()
                    } else {
                        CustomAlertDialog.AlertDialogBuilder(context)
                            .setMessage("你还有未编辑完的问题，确定放弃编辑吗？")
                            .setNegativeButton(R.string.cancel) { _, _ -> }
                            .setPositiveButton(R.string.confirm) { _, _ ->
                                dialog.dismiss()
                            }.create().show()
                    }
                }

                // Each shape button stores the UI code and sets the SketchView code directly; line
                // is 1 to 0, arrow 2 to 3, circle 3 to 1, rectangle 4 to 2.
                R.id.shape_line -> {
                    shapeType.set(1)
                    binding.sketchView.setShapeType(0)
                    binding.arrowImage.setImageResource(R.drawable.ic_paint_line_outline)
                }

                R.id.shape_arrow -> {
                    shapeType.set(2)
                    binding.sketchView.setShapeType(3)
                    binding.arrowImage.setImageResource(R.drawable.ic_paint_arrow_outline)
                }

                R.id.shape_circle -> {
                    shapeType.set(3)
                    binding.sketchView.setShapeType(1)
                    binding.arrowImage.setImageResource(R.drawable.ic_paint_circle_outline)
                }

                R.id.shape_rectangle -> {
                    shapeType.set(4)
                    binding.sketchView.setShapeType(2)
                    binding.arrowImage.setImageResource(R.drawable.ic_paint_rectangle_outline)
                }

                R.id.paint_white -> setPaintColor(1, 0xffffffff.toInt())
                R.id.paint_red -> setPaintColor(3, 0xfff73212.toInt())
                R.id.paint_green -> setPaintColor(5, 0xff92d202.toInt())
                R.id.paint_yellow -> setPaintColor(4, 0xffffff00.toInt())
                R.id.paint_black -> setPaintColor(2, 0xff000000.toInt())
                R.id.paint_blue -> setPaintColor(6, 0xff0090f0.toInt())
                R.id.undo_ll -> {
                    binding.sketchView.undo()
                }

                // Switches the SketchView to draw mode 1, which is used only for the eraser; the
                // pen and shape branches restore mode 0.
                R.id.eraser_ll -> {
                    mainTool.set(2)
                    subTool.set(0)
                    binding.sketchView.setDrawMode(1)
                }

                // Returning to the pen re-applies the stored shape, because the SketchView shape
                // type is not kept in this builder apart from shapeType.
                R.id.color_ll -> {
                    mainTool.set(1)
                    subTool.set(1)
                    binding.sketchView.setDrawMode(0)
                    updateShapeTool()
                }

                R.id.shape_ll -> {
                    mainTool.set(1)
                    subTool.set(2)
                    binding.sketchView.setDrawMode(0)
                    updateShapeTool()
                }

                // Opens the text input dialog seeded with the current content; on submit the text
                // is stored and shown in contentTv, which submit_tv later reads.
                R.id.content_tv -> {

                    AskSketchInputDialog.Builder2(context, content,
                        object : AskSketchInputDialog.SubmitListener {
                            override fun submit(content: String) {
                                this@Builder.content = content
                                binding.contentTv.setText(content)
                            }

                        }).create().show()

                    // 满足条件时显示输入法引导弹框
                    if (DeviceInfo.isT8Device() && !DataStoreProperty.alert_input_warm_tips) {
                        (
                                InputGuideDialog.InputGuideBuilder(context)
                                .create()
                                )?.show()
                    }
                }

                // The checks run in order: more than 500 characters, then empty text, then a quota
                // of zero or a null userPlanData, and only then the upload.
                R.id.submit_tv -> {
                    if (binding.contentTv.length() > 500) {
                        ToastUtils.showWarning("最多提交500字")
                        return
                    }
                    val text = binding.contentTv.text
                    if (text.isNullOrEmpty()) {
                        ToastUtils.showWarning("提问内容不能为空")
                        return
                    } else if ((userPlanData?.userAskQaRec ?: 0) <= 0) {
                        showQuotaExhaustedDialog()
                    } else {
                        // The SketchView bitmap is the drawing as shown, background plus strokes,
                        // and it is what gets uploaded.
                        val bitmap = binding.sketchView.bitmap
                        submitQuestion(bitmap)
                    }
                }
            }
        }

        /**
         * Maps shapeType to the SketchView code; for example shapeType 2 (arrow) becomes
         * setShapeType(3), and any value outside 1 to 4 leaves the view unchanged.
         */
        private fun updateShapeTool() {
            when (shapeType.get()) {
                1 -> binding.sketchView.setShapeType(0)
                2 -> binding.sketchView.setShapeType(3)
                3 -> binding.sketchView.setShapeType(1)
                4 -> binding.sketchView.setShapeType(2)
            }
        }

        /**
         * The negative button also dismisses the sketch dialog, so the drawing is lost; the
         * positive button has no listener.
         */
        private fun showQuotaExhaustedDialog() {
            CustomAlertDialog.AlertDialogBuilder(context)
                .setTitle(R.string.prompt)
                .setMessage("你本科目今天的提问名额已经用完，该题目无法提问")
                .setAutoDismiss(true)
                .setNegativeButton("确定") { _, _ ->
                    dialog.dismiss()
                }
                .setPositiveButton("取消", null)
                .create()
                .show()
        }

        /**
         * Launched on the main dispatcher of the activity's lifecycleScope, so the work stops if
         * the activity is destroyed.
         */
        private fun submitQuestion(bitmap: Bitmap) = context.lifecycleScope.launch(Dispatchers.Main) {
            LoadingManager.attach(context).showLoadingText("上传中")

            // 标题最多取内容的前19个字
            val title =
                if (binding.contentTv.length() > 19) binding.contentTv.text.subSequence(
                    0, 19
                ).toString() else binding.contentTv.text.toString()
            // Captured inside the request block so the callback can receive the uploaded image
            // URL, or an empty string if the block failed before setting it.
            var url: String? = null
            val dataWrapper = HttpRequest.requestDataWrapper {
                var file: File? = null
                try {
                    // Luban compresses to JPEG at quality 65 in the app's file directory; any
                    // exception is printed and leaves file null so that the fallback below runs.
                    file = Luban.with().load(bitmap)
                        .setOutPutDir(FileUtils.getDirPath(context))
                        .concurrent(true).useDownSample(false)
                        .format(Bitmap.CompressFormat.JPEG)
                        .ignoreBy(100L).quality(65)
                        .get()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Fallback: writes the bitmap at quality 80 to a file named by server time in
                // milliseconds; a failed write throws ApiException 1007, which ends the block
                // before any upload.
                if (file == null) {
                    val dirPath = FileUtils.getDirPath(MainApplication.getInstance())
                    val file1 =
                        "${dirPath}/${TimeUtil.getServerTimeMillis()}.jpg"
                    if (!BitmapUtils.saveJpeg(bitmap, 80, file1)) {
                        throw ApiException(1007, "图片保存失败")
                    }
                    file = File(file1)
                }
                val fileService = OssFileService()
                val uri = Uri.fromFile(File(file.absolutePath))
                // Uploads under the "qa" category; a failed upload throws ApiException 1007, so
                // addAsk is only called with a valid image URL.
                val fileRes = fileService.upload(uri, "qa", MainApplication.getInstance())
                if (fileRes.isSuccess) {
                    val loadUrl = fileRes.data()
                    url = loadUrl
                } else {
                    throw ApiException(1007, "图片上传失败")
                }
                // The course fields depend on the section kind: plan courses send grade, subject
                // name and trainingId, custom learning sends grade, customCourseId and subject
                // name, and any other section sends only courseId.
                val jsonMap = mutableMapOf<String, Any>()
                if (section.isPlanCourse()) {
                    jsonMap["gradeName"] = section.gradeName ?: ""
                    jsonMap["subjectName"] = getSubjectTypeById(section.subjectId).subjectName
                    jsonMap["trainingId"] = section.trainingId
                } else if (section.isCustomLearn()) {
                    jsonMap["gradeName"] = section.gradeName ?: ""
                    jsonMap["customCourseId"] = section.customPlayId
                    jsonMap["subjectName"] = getSubjectTypeById(section.subjectId).subjectName
                } else {
                    jsonMap["courseId"] = section.salesCourseGuid
                }
                jsonMap["title"] = title
                jsonMap["content"] = binding.contentTv.text.toString()
                jsonMap["sectionId"] = section.video?.cellChildRef ?: ""
                // listenTime fills both listenTime and listenFrame.
                jsonMap["listenTime"] = listenTime
                jsonMap["listenFrame"] = listenTime
                jsonMap["qaTime"] = timeStatsUtils.getDuration()
                PlanParamsHelper.putPlanParams(jsonMap)
                // deviceType is 7 for plan courses and 5 for every other section kind.
                jsonMap["deviceType"] = if (section.isPlanCourse()) 7 else 5
                jsonMap["imageUrl"] = fileRes.data()!!
                jsonMap["imageSize"] = file.length()
                jsonMap["businessType"] = section.businessTypeAuthType()
                jsonMap["originType"] = section.video?.cellChildRefType ?: 0
                jsonMap["lessonRand"] = section.lessonRand
                jsonMap["askFrom"] = askFrom
                jsonMap["cellRand"] = section.cellRand
                jsonMap["sectionRef"] = section.video?.sectionRef ?: ""
                RetrofitClient.getService(ApiService::class.java).addAsk(jsonMap)
            }
            // The loading overlay is removed after the request whatever its outcome.
            LoadingManager.dismiss()
            // On success the callback gets the new remaining count (default 0), the title, the
            // image URL, the question id (default 0) and the sectionId, and only then is the
            // dialog dismissed.
            if (dataWrapper.isSuccess) {
                val data = dataWrapper.data()
                onSketchAskSuccess.invoke(
                    data?.qaReccount ?: 0,
                    title,
                    url ?: "",
                    data?.questionId ?: 0,
                    section.sectionId
                )
                dialog.dismiss()
                ToastUtils.show("提交成功")
            } else {
                // A failure with the local quota at 0 or below shows the quota dialog instead of
                // the server message; the local quota is the value from build time.
                if ((userPlanData?.userAskQaRec ?: 0) <= 0) {
                    showQuotaExhaustedDialog()
                } else {
                    dataWrapper.exception()?.errorMsg?.let {
                        ToastUtils.showError(it)
                    }
                }
            }
        }
    }

    /**
     * Dismissing also pauses the shared timer through onPause.
     */
    override fun dismiss() {
        super.dismiss()
        onPause()
    }

    /**
     * Pauses the timer whose duration is sent as qaTime, so time spent away from the dialog is not
     * counted.
     */
    override fun onPause() {
        super.onPause()
        timeStatsUtils.pause()
    }

    /**
     * Resumes the same timer that onPause paused.
     */
    override fun onResume() {
        super.onResume()
        timeStatsUtils.resume()
    }

    override fun isFullScreen(): Boolean {
        return true
    }
}
