/*
 * Shows a share sheet anchored to the bottom of the screen and reports which share option was
 * tapped as an integer code. Each call to showShareDialog inflates the layout, makes it the
 * content view and shows the question if one is given. It then wires the four option icons and the
 * title, shows the dialog and returns it.
 */
package app.ask

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.DetailHeaderBinding
import app.dialog4.FullScreenDialog
import com.zenvaro.jd100.R
import com.dalbevel.utils.getDisplayHeight
import com.dalbevel.utils.getDisplayWidth

class ShareDialog(context: Context) :
    FullScreenDialog(context, R.style.DialogTheme_BottomIn) {

    fun showShareDialog(question: String?, onItemClick: (Int) -> Unit): ShareDialog {
        val binding =
            DataBindingUtil.inflate<DetailHeaderBinding>(
                LayoutInflater.from(context),
                R.layout.dialog_share,
                null,
                false
            ).also {
                // The width is the shorter display side, so it equals the portrait width in either
                // orientation. For example, a 1080×2340 display gives 1080.
                setContentView(it.root, ViewGroup.LayoutParams(minOf(getDisplayHeight(), getDisplayWidth()), ViewGroup.LayoutParams.WRAP_CONTENT))
                val lp = window?.attributes
                lp?.gravity = Gravity.BOTTOM
                setCancelable(true)
                setCanceledOnTouchOutside(true)
            }

        if (question != null) {
            binding.valueLabel.run {
                visibility = View.VISIBLE
                text = question
            }
            binding.subtitleLabel.text = ""
        } else {
            binding.subtitleLabel.text = ""
        }

        // The icons pass 2, 3, 0 and 1 in that order, so callers must map the codes, not the icon
        // positions.
        binding.iconOne.setOnClickListener { onItemClick(2) }
        binding.iconTwo.setOnClickListener { onItemClick(3) }
        binding.iconThree.setOnClickListener { onItemClick(0) }
        binding.iconFour.setOnClickListener { onItemClick(1) }
        binding.titleLabel.setOnClickListener {dismiss() }
        show()
        return this
    }
}
