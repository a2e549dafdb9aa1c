/*
 * Shows a fixed-width confirmation dialog asking whether to study only one kind of content, with
 * wording and image picked by type (1 selects one pair, any other value the other). The Builder
 * owns the dialog and a never-show flag bound into the layout, and build() must run before
 * showing. Showing and each button press post a statistics event. Either button reports its choice
 * through select, dismisses, and saves the flag.
 */
package com.dalbevel.ui.coursefree.horizontal_course_info

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.dialog4.FullScreenDialog
import app.databinding.ObservableToggleBinding
import com.zenvaro.http.HttpRequest
import com.zenvaro.jd100.R
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.StEventMap
import com.dalbevel.statistics.StUploader
import com.dalbevel.utils.dpToPx
import com.dalbevel.utils.getDisplayHeight
import kotlin.math.min
import kotlinx.coroutines.launch

class SectionFilterTipDialog protected constructor(context: FragmentActivity) :
    FullScreenDialog(context, R.style.DialogTheme_Scale) {

    private val hostActivity = context

    class Builder(
        private val context: FragmentActivity,
        private val type: Int,
        private val select: (result: Boolean) -> Unit
    ) :
        View.OnClickListener {
        lateinit var binding: ObservableToggleBinding

        private val dialog = SectionFilterTipDialog(context)
        /**
         * Backs the checkbox through enabledState. It starts false and is only read when a button
         * is pressed.
         */
        private val neverShow = ObservableBoolean()

        fun build(): SectionFilterTipDialog {
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.dialog_section_filter_tip, null, false
            )
            // Width is 350dp, capped to the display size minus a 70dp margin
            val dialogWidth = 350f.dpToPx()
            // Example at 2px per dp: 350dp is 700px, and a display 1080px tall gives 1080 - 140 =
            // 940, so the width stays 700px. A display 600px tall would shrink it to 460px.
            val dialogHeight = getDisplayHeight() - 70f.dpToPx()
            dialog.setContentView(binding.root, ViewGroup.LayoutParams(min(dialogWidth, dialogHeight), ViewGroup.LayoutParams.WRAP_CONTENT))
            dialog.setCanceledOnTouchOutside(false)
            dialog.setOnShowListener {
                uploadEvent(1001)
            }
            binding.enabledState = neverShow
            binding.clickListener = this
            binding.tvAction.text = "你确认仅学${if (type == 1) "常考题" else "知识点"}吗？"
            binding.ivIcon.setImageResource(if (type == 1) R.drawable.section_filter_quiz_img
            else R.drawable.section_filter_knowledge_img)
            return dialog
        }

        private fun uploadEvent(event: Int) {
            // Tied to the activity's lifecycle scope, so an upload still running is cancelled when
            // the activity is destroyed.
            context.lifecycleScope.launch {
                val studyModeEvent = StEventMap().studyModeEvent(event)
                HttpRequest.withDataWrapper { StUploader.upload(studyModeEvent.map) }
            }
        }

        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.never_show_tv, R.id.never_show_checkbox_tv -> {
                    neverShow.set(!neverShow.get())
                }
                R.id.left_btn_tv -> {
                    // The callback runs before dismissal and before the preference is written, so
                    // it still sees the previously stored never-show value.
                    select(true)
                    uploadEvent(1002)
                    dialog.dismiss()
                    // Saved on either button, so an unticked box replaces an earlier true with
                    // false.
                    DataStoreProperty.neverShowSectionFilterTip = neverShow.get()
                }
                R.id.right_btn_tv -> {
                    select(false)
                    uploadEvent(1003)
                    dialog.dismiss()
                    DataStoreProperty.neverShowSectionFilterTip = neverShow.get()
                }
            }
        }
    }

}
