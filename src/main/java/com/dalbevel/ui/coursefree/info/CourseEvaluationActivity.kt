/*
 * Lets the user rate the lesson handed in through start(), using two star bars and a free-text
 * field whose values go into the view model. A tap on the title bar's right text, unless
 * throttled, asks the view model to validate. A failed validation shows an error toast; a passed
 * one shows a loading dialog and submits. The submit result dismisses the loading and either
 * finishes the screen or shows the error. initListener reads viewModel.playLesson, which
 * initObserver sets from the intent, so it relies on initObserver having run first.
 */
package com.dalbevel.ui.coursefree.info

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import app.base.BaseActivity
import app.util2.ClickThrottle
import com.zenvaro.jd100.R
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.utils.dpToPx
import com.willy.ratingbar.BaseRatingBar
import app.databinding.CourseEvaluationBinding
import app.common.DeviceInfo
import app.dialog4.LoadingManager
import app.dialog3.InputGuideDialog
import app.util2.ToastUtils

class CourseEvaluationActivity : BaseActivity<CourseEvaluationBinding, CourseEvaluationViewModel>(), View.OnClickListener {

    companion object Launcher {

        /**
         * The lesson travels as a parcelable extra under the key "playLesson", the same key
         * initObserver reads back.
         */
        fun start(context: Context, playLesson: PlayLesson) {
            val intent = Intent(context, CourseEvaluationActivity::class.java)
            intent.putExtra("playLesson", playLesson)
            context.startActivity(intent)
        }

    }

    /**
     * Only the name is bold and enlarged. It starts after the three-character prefix, so a
     * 4-character name is spanned from index 3 to 7.
     */
    private fun buildNamePrompt(name: String): SpannableString {
        val value = "请您对" + name + "进行评价。"
        val spannableString = SpannableString(value)
        spannableString.setSpan(AbsoluteSizeSpan(15f.dpToPx()), 3, 3 + name.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        spannableString.setSpan(StyleSpan(Typeface.BOLD), 3, 3 + name.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        return spannableString
    }

    private fun buildAttractionPrompt(): SpannableString {
        val value = "*请您对该课程吸引力（指是否喜欢听）评价"
        val spannableString = SpannableString(value)
        // The colour span covers only the leading asterisk, at indices 0 to 1.
        spannableString.setSpan(ForegroundColorSpan(0xFFF70101.toInt()), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        return spannableString
    }

    private fun buildEffectPrompt(): SpannableString {
        val value = "*请您对听完该课程的效果（指学习后的收获情况）评价"
        val spannableString = SpannableString(value)
        spannableString.setSpan(ForegroundColorSpan(0xFFF70101.toInt()), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        return spannableString
    }

    /**
     * Holds the scroll view's height from its first layout pass. firstLayout makes sure that
     * height is captured only once.
     */
    private var scrollTarget: Int = 0
    private var firstLayout: Boolean = true

    override fun getLayoutId2(): Int = R.layout.activity_course_evaluation

    override fun getViewModelClass(): Class<CourseEvaluationViewModel> = CourseEvaluationViewModel::class.java

    override fun initObserver() {

        // Without a lesson there is nothing to rate, so the screen closes before any observer is
        // attached.
        val playLesson = intent.getParcelableExtra<PlayLesson>("playLesson")
        if (playLesson == null) {
            finish()
            return
        }
        viewModel.playLesson = playLesson

        // Only a successful validation starts the submission. The loading dialog stays up until
        // submitResult delivers a result.
        viewModel.validationResult.observe(this){ result ->
            if (!result.isSuccess) {
                result.exception?.let {
                    ToastUtils.showErrorToast(it.errorMessage)
                }
            } else {
                LoadingManager.attach(this@CourseEvaluationActivity).showDefaultLoading()
                viewModel.submitEvaluation()
            }
        }

        viewModel.submitResult.observe(this){ result ->
            LoadingManager.dismiss()
            if (result.isSuccess) {
                ToastUtils.showToast("评价成功")
                finish()
            }else{
                ToastUtils.showErrorToast(result.exception?.errorMessage)
            }
        }

    }

    override fun initListener() {
        binding.stateLayout.getRightTv().setOnClickListener(this)

        binding.setViewModel(viewModel)
        viewModel.addShowTimes()

        val playName = viewModel.playLesson.playName
        // If the lesson has no name, the prompt keeps the text from the layout.
        if (playName != null) {
            binding.evaluationTargetCourseTv.text = buildNamePrompt(playName)
        }

        binding.evaluationCourseAttractiveTv.text = buildAttractionPrompt()
        binding.evaluationCourseEffectTv.text = buildEffectPrompt()

        // While no score is stored yet, the first change raises the bar's minimum to one star, so
        // once rated it cannot fall back to zero stars.
        binding.evaluationCourseAttractiveRb.setOnRatingChangeListener { ratingBar: BaseRatingBar, rating: Float, fromUser: Boolean ->
            if (viewModel.attractiveness == 0) {
                ratingBar.setMinimumStars(1f)
            }

            binding.evaluationCourseAttractiveSatisfactionTv.text = getRatingLabel(rating)
            // The score comes from toScore, so 3 stars store 70.
            viewModel.attractiveness = toScore(rating)
        }

        binding.evaluationCourseEffectRb.setOnRatingChangeListener { ratingBar: BaseRatingBar, rating: Float, fromUser: Boolean ->
            if (viewModel.effect == 0) {
                ratingBar.setMinimumStars(1f)
            }

            binding.evaluationCourseEffectSatisfactionTv.text = getRatingLabel(rating)
            viewModel.effect = toScore(rating)
        }

        binding.evaluationCourseEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                // Every edit pushes the full current text into the view model's content.
                viewModel.content.value = p0.toString()
            }

        })

        // Keep the content scrolled down while the keyboard shrinks the scroll view
        binding.scrollLayout.viewTreeObserver.addOnGlobalLayoutListener {
            if (firstLayout) {
                firstLayout = false
                // The first measured height counts as the full size. Later passes with a smaller
                // height, such as 1200 px dropping to 700, scroll to y = 1200.
                scrollTarget = binding.scrollLayout.measuredHeight
            }
            if (binding.scrollLayout.measuredHeight < scrollTarget) {
                binding.scrollLayout.scrollTo(0, scrollTarget)
            }
        }

        // The input guide dialog appears only when isT8Device is true and alert_input_warm_tips is
        // false.
        if (DeviceInfo.isT8Device()
            && !DataStoreProperty.alert_input_warm_tips
        ) {
            InputGuideDialog.InputGuideBuilder(this@CourseEvaluationActivity).create()?.show()
        }

    }

    private fun getRatingLabel(rating: Float): String {
        // Only exact whole-star values from 1 to 6 match, so 0 or a half star gives an empty
        // label.
        return when (rating) {
            1.0f -> "不满意"
            2.0f -> "不太满意"
            3.0f -> "一般"
            4.0f -> "满意"
            5.0f -> "很满意"
            6.0f -> "非常满意"
            else -> ""
        }
    }

    private fun toScore(rating: Float): Int {
        // Each star adds 10 to a base of 40, so 1 star gives 50 and 6 stars give 100. Any other
        // value gives 0.
        return when (rating) {
            1.0f -> 50
            2.0f -> 60
            3.0f -> 70
            4.0f -> 80
            5.0f -> 90
            6.0f -> 100
            else -> 0
        }
    }

    override fun onClick(v: View) {

        // A tap that ClickThrottle reports as throttled under this key within 500 ms is ignored,
        // so a quick double tap does not start validation twice.
        if (ClickThrottle.isThrottled("com/dalbevel/ui/coursefree/info/CourseEvaluationActivityonClick(Landroid/view/View;)V", 500L)) {
            return
        }

        // Only validation starts here; submission follows in the validationResult observer.
        viewModel.validateContent()
    }


}
