/*
 * Binds a ScanResultLevel into the ItemCourseScanResultBinding row it shares with
 * ScanResultSectionBinder, filling in the name and a radio icon taken from isChecked. Unlike
 * section rows, a level row shows the divider and hides the indent spacer.
 */
package scan

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.ItemCourseScanResultBinding
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.zenvaro.jd100.R
import com.dalbevel.model.ScanResultLevel

class ScanResultLevelBinder :
    QuickDataBindingItemBinder<ScanResultLevel, ItemCourseScanResultBinding>() {
    override fun onCreateDataBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemCourseScanResultBinding {
        return ItemCourseScanResultBinding.inflate(layoutInflater, parent, false)
    }

    override fun convert(
        holder: BinderDataBindingHolder<ItemCourseScanResultBinding>,
        data: ScanResultLevel,
    ) {
        holder.dataBinding.apply {
            this.textA.text = data.name
            // Levels hide spaceView and show viewDivider, the reverse of section rows, so the two
            // kinds of row look different when both appear in one list sharing the same layout.
            spaceView.visibility = View.GONE
            viewDivider.visibility = View.VISIBLE
            imageIcon.setImageResource(
                if (data.isChecked) R.drawable.ic_radio_round_checked_tick
                else R.drawable.ic_radio_round_unchecked
            )

            this.executePendingBindings()
        }
    }
}
