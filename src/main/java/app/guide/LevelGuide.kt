/*
 * Supplies a guide overlay that shows the given text, vertically centered at anchor code 2 with no
 * margins. createView fills the label and returns the binding's rootLayout view.
 */
package app.guide

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.zenvaro.jd100.R
import com.dalbevel.widget.guideview.GuideView
import app.databinding.IconLabelBinding

class LevelGuide(private val guideString: String) : GuideView {
    override fun createView(inflater: LayoutInflater): View {
        val binding = DataBindingUtil.inflate<IconLabelBinding>(inflater, R.layout.view_level_guide, null, false)
        binding.labelText.text = guideString
        return binding.rootLayout
    }

    override fun gravity(): Int = Gravity.CENTER_VERTICAL

    // Anchor position code understood by GuideView
    override fun anchor(): Int = 2

    override fun marginX(): Int = 0

    override fun marginY(): Int = 0
}
