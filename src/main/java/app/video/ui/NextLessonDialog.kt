/*
 * Shows a countdown dialog naming the next lesson. It runs onCountDown once, either when the
 * progress animation reaches zero or when the container is tapped. It must be made through
 * Builder2.build, which sets the binding and callback that show relies on.
 */
package app.video.ui

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import app.databinding.CircleProgressBinding
import app.dialog4.FullScreenDialog
import com.zenvaro.jd100.R

class NextLessonDialog protected constructor(context: Context) :
    FullScreenDialog(context, R.style.DialogTheme_Scale_White) {

    private var progress = 0f

    /**
     * Assigned only in Builder2.build, so calling show on a dialog that was not built throws.
     */
    private lateinit var binding: CircleProgressBinding

    private var onCountDown: (() -> Unit)? = null

    override fun show() {
        super.show()
        binding.progressView.setMaxProgress(5)
        // Animates from 5 to 0 over 5000 ms against a maximum of 5.
        binding.progressView.animateProgress(5, 0,  5*1000)
        binding.progressView.setOnAnimationListener { progressNew ->
            if (progress == progressNew) {
                return@setOnAnimationListener
            }
            progress = progressNew
            // 倒计时结束时关闭弹窗并回调
            if (progress == 0f) {
                dismiss()
                onCountDown?.invoke()
                // Cleared after invoking so the container tap and the countdown end cannot both
                // run it.
                onCountDown = null
            }
        }
    }


    class Builder2(
        private val context: Context,
        private val lessonName: String,
        private val onCountDown: () -> Unit
    ) {

        private val dialog = NextLessonDialog(context)


        fun build(): NextLessonDialog {
            dialog.onCountDown = onCountDown
            val inflater = LayoutInflater.from(context)
            dialog.binding = DataBindingUtil.inflate(
                inflater,
                R.layout.dialog_next_lesson,
                null,
                false
            )
            dialog.setContentView(dialog.binding.root)
            dialog.setCanceledOnTouchOutside(true)
            dialog.setCancelable(false)
            val window = dialog.window!!
            window.attributes.gravity = Gravity.CENTER
            dialog.binding.percentText.text = lessonName
            dialog.binding.container.setOnClickListener {
                dialog.binding.progressView.cancelAnimation()
                dialog.dismiss()
                dialog.onCountDown?.invoke()
                dialog.onCountDown = null
            }
            return dialog
        }
    }
}
