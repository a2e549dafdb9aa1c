/*
 * Shows a star-rating dialog whose state is the chosen rating and a submitting flag. Star clicks
 * and setSubmitting change that state, and refreshState redraws the stars and the submit button
 * from it. Submission is left to the caller: the submit click only invokes onSubmit, which should
 * later call setSubmitting or dismiss.
 */
package app.video.ui

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.dialog4.FullScreenDialog
import com.zenvaro.jd100.R
import com.dalbevel.model.isValidFocusRating
import com.dalbevel.utils.dpToPx
import com.dalbevel.utils.getDisplayWidth
import kotlin.math.min

/**
 * 专注度评价弹窗（1-5 星，至少选择 1 星才可提交）。
 *
 * @param context 上下文
 * @param title 弹窗标题
 * @param content 弹窗描述文案，为空时不显示
 * @param onSubmit 提交回调，参数为 1-5 的星级评分，调用方负责提交后调用 [setSubmitting] / [dismiss]
 * @param onClose 关闭回调（点击关闭或返回取消时触发）
 */
class FocusRatingDialog(
    context: Context,
    title: String,
    content: String?,
    private val onSubmit: (rating: Int) -> Unit,
    private val onClose: () -> Unit,
) : FullScreenDialog(context, R.style.DialogTheme_Scale) {

    /**
     * Starts at 0 so no star is lit, since refreshState lights only the stars whose index is below
     * rating.
     */
    private var rating = 0
    private var submitting = false

    private val stars = mutableListOf<AppCompatImageView>()
    private val submitButton: AppCompatTextView

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_focus_rating, null, false)
        // 宽度取 330dp 与屏幕尺寸减去 48dp 中的较小值
        val dialogWidth = min(dpToPx(330f), getDisplayWidth() - dpToPx(48f))
        setContentView(view, ViewGroup.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT))
        window?.attributes?.gravity = Gravity.CENTER
        window?.setDimAmount(0.55f)
        setCancelable(true)
        setCanceledOnTouchOutside(false)
        // Back-key cancel and the close icon both report onClose, but the close icon does not
        // dismiss the dialog itself.
        setOnCancelListener { onClose.invoke() }

        view.findViewById<AppCompatTextView>(R.id.focus_rating_title).text = title
        val contentView = view.findViewById<AppCompatTextView>(R.id.focus_rating_content)
        contentView.visibility = if (content.isNullOrEmpty()) View.GONE else View.VISIBLE
        contentView.text = content.orEmpty()

        view.findViewById<View>(R.id.focus_rating_close).setOnClickListener { onClose.invoke() }

        stars.add(view.findViewById(R.id.focus_rating_star_1))
        stars.add(view.findViewById(R.id.focus_rating_star_2))
        stars.add(view.findViewById(R.id.focus_rating_star_3))
        stars.add(view.findViewById(R.id.focus_rating_star_4))
        stars.add(view.findViewById(R.id.focus_rating_star_5))
        // Star index 2 sets rating 3, which lights indexes 0 to 2.
        stars.forEachIndexed { index, star ->
            star.setOnClickListener { setRating(index + 1) }
        }

        submitButton = view.findViewById(R.id.focus_rating_submit)
        submitButton.setOnClickListener {
            // Checked again at click time, so a tap while submitting or without a valid rating
            // does nothing.
            if (submitting || !isValidFocusRating(rating)) return@setOnClickListener
            onSubmit(rating)
        }
        // Runs last because refreshState reads submitButton, which is only assigned just above.
        refreshState()
    }

    private fun setRating(value: Int) {
        // Ignores taps during submission and any value that isValidFocusRating rejects, leaving
        // rating unchanged.
        if (submitting || !isValidFocusRating(value)) return
        rating = value
        refreshState()
    }

    /** 提交中时禁用按钮与星级输入 */
    fun setSubmitting(submitting: Boolean) {
        this.submitting = submitting
        refreshState()
    }

    private fun refreshState() {
        stars.forEachIndexed { index, star ->
            star.setImageResource(
                if (index < rating) R.drawable.ic_rating_star_on else R.drawable.ic_rating_star_off
            )
            star.isEnabled = !submitting
        }
        // Submit is enabled only when not submitting and the rating is valid; all stars are
        // disabled together while submitting.
        submitButton.isEnabled = !submitting && isValidFocusRating(rating)
        submitButton.text = if (submitting) "提交中..." else "提交"
    }
}
