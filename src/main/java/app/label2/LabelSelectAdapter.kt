/*
 * Shows labels in a horizontal list where the user picks at most one. Every row binding gets the
 * same ObservableField, so the layout reads each row's selected state from it. Clicks set that
 * field and call onSelect only when the label actually changes and selection is enabled. Rows with
 * a tip show a coloured badge. Every row switches to a fixed height whenever any label in the data
 * has a tip.
 */
package app.label2

import android.view.View
import android.view.ViewGroup
import androidx.databinding.ObservableField
import app.databinding.LabelItemBinding
import app.drag.createSolidShape
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.jd100.R
import com.dalbevel.model.Label
import com.dalbevel.utils.dpToPx

class LabelSelectAdapter(private val onSelect: (label: Label) -> Unit) :
    BaseQuickAdapter<Label, BaseDataBindingHolder<LabelItemBinding>>(R.layout.item_horizontal_label),
    OnItemClickListener {

    /**
     * One field shared by all rows; setting it does not call notify on the adapter.
     */
    private val selectedLabel = ObservableField<Label>()
    private var selectable = true

    init {
        setOnItemClickListener(this)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // While disabled, clicks are ignored entirely and the current selection is kept.
        if (!selectable) return
        val label = data[position]
        // Re-tapping the selected label returns early, so onSelect does not fire twice for it.
        if (selectedLabel.get() == label) return
        selectedLabel.set(label)
        onSelect.invoke(label)
    }

    override fun convert(holder: BaseDataBindingHolder<LabelItemBinding>, item: Label) {
        holder.dataBinding?.run {
            setLabelField(selectedLabel)
            setLabel(item)
            if (item.tip.isNullOrEmpty()) {
                imageView.visibility = View.GONE
            } else {
                imageView.text = item.tip
                imageView.visibility = View.VISIBLE
                imageView.background = createSolidShape(
                    7f,
                    7f,
                    7f,
                    0f,
                    0xffff7d00.toInt()
                )
            }
            // Items get a fixed height when any label in the list shows a tip
            if (hasTipLabels()) {
                // 36 dp converted to pixels, keeping tipped and plain rows the same height.
                val layoutParams = container.layoutParams
                layoutParams.height = 36f.dpToPx()
                container.layoutParams = layoutParams
            } else {
                val layoutParams = container.layoutParams
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                container.layoutParams = layoutParams
            }
            executePendingBindings()
        }
    }

    fun getSelectedLabel(): Label? {
        return selectedLabel.get()
    }

    /**
     * Scans the full data on every call, and convert calls it once per bound row.
     */
    fun hasTipLabels(): Boolean {
        return data.any {
            !it.tip.isNullOrEmpty()
        }
    }

    /**
     * Changes the selection without calling onSelect, unlike a click.
     */
    fun setSelectedLabel(label: Label) {
        selectedLabel.set(label)
    }

    fun setSelectable(selectable: Boolean) {
        this.selectable = selectable
    }
}
