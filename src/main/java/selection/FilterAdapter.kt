/*
 * Shows filter entries as centered text cells and marks the one equal to selectedItem as selected.
 * setItems replaces the list and redraws every cell. Changing selectedItem fires a property
 * callback that also redraws every cell, so the shown selection follows the field whoever sets it.
 * Taps only call onClick; the adapter never sets selectedItem itself.
 */
package selection

import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.recyclerview.widget.RecyclerView
import com.dalbevel.model.LabelItem

/**
 * The entries of one filter list (subjects, years, grades or types) as label cells; the cell of
 * selectedItem shows itself selected, and a tap hands the entry to onClick.
 */
class FilterAdapter(private val onClick: (LabelItem) -> Unit) :
    RecyclerView.Adapter<FilterAdapter.Holder>() {

    class Holder(val textView: AppCompatTextView) : RecyclerView.ViewHolder(textView)

    private val items = ArrayList<LabelItem>()

    val selectedItem = ObservableField<LabelItem>()

    init {
        /**
         * The old and new selected cells are not tracked, so each selection change rebinds every
         * row.
         */
        selectedItem.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                notifyDataSetChanged()
            }
        })
    }

    fun setItems(list: List<LabelItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val textView = AppCompatTextView(parent.context)
        textView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        textView.gravity = Gravity.CENTER
        // 8dp converted to pixels and truncated; for example, a density of 2.75 gives 22px.
        val padding = (8 * parent.resources.displayMetrics.density).toInt()
        textView.setPadding(padding, padding, padding, padding)
        return Holder(textView)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.textView.text = item.getLabelText()
        // Kotlin == calls equals, so the match depends on LabelItem's equals; a null selection
        // leaves every cell unselected.
        holder.textView.isSelected = item == selectedItem.get()
        // The listener is set again on each bind, so a recycled cell reports its current entry.
        holder.textView.setOnClickListener { onClick(item) }
    }

    override fun getItemCount(): Int = items.size
}
