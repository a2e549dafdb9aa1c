/*
 * Builds a guide overlay with a toggle and a confirm button that reports the toggle's state. The
 * state lives in an ObservableBoolean bound into the layout, so each flip updates the view and
 * also the value read on confirm.
 */
package app.guide

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import com.zenvaro.jd100.R
import com.dalbevel.widget.guideview.GuideView
import app.databinding.ToggleItemBinding

class ConfirmGuide(
    private val showKnownButton: Boolean,
    private val showSwitchLevel: Boolean,
    private val onClick: (Boolean) -> Unit
) : GuideView {
    private val checked = ObservableBoolean()

    override fun createView(inflater: LayoutInflater): View {
        val binding =
            DataBindingUtil.inflate<ToggleItemBinding>(inflater, R.layout.view_confirm_guide, null, false)
        binding.setEnabledFlag(checked)
        // The shared click listener flips the flag, and the title's listener only reads it.
        binding.setClickListener(View.OnClickListener { checked.set(!checked.get()) })
        binding.titleText.setOnClickListener { onClick(checked.get()) }
        if (showKnownButton) {
            binding.titleText.text = "我知道了"
        }
        // Subtitle and icon are only made visible here. Otherwise they keep the layout's default
        // visibility.
        if (showSwitchLevel) {
            binding.subtitleText.visibility = View.VISIBLE
            binding.iconImage.visibility = View.VISIBLE
        }
        return binding.root
    }

    override fun gravity(): Int = Gravity.TOP or Gravity.CENTER_HORIZONTAL

    // Anchor position code understood by GuideView
    override fun anchor(): Int = 6

    override fun marginX(): Int = 0

    override fun marginY(): Int = 0
}
