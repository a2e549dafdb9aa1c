/*
 * A rating panel lets the user pick one of five options, edit a comment in an input dialog, and
 * submit it as a course comment. The chosen option lives on the binding and starts at 5. The
 * submit request takes its identifiers from the Section given to setup, and converts the option to
 * a score with optionToScore. A successful submit or the close button removes the view from its
 * parent and calls onClose. The dismiss flag then makes onClick ignore any further clicks.
 */
package com.dalbevel.ui.play.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.util2.ToastUtils
import com.zenvaro.http.HttpRequest
import com.zenvaro.jd100.R
import app.databinding.LayoutEvaluationSubmitBinding
import com.dalbevel.model.video.Section
import com.dalbevel.ui.play.phonePlayer.view.AskSketchInputDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import result.RetrofitClient as ApiClient
import tracker.ClickTracker
import kotlinx.coroutines.launch
import app.network.ApiService
import app.util2.ClickThrottle as FastClickChecker

class EvaluationSubmitLayout(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this
     * ConstraintLayout.
     */
    private val binding: LayoutEvaluationSubmitBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_evaluation_submit, this, true)

    private var onClose: (() -> Unit)? = null

    /**
     * Set only by setup, so submitting before setup throws UninitializedPropertyAccessException.
     */
    private lateinit var section: Section

    /**
     * Set by dismissLayout. Once true, clicks are ignored and a later successful submit does not
     * remove the view or call onClose a second time.
     */
    var dismiss = false


    init {
        binding.click = this
        binding.option = 5
    }


    /**
     * The dialog opens with the current text, and whatever the user submits there replaces the
     * field.
     */
    private fun showEditDialog() {
        AskSketchInputDialog.Builder2(context as AppCompatActivity,
            binding.evaluationContentTv.text.toString(),
            object : AskSketchInputDialog.SubmitListener {
                override fun submit(text: String) {
                    binding.evaluationContentTv.text = text
                }
            }).create().show()
    }

    private fun submit() {
        // ignore repeated submits within 500 ms
        if (FastClickChecker.isFastClick("com/dalbevel/ui/play/base/view/EvaluationSubmitLayoutsubmit()V", 500L)) {
            // onClick disabled the button before calling submit, so a throttled repeat must turn
            // it back on.
            binding.submitEvaluationTv.isEnabled = true
            return
        }
        MainScope().launch(Dispatchers.Main) {
            val content = binding.evaluationContentTv.text.toString()
            val result = HttpRequest.requestDataWrapper {
                val api = ApiClient.create(ApiService::class.java)
                // For playType 1 the request sends realCourseGuid and level -1; for any other
                // playType it sends textbookId as a string and section.level.
                api.addCourseComment(
                    content,
                    optionToScore(binding.option?.toInt() ?: 5),
                    if (section.playType == 1) section.realCourseGuid else section.textbookId.toString(),
                    section.playId,
                    2,
                    5,
                    if (section.playType == 1) -1 else section.level,
                    section.salesCourseGuid,
                    section.sectionId,
                    section.teacher ?: "",
                    0
                )
            }
            if (result.isSuccess()) {
                // Covers the user closing the panel while the request was still running, which
                // would otherwise remove the view twice.
                if (!dismiss) {
                    dismissLayout()
                    onClose?.invoke()
                }
                ToastUtils.showShort("感谢你的反馈")
            } else {
                // Re-enabled so the user can retry after a failed request.
                binding.submitEvaluationTv.isEnabled = true
                ToastUtils.showLong(result.error()?.message ?: "评价失败，请重试")
            }
        }
    }

    fun dismissLayout() {
        // Set before removal so any click that is still pending is ignored.
        dismiss = true
        (parent as ViewGroup).removeView(this@EvaluationSubmitLayout)
    }

    /**
     * Must run before a submit, because submit reads section.
     */
    fun setup(option: Int, section: Section, onClose: () -> Unit) {
        binding.option = option
        this.section = section
        this.onClose = onClose
    }


    override fun onClick(v: View) {
        if (dismiss) return
        when (v.id) {
            R.id.root_cl -> {
                ClickTracker.track()
            }
            R.id.evaluation_options_1 -> {
                binding.option = 1
            }
            R.id.evaluation_options_2 -> {
                binding.option = 2
            }
            R.id.evaluation_options_3 -> {
                binding.option = 3
            }
            R.id.evaluation_options_4 -> {
                binding.option = 4
            }
            R.id.evaluation_options_5 -> {
                binding.option = 5
            }
            R.id.evaluation_content_tv -> {
                showEditDialog()
            }
            R.id.submit_evaluation_tv -> {
                // Disabled first to block double taps; every path in submit that does not succeed
                // turns it back on.
                binding.submitEvaluationTv.isEnabled = false
                submit()
            }
            R.id.close_iv -> {
                ClickTracker.track()
                dismissLayout()
                onClose?.invoke()
            }
        }
    }

    /**
     * For example, option 3 maps to 80; 5 and any value outside 1 to 4 map to 100.
     */
    private fun optionToScore(option: Int) = when (option) {
        1 -> 60
        2 -> 70
        3 -> 80
        4 -> 90
        else -> 100
    }
}
