/*
 * Binds grid entries (AdapterItem) as an icon and a label, with two label sizes. When a view is
 * inflated, the binder records the layout's own label text size and top margin. convert then uses
 * either a fixed 12sp with no top margin or those recorded values, depending on the item's small
 * flag. Taps are throttled and then passed to the onItemClick callback.
 */
package app.dialog2

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.util2.ClickThrottle
import app.databinding.ItemUserCenterGridBinding
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.dalbevel.model.AdapterItem

class AdapterItemBinder(private var onItemClick: (AdapterItem) -> Unit) :
    QuickDataBindingItemBinder<AdapterItem, ItemUserCenterGridBinding>() {

    /**
     * Read from each newly inflated view in onCreateDataBinding, and overwritten on every
     * inflation. Stored in pixels.
     */
    private var defaultTextSizePx = 0f
    private var defaultTopMargin = 0

    override fun convert(
        holder: BinderDataBindingHolder<ItemUserCenterGridBinding>,
        data: AdapterItem
    ) {
        holder.dataBinding.run {
            setAdapterItem(data)
            iconImage.setImageResource(data.imageRes)
            // Recycled views can carry the other style, so each branch sets both the text size and
            // the top margin.
            if (!data.small) {
                labelText.textSize = 12f
                val lp = labelText.layoutParams as ConstraintLayout.LayoutParams
                lp.topMargin = 0
                labelText.layoutParams = lp
            } else {
                // The recorded size is in pixels, so it must be set back as pixels; as sp it would
                // be scaled a second time.
                labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSizePx)
                val lp = labelText.layoutParams as ConstraintLayout.LayoutParams
                lp.topMargin = defaultTopMargin
                labelText.layoutParams = lp
            }
            // Applies the binding values now, not on the next frame, so the cell shows the new
            // item before it is measured.
            executePendingBindings()
        }
    }

    override fun onClick(
        holder: BinderDataBindingHolder<ItemUserCenterGridBinding>,
        view: View,
        data: AdapterItem,
        position: Int
    ) {
        // Ignore repeated clicks within 500 ms
        if (ClickThrottle.isThrottled(
                "com/dalbevel/ui/me/ItemMeFragmentGridBinderonClick(Lcom/chad/library/adapter/base/binder/QuickDataBindingItemBinder\$BinderDataBindingHolder;Landroid/view/View;Lcom/dalbevel/model/AdapterItem;I)V",
                500L
            )
        ) {
            return
        }
        // The base handler runs first, and the callback receives the same item.
        super.onClick(holder, view, data, position)
        onItemClick(data)
    }

    override fun onCreateDataBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemUserCenterGridBinding {
        // Records the defaults before convert runs, so small items can return to them.
        return ItemUserCenterGridBinding.inflate(layoutInflater, parent, false).also {
            defaultTextSizePx = it.labelText.textSize
            defaultTopMargin = (it.labelText.layoutParams as ConstraintLayout.LayoutParams).topMargin
        }
    }
}
