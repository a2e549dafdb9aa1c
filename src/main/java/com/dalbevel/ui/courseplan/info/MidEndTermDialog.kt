/*
 * Shows a full-screen prompt that cannot be cancelled, offering a mid-term or end-term mistake
 * challenge. Its confirm text counts down from 5s before it becomes clickable. Builder2 inflates
 * and sizes the layout, fills the hint and subtitle from the training index, and wires both texts
 * to dismiss the dialog and report the choice through onSelect. show() must be called after
 * build(), because binding is lateinit and only the builder assigns it. Countdown ticks are posted
 * to the main thread, and dismiss() cancels them.
 */
package com.dalbevel.ui.courseplan.info

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.PromptBinding
import app.dialog4.FullScreenDialog
import app.util2.TaskScheduler
import com.zenvaro.jd100.R
import com.dalbevel.model.courseplan.TrainingBean
import com.dalbevel.utils.dpToPx
import com.dalbevel.utils.getDisplayHeight
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.math.min

open class MidEndTermDialog protected constructor(context: Context) :
    FullScreenDialog(context, R.style.DialogTheme_Scale) {

    var timerSecond = 5
    var timer: TaskScheduler? = null
        private set
    private lateinit var binding: PromptBinding

    override fun dismiss() {
        super.dismiss()
        timer?.cancel()
    }

    override fun show() {
        super.show()
        // The counter resets on every show, so a re-shown dialog starts over. The post-decrement
        // displays 5s and leaves 4 for the first tick.
        timerSecond = 5
        binding.setSelected(false)
        binding.setTitle("${timerSecond--}s")
        // This runs after build() has attached the click listener, which would otherwise leave the
        // view clickable.
        binding.titleText.isClickable = false
        // Cancelling the previous timer keeps repeated show() calls from running two countdowns at
        // once.
        timer?.cancel()
        // The first tick fires after 1000 ms and the rest every 1000 ms after that. Each tick
        // switches to Dispatchers.Main because it updates views.
        timer = TaskScheduler().startRepeating(1000, 1000) {
            run {
                GlobalScope.launch(Dispatchers.Main) {
                    countDown()
                }
            }
        }
    }

    private fun countDown() {
        binding.setTitle("${timerSecond--}s")
        // The ticks display 4s, 3s, 2s, 1s and 0s. After 0s is shown the counter is -1, so that
        // fifth tick stops the timer and swaps in the enter text.
        if (timerSecond < 0) {
            timer?.cancel()
            binding.setTitle("进入，本周只进行错题闯关")
            binding.setSelected(true)
            binding.titleText.isClickable = true
        }
    }

    class Builder2(
        private val context: Context,
        private val training: TrainingBean,
        private val onSelect: (bg: Boolean) -> Unit
    ) {
        private val dialog = MidEndTermDialog(context)

        private fun onCancel(v: View) {
            dialog.dismiss()
            onSelect(false)
        }

        private fun onOk(v: View) {
            dialog.dismiss()
            onSelect(true)
        }

        fun build(): MidEndTermDialog {
            val inflater = LayoutInflater.from(context)
            dialog.binding = DataBindingUtil.inflate(inflater, R.layout.dialog_mid_end_term, null, false)
            val width = dpToPx(350F)
            // The width is capped at the display height minus 70dp to fit short screens. The -2
            // height means wrap content.
            val height = getDisplayHeight() - dpToPx(70F)
            dialog.setContentView(dialog.binding.root, ViewGroup.LayoutParams(min(width, height), -2))
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            val index = training.trainingIndex
            // Index 7 or 8 selects the mid-term text and weeks 7-9. Every other index gets the
            // end-term text and weeks 15-16.
            dialog.binding.hint = if (index in 7..8) {
                "期中考前错题大闯关"
            } else {
                "期末考前错题大闯关"
            }
            dialog.binding.subtitle = """
                   秋季第${if (index in 7..8) {
                        "7-9"
                    } else {
                        "15-16"
                    }}周，可选某 1 次进入。
                   内容来自前几次课中，你或大家的高频错题。
                   做对错题才是真掌握！快点击进入吧！
                """.trimIndent()
            // Tapping the subtitle reports false. Tapping the title reports true, but only after
            // the countdown makes it clickable.
            dialog.binding.subtitleText.setOnClickListener { onCancel(it) }
            dialog.binding.titleText.setOnClickListener { onOk(it) }
            dialog.timerSecond
            return dialog
        }
    }
}
