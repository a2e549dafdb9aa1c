/*
 * Shows a full-size course rating panel over a parent view, lets the user pick one of five scores
 * and write a comment, then posts the rating to the server. show5 must be called first: it stores
 * the section, level and callbacks, attaches the view and starts a staggered bounce of five icons.
 * Picking a score expands the panel once, and submit reads the chosen tab and the comment text. A
 * successful submit, or a tap on close, runs dismiss, which removes the view and calls onClose.
 */
package com.dalbevel.ui.play.base.view

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.network.ApiService as JdApiService
import com.zenvaro.http.HttpRequest
import com.zenvaro.http.exception.ApiException
import com.zenvaro.jd100.R
import com.dalbevel.model.video.Section
import com.dalbevel.ui.play.phonePlayer.view.AskSketchInputDialog
import app.databinding.DetailBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import result.RetrofitClient
import app.util2.ClickThrottle
import app.util2.ToastUtils
import app.util.Logger
import app.util2.TaskScheduler

@SuppressLint("ViewConstructor")
class EvaluationLayout @JvmOverloads constructor(
    context: Context,
) : FrameLayout(context), View.OnClickListener {
    private val binding: DetailBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.dialog_evaluation, this, true
    )
    /**
     * Set by show5 and cleared by dismiss; the bounce timer skips its ticks while this is false.
     */
    var showing = false
    /**
     * Becomes true on the first score pick and is never reset, so the expand step runs only once
     * per instance.
     */
    var expand = false

    private var section: Section? = null
    private var subjective = false
    private var level = 0

    private var onSelectScore: (() -> Unit)? = null
    private var onClose: (() -> Unit)? = null
    private var countdownTimer: TaskScheduler? = null

    init {
        init()
    }

    private fun init() {
        binding.setClickListener(this)
        binding.tabIndex = 0
    }

    /**
     * Each tick bounces the next of the five views in array order; once all five have run, the
     * next tick cancels and clears the timer.
     */
    private fun startCountdown() {
        val optionsArr = arrayOf(
            binding.iconImage,
            binding.shareImage,
            binding.favoriteImage,
            binding.moreButton,
            binding.closeImage
        )
        var index = 0
        countdownTimer = TaskScheduler()
            .startRepeating(0, 100) {
                // Skipped ticks do not advance index, so the sequence resumes where it stopped if
                // showing turns true again.
                if (!showing) return@startRepeating
                if (index >= optionsArr.size) {
                    countdownTimer?.cancel()
                    countdownTimer = null
                    return@startRepeating
                }
                val idx = index
                index++
                val op = optionsArr[idx]
                animateBounce(op)
            }
    }

    /**
     * tabIndex holds the picked option from 1 to 5, and submit maps it to a score; later picks
     * only change that value.
     */
    private fun selectScore(score: Int) {
        binding.tabIndex = score
        if (!expand) {
            binding.footerLayout.isClickable = true
            binding.footerLayout.setOnClickListener(this)
            expand = true
            onSelectScore?.invoke()
            // The delay gives the footer time to lay out before the header is moved.
            binding.footerLayout.postDelayed({ animateLabel() }, 100)
        }
    }

    private fun animateBounce(view: View) {
        val animator = ObjectAnimator.ofFloat(view, "translationY", 0f, -30f, 0f)
        animator.duration = 300
        animator.start()
    }

    /**
     * The parent gets the panel at MATCH_PARENT in both directions, and level 1 skips the call
     * that counts how often the panel was shown.
     */
    fun show5(
        section: Section,
        subjective: Boolean,
        level: Int,
        parent: ViewGroup,
        onSelectScore: () -> Unit,
        onClose: () -> Unit,
    ) {
        this.section = section
        this.subjective = subjective
        this.level = level
        this.onSelectScore = onSelectScore
        this.onClose = onClose
        showing = true
        parent.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        Logger.info("show")
        startCountdown()
        if (level != 1) {
            uploadShowEvaluation(section.subjectId)
        }
    }

    /**
     * Moves the header to the vertical middle of the rest of the panel, overshooting by 30 first;
     * for a root 800 high and a header 200 high it goes 0 → 330 → 300.
     */
    private fun animateLabel() {
        val headerH = binding.headerLayout.height
        val parentMid = (binding.root.height - headerH) / 2
        val originY = parentMid.toFloat()
        val targetY = originY + 30
        val animator =
            ObjectAnimator.ofFloat(binding.headerLayout, "translationY", 0f, targetY, originY)
        animator.duration = 300
        animator.start()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.close_iv -> dismiss()
            R.id.submit_evaluation_tv -> submit()
            R.id.evaluation_options_1 -> selectScore(1)
            R.id.evaluation_options_2 -> selectScore(2)
            R.id.evaluation_options_3 -> selectScore(3)
            R.id.evaluation_options_4 -> selectScore(4)
            R.id.evaluation_options_5 -> selectScore(5)
            R.id.evaluation_content_tv -> showCommentDialog()
        }
    }

    /**
     * Stops the bounce timer so it does not keep firing after the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        countdownTimer?.cancel()
        countdownTimer = null
        super.onDetachedFromWindow()
    }

    private fun submit() {
        // A repeat tap within 500 of the last one under this key returns without sending anything.
        if (ClickThrottle.check("com/dalbevel/ui/play/base/view/EvaluationLayoutsubmit()V", 500)) return
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.Main) {
            val saying = binding.titleText.text.toString()
            // A null section throws inside the wrapper, so the request fails and its message is
            // shown as a toast.
            val result = HttpRequest.requestDataWrapper {
                val s = section ?: throw ApiException(0, "数据错误")
                RetrofitClient.getService(JdApiService::class.java).addCourseComment(
                    saying,
                    toScore(binding.tabIndex ?: 5),
                    if (s.playType == 1) s.realCourseGuid else s.textbookId.toString(),
                    s.playId,
                    if (subjective) 3 else 2,
                    5,
                    if (s.playType == 1) -1 else s.level,
                    s.salesCourseGuid,
                    s.sectionId,
                    s.teacher ?: "",
                    level
                )
            }
            // The panel is removed only on success; on failure it stays open so the user can
            // retry.
            if (result.isSuccess) {
                dismiss()
                ToastUtils.showSuccess("感谢你的反馈")
            } else {
                ToastUtils.showError(result.exception?.errorMsg ?: "评价失败，请重试")
            }
        }
    }

    /**
     * Option 3 gives 80; the initial tabIndex of 0, or any value outside 1 to 5, gives 100.
     */
    private fun toScore(option: Int): Int {
        return when (option) {
            1 -> 60
            2 -> 70
            3 -> 80
            4 -> 90
            5 -> 100
            else -> 100
        }
    }

    private fun uploadShowEvaluation(xkTextBookId: Int) {
        // A new MainScope is used here, not the view's lifecycle, so the count request is not tied
        // to the panel staying attached.
        MainScope().launch {
            HttpRequest.requestSafe {
                RetrofitClient.getService(JdApiService::class.java)
                    .addCourseCommentTimes(xkTextBookId)
            }
        }
    }

    /**
     * The context must be an AppCompatActivity; the dialog's submitted text replaces titleText,
     * which is the text submit sends.
     */
    private fun showCommentDialog() {
        val activity = context as AppCompatActivity
        val content = binding.titleText.text.toString()
        val build = AskSketchInputDialog.Builder2(activity, content, object : AskSketchInputDialog.SubmitListener {
            override fun submit(input: String) {
                binding.titleText.text = input
            }
        })
            .create()
        build.show()
    }

    /**
     * onClose runs before the view is removed, and it runs again if dismiss is called a second
     * time.
     */
    fun dismiss() {
        showing = false
        onClose?.invoke()
        if (parent != null) {
            (parent as ViewGroup).removeView(this)
        }
    }
}
