/*
 * Binds a ScanResultSection into the same ItemCourseScanResultBinding row as
 * ScanResultLevelBinder, with the divider hidden and a spacer whose width grows with data.intent.
 * It also shows an optional play-time label and a radio icon taken from isChecked.
 */
package scan

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.ItemCourseScanResultBinding
import app.util2.TimeUtil
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.zenvaro.jd100.R
import com.dalbevel.model.ScanResultSection
import com.dalbevel.utils.dpToPx

class ScanResultSectionBinder :
    QuickDataBindingItemBinder<ScanResultSection, ItemCourseScanResultBinding>() {
    override fun onCreateDataBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemCourseScanResultBinding {
        return ItemCourseScanResultBinding.inflate(layoutInflater, parent, false)
    }

    override fun convert(
        holder: BinderDataBindingHolder<ItemCourseScanResultBinding>, data: ScanResultSection
    ) {
        holder.dataBinding.apply {
            this.textA.text = data.sectionName
            viewDivider.visibility = View.GONE
            spaceView.visibility = View.VISIBLE
            val layoutParams = spaceView.layoutParams as ConstraintLayout.LayoutParams
            // The width is 20dp per step plus one extra step: intent 0 gives 20dp and intent 2
            // gives 60dp, with the 20dp converted to pixels by dpToPx before multiplying.
            layoutParams.width = dpToPx(20 * 1F) * (data.intent + 1)
            // Assigning layoutParams back makes the view take up the new width.
            spaceView.layoutParams = layoutParams

            imageIcon.setImageResource(
                if (data.isChecked) R.drawable.ic_radio_round_checked_tick
                else R.drawable.ic_radio_round_unchecked
            )
            // A null or non-positive playTime hides textB; a positive one is formatted by
            // TimeUtil.formatDurationHours and shown.
            val seconds = data.playTime ?: 0
            if (seconds > 0) {
                textB.text = TimeUtil.formatDurationHours(data.playTime?.toLong() ?: 0L, false)
                textB.visibility = View.VISIBLE
            } else {
                textB.visibility = View.GONE
            }
            this.executePendingBindings()
        }
    }
}
