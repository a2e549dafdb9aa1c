/*
 * Shows a bottom-sheet dialog that previews a question, with its text and an image, and on submit
 * posts it as a question to be answered by a person for the current course section. Builder.create
 * inflates the layout, makes the dialog non-cancelable, shows the text and loads the image, either
 * through Glide with a size fitted to the screen or through ImageLoader as is. Builder.onClick
 * handles the back and submit views. Submit runs a main-thread coroutine that shows a loading
 * dialog, builds the request from the Builder arguments and the Section, and calls addQuestion.
 * The first success shows a one-time guide dialog and later successes close at once, with
 * onAskSuccess called on both paths. create() must run before any click, because binding is only
 * assigned there.
 */
package com.dalbevel.ui.play.hdplayer.aiask

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.network.ApiService
import app.util2.ClickThrottle as ClickUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.zenvaro.http.HttpRequest
import com.zenvaro.jd100.R
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.getSubjectTypeById
import com.dalbevel.model.video.Section
import com.dalbevel.utils.dp
import com.dalbevel.utils.screenHeight
import com.dalbevel.utils.screenWidth
import app.databinding.ViewAiAskHumanBinding
import dialogs.BaseDialog
import dialogs.GuideDialogBuilder
import dialogs.SkipDialogManager
import app.imageload.ImageLoader
import imagesize.ImageSizeUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import result.RetrofitClient as ApiFactory
import app.util2.ToastUtils as ToastUtil

/**
 * The dialog itself only declares bottom style; all of its content and behaviour come from
 * Builder.
 */
class HumanAskDialog(context: Context) : BaseDialog(context, R.style.DialogTheme_BottomIn) {
    override fun isBottomStyle() = true

    @SuppressLint("CheckResult")
    class Builder(
        private val activity: Activity,
        private var gradeName: String?,
        private var subjectId: Int?,
        private val section: Section,
        private val listenTime: Int,
        private var imgUrl: String,
        private var text: String,
        private var isImage: Boolean = false,
        private val pageType: Int = 1,
        private val messageId: String,
        private val onAskSuccess: (resultCode: Int?, content: String, imgPath: String, id: Int?, sectionId: String) -> Unit,
    ) : View.OnClickListener {
        /**
         * The dialog exists as soon as the Builder is constructed, but it stays empty until
         * create() sets its content view.
         */
        private val dialog = HumanAskDialog(activity)
        /**
         * Assigned only in create(); onClick reads binding.contentTv, so a click before create()
         * would throw.
         */
        private lateinit var binding: ViewAiAskHumanBinding

        fun create(): HumanAskDialog {
            val layoutInflater = LayoutInflater.from(activity)
            binding =
                DataBindingUtil.inflate(layoutInflater, R.layout.view_ai_ask_human, null, false)
            dialog.setContentView(
                binding.root,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            // Neither the back key nor an outside touch closes the dialog. It closes through
            // back_img, a successful submit, or the guide dialog's button.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            binding.contentTv.text = text
            if (isImage)
                Glide.with(activity).load(imgUrl).into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        // These intrinsic sizes are compared against limits taken from the root
                        // view's size in pixels.
                        val orgWidth = resource.intrinsicWidth.dp
                        val orgHeight = resource.intrinsicHeight.dp
                        // Before the first layout pass the root view reports 0. In that case the
                        // screen size stands in, so the limits are never built from zero.
                        val rootLayoutWidth =
                            binding.root.width.let
                            { if (it == 0) screenWidth() else it }
                        val rootLayoutHeight =
                            binding.root.height.let
                            { if (it == 0) screenHeight() else it }
                        // For example, a root that is 1000 wide gives 680 minus 64f.dp. The image
                        // may use only part of the width, with 64f.dp and 78f.dp reserved on each
                        // axis.
                        val maxWidth =
                            0.68.times(rootLayoutWidth) - 64f.dp
                        val maxHeight =
                            rootLayoutHeight - 78f.dp
                        val layoutParams =
                            binding.imageView.layoutParams as ConstraintLayout.LayoutParams
                        layoutParams.run {
                            // An image below both limits keeps its own size. If either side
                            // reaches its limit, ImageSizeUtil computes a size from both limits
                            // and both original sides.
                            if (orgWidth < maxWidth && orgHeight < maxHeight) {
                                width = orgWidth
                                height = orgHeight
                            } else {
                                val size = ImageSizeUtil.calculateWidthHeight(
                                    1,
                                    maxWidth.toInt(),
                                    maxHeight.toInt(),
                                    orgWidth,
                                    orgHeight
                                )
                                width = size.width()
                                height = size.height()
                            }
                            // Clearing dimensionRatio keeps a ratio constraint from the layout
                            // from overriding the explicit width and height set just above.
                            dimensionRatio = null
                        }
                        binding.imageView.layoutParams = layoutParams
                        binding.imageView.setImageDrawable(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
            else ImageLoader.getLoader().load(imgUrl).loadInto(binding.imageView)
            // The layout binds its click handlers to this Builder, which routes them to onClick by
            // view id.
            binding.click = this
            return dialog
        }

        override fun onClick(view: View) {
            // A repeat click under this key within 500 ms is dropped, so submit cannot fire a
            // second request while the first is running.
            if (ClickUtil.isFastClick(
                    "com/dalbevel/ui/play/hdplayer/aiask/HumanAskDialog\$BuilderonClick(Landroid/view/View;)V",
                    500L
                )
            ) return
            when (view.id) {
                R.id.back_img -> dialog.dismiss()
                R.id.submit_tv -> {
                    GlobalScope.launch(Dispatchers.Main) {
                        SkipDialogManager.with(activity).show("")
                        // The title is the start of the question text
                        val content = if (binding.contentTv.text.length >= 20) {
                            binding.contentTv.text.subSequence(0, 19)
                                .toString()
                        } else binding.contentTv.text.toString()
                        val response = HttpRequest.apiRequest {
                            // The grade comes from the Builder, then from the section, and
                            // otherwise is an empty string. The subject id falls back the same way
                            // before it is mapped to a subject name.
                            val gradeName1 = gradeName ?: section.gradeName ?: ""
                            val map = mutableMapOf<String, Any?>().apply {
                                put("gradeName", gradeName1)
                                put(
                                    "subjectName",
                                    (subjectId ?: section.subjectId).getSubjectTypeById().subjectName
                                )
                                // Only one course identifier is sent. A plan course sends
                                // trainingId, a custom-learn section sends customCourseId, and
                                // anything else sends courseId.
                                if (section.isPlanCourse())
                                    put("trainingId", section.trainingId)
                                else if (section.isCustomLearn()) {
                                    put("customCourseId", section.customPlayId)
                                } else {
                                    put("courseId", section.salesCourseGuid)
                                }
                                put("title", content)
                                put("content", binding.contentTv.text.toString())
                                put("sectionId", section.video?.cellChildRef ?: "")
                                put("listenTime", listenTime)
                                put("listenFrame", listenTime)
                                put("qaTime", 0)
                                put("planType", 0)
                                put("sourceType", 4)
                                // The device type follows the same plan-course test: 7 for a plan
                                // course and 5 otherwise.
                                put("deviceType", if (section.isPlanCourse()) 7 else 5)
                                put("imageUrl", imgUrl)
                                put("imageSize", 0)
                                put("businessType", section.businessTypeAuthType())
                                put("originType", section.video?.cellChildRefType ?: 0)
                                put("lessonRand", section.lessonRand)
                                put("", pageType)
                                put("cellRand", section.cellRand)
                                put("messageId", messageId)
                                put("sectionRef", section.video?.sectionRef ?: "")
                            }
                            ApiFactory.create(ApiService::class.java).addQuestion(map)
                        }
                        // The loading dialog is closed before the result is checked, so it goes
                        // away on both success and failure.
                        SkipDialogManager.dismiss()
                        if (response.isSuccess) {
                            // The guide flag is false only until showGuideDialog saves it. Only
                            // the first successful question shows the guide, and every later one
                            // closes directly with a success toast.
                            if (!DataStoreProperty.getGuide()) {
                                showGuideDialog(
                                    -1,
                                    content,
                                    imgUrl,
                                    response.data?.questionId ?: 0,
                                    section.sectionId
                                )
                            } else {
                                dialog.dismiss()
                                onAskSuccess(
                                    -1,
                                    content,
                                    imgUrl,
                                    response.data?.questionId ?: 0,
                                    section.sectionId
                                )
                                ToastUtil.showSuccess("")
                            }
                        } else {
                            // On failure the ask dialog stays open so the user can submit again. A
                            // toast appears only when the error carries a message.
                            response.error?.errorMsg?.let { ToastUtil.showError(it) }
                        }
                    }

                }
            }
        }

        private fun showGuideDialog(
            resultCode: Int,
            content: String,
            imgPath: String,
            id: Int,
            sectionId: String
        ) {
            // The guide dialog cannot be cancelled, so its positive button is the only way to
            // close it. That button ends in the same dismissal and callback as the path without
            // the guide.
            val guideDialog = GuideDialogBuilder.Builder(activity)
                .title("")
                .message("你会在24小时内收到回复，可以去【我的】-【提问】模块查看人工答疑内容")
                .cancelable(false)
                .positiveButton(
                    ""
                ) { guideDialog, _ ->
                    guideDialog.dismiss()
                    // The ask dialog is closed before onAskSuccess runs, matching the order used
                    // on the path without the guide.
                    dialog.dismiss()
                    onAskSuccess(
                        resultCode,
                        content,
                        imgPath,
                        id,
                        sectionId
                    )
                }
                .build()
            guideDialog.show()
            // The flag is saved as soon as the guide is shown, not when it is confirmed.
            DataStoreProperty.saveGuide(true)
        }
    }
}
