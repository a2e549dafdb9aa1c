/*
 * Builds a full-screen, bottom-in dialog that shows a question's text and image and submits it as
 * a human-answered question. Builder.build inflates the layout, sizes the image and routes clicks
 * to onClick, which closes the dialog or starts submitQuestion. submitQuestion posts the question
 * through ApiService.addAsk inside the activity's lifecycleScope. On success the dialog closes and
 * onAskSuccess receives the title, image URL, question id and section id; the first time, a
 * confirmation dialog must be accepted before that happens, guarded by
 * DataStoreProperty.aiAskViewQuestionGuide.
 */
package com.dalbevel.ui.play.base.aiask

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.network.ApiService
import app.util2.ClickThrottle
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.zenvaro.http.HttpRequest
import com.zenvaro.jd100.R
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.getSubjectTypeById
import com.dalbevel.model.video.Section
import com.dalbevel.utils.dp
import com.dalbevel.utils.dpToPx
import com.dalbevel.utils.getDisplayHeight
import com.dalbevel.utils.getDisplayWidth
import app.databinding.ProfileBinding
import app.dialog4.CustomDialog
import app.dialog4.FullScreenDialog
import app.dialog4.LoadingManager
import app.imageload.ImageLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import result.RetrofitClient
import app.player.AspectRatioCalculator
import app.play.support.PlanParamsHelper
import app.util2.ToastUtils

class HumanAskDialog(context: Context) : FullScreenDialog(context, R.style.DialogTheme_BottomIn) {

    override fun isFullScreen(): Boolean = true

    class Builder(
        private val context: AppCompatActivity,
        private val gradeName: String?,
        private val subjectId: Int?,
        private val section: Section,
        private val listenTime: Int,
        private val imgUrl: String,
        private val text: String,
        private val showImage: Boolean = false,
        private val questionType: Int = 1,
        private val messageId: String,
        private val onAskSuccess: (Int?, String, String, Int, String) -> Unit
    ) : View.OnClickListener {

        /**
         * The dialog exists as soon as the Builder is constructed, but binding is lateinit, so
         * build must run before any click or submit reaches binding.
         */
        private val dialog = HumanAskDialog(context)

        private lateinit var binding: ProfileBinding

        fun build(): HumanAskDialog {
            binding =
                DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.view_ai_ask_human,
                    null,
                    false
                )
            // The back key and outside touches cannot close the dialog, so it closes only through
            // back_img, a successful submit, or the confirmation's positive button.
            dialog.setContentView(binding.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            binding.contentTv.setText(text)
            if (showImage) {
                Glide.with(context).load(imgUrl).into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        // w and h are the drawable's intrinsic size passed through dp, compared
                        // below against the space left in the root view.
                        val w = resource.intrinsicWidth.dp
                        val h = resource.intrinsicHeight.dp
                        // When the root has not been measured yet its size is 0, so a display
                        // dimension is used instead.
                        val rootWidth = binding.root.width.let {
                            if (it == 0) getDisplayHeight() else it
                        }
                        val rootHeight = binding.root.height.let {
                            if (it == 0) getDisplayWidth() else it
                        }
                        // Example: a root width of 1000 px and 64 dp equal to 128 px give maxW =
                        // 680 - 128 = 552 px.
                        val maxW = (0.68 * rootWidth) - 64F.dpToPx()
                        val maxH = rootHeight - 78F.dpToPx()
                        // 图片放得下时按原尺寸显示，否则按比例缩放到可用区域内
                        if (w < maxW && h < maxH) {
                            // Clearing dimensionRatio lets the explicit width and height rule
                            // instead of a ratio constraint from the layout.
                            val lp =
                                binding.badge.layoutParams as ConstraintLayout.LayoutParams
                            lp.width = w
                            lp.height = h
                            lp.dimensionRatio = null
                            binding.badge.layoutParams = lp
                        } else {
                            // The width and height come from AspectRatioCalculator, given the maxW
                            // and maxH limits and the image size.
                            val size =
                                AspectRatioCalculator.calculate(1, maxW.toInt(), maxH, w, h)
                            val lp =
                                binding.badge.layoutParams as ConstraintLayout.LayoutParams
                            lp.width = size.width
                            lp.height = size.height
                            lp.dimensionRatio = null
                            binding.badge.layoutParams = lp
                        }
                        binding.badge.setImageDrawable(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {

                    }
                })
            } else {
                // Without showImage the image goes straight into badge with no sizing against the
                // root.
                ImageLoader.instance().load(imgUrl).into(binding.badge)
            }
            // Routes the layout's click bindings, including back_img and submit_tv, to onClick
            // below.
            binding.setClickListener(this)
            return dialog
        }

        override fun onClick(view: View) {
            // A click the throttle reports as too fast for this key within 500 ms is dropped, so a
            // double tap cannot submit twice.
            if (ClickThrottle.isFastClick(
                    "com/dalbevel/ui/play/base/aiask/HumanAskDialog\$BuilderonClick(Landroid/view/View;)V",
                    500L
                )
            ) {
                return
            }
            when (view.id) {
                R.id.back_img -> dialog.dismiss()
                R.id.submit_tv -> submitQuestion()
            }
        }

        /**
         * The coroutine runs on the main thread in the activity's lifecycleScope, so it stops if
         * the activity is destroyed mid-request.
         */
        private fun submitQuestion(): Job {
            return context.lifecycleScope.launch(Dispatchers.Main) {
                LoadingManager.attach(context).showLoadingText("")
                // 标题过长时只取前19个字
                val name = if (binding.contentTv.length() >= 20) {
                    binding.contentTv.text.subSequence(0, 19).toString()
                } else {
                    binding.contentTv.text.toString()
                }
                // requestDataWrapper runs the addAsk call, and the result exposes isSuccess, data
                // and exception, which are checked below.
                val result = HttpRequest.requestDataWrapper {
                    val params = mutableMapOf<String, Any>()
                    // The constructor's gradeName wins, then the section's, then an empty string;
                    // subjectId falls back to section.subjectId the same way.
                    params["gradeName"] = gradeName ?: section.gradeName ?: ""
                    params["subjectName"] = getSubjectTypeById(subjectId ?: section.subjectId).subjectName
                    // Exactly one course key is sent: trainingId for plan courses, else
                    // customCourseId for custom learning, else courseId from salesCourseGuid.
                    if (section.isPlanCourse()) {
                        params["trainingId"] = section.trainingId
                    } else if (section.isCustomLearn()) {
                        params["customCourseId"] = section.customPlayId
                    } else {
                        params["courseId"] = section.salesCourseGuid
                    }
                    params["title"] = name
                    params["content"] = binding.contentTv.text.toString()
                    params["sectionId"] = section.video?.cellChildRef ?: ""
                    params["listenTime"] = listenTime
                    params["listenFrame"] = listenTime
                    params["qaTime"] = 0
                    // The map is handed to PlanParamsHelper before the remaining keys are set, so
                    // any of those keys it writes is overwritten by the values below.
                    PlanParamsHelper.putPlanParams(params)
                    params["deviceType"] = if (section.isPlanCourse()) 7 else 5
                    params["imageUrl"] = imgUrl
                    params["imageSize"] = 0
                    params["businessType"] = section.businessTypeAuthType()
                    params["originType"] = section.video?.cellChildRefType ?: 0
                    params["lessonRand"] = section.lessonRand
                    params[""] = questionType
                    params["cellRand"] = section.cellRand
                    params["messageId"] = messageId
                    params["sectionRef"] = section.video?.sectionRef ?: ""
                    RetrofitClient.getService(ApiService::class.java).addAsk(params)
                }
                // The loading indicator is removed before branching, so it clears on both success
                // and failure.
                LoadingManager.dismiss()
                if (result.isSuccess) {
                    // A missing data or questionId is passed on as 0.
                    val questionId = result.data?.questionId ?: 0
                    //第一次提问
                    if (!DataStoreProperty.aiAskViewQuestionGuide) {
                        // The dialog stays open here until the confirmation's positive button
                        // dismisses it and calls onAskSuccess.
                        showConfirmDialog(-1, name, imgUrl, questionId, section.sectionId)
                    } else {
                        dialog.dismiss()
                        // Every success reports -1 as the first argument, and the title is the
                        // truncated name, not the full content.
                        onAskSuccess(
                            -1,
                            name,
                            imgUrl,
                            questionId,
                            section.sectionId
                        )
                        ToastUtils.showSuccess("")
                    }
                } else {
                    // The dialog stays open on failure so the question can be resubmitted, and no
                    // toast is shown when the exception has no message.
                    result.exception?.message?.let {
                        ToastUtils.showError(it)
                    }
                }
            }
        }

        private fun showConfirmDialog(
            showImage: Int,
            questionContent: String,
            pictureUrl: String,
            id: Int,
            sectionId: String
        ) {
            // With auto-dismiss off, the positive button closes the confirmation and this dialog
            // itself, then calls onAskSuccess with the values passed here.
            CustomDialog.Builder2(context).setTitle("")
                .setMessage("你会在24小时内收到回复，可以去【我的】-【提问】模块查看人工答疑内容")
                .setAutoDismiss(false)
                .setPositiveButton("") { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    dialog.dismiss()
                    onAskSuccess(
                        showImage,
                        questionContent,
                        pictureUrl,
                        id,
                        sectionId
                    )
                }.create().show()
            // The flag is set as soon as the confirmation is shown, not when it is accepted, so
            // every later success takes the direct path.
            DataStoreProperty.aiAskViewQuestionGuide = true
        }
    }

}
