/*
 * Lists labels with single selection. Every row binds the same ObservableField, so setting it
 * restyles all bound rows through data binding without notify calls. A tap on a row's root_cl sets
 * the field and calls onSelect, while selectLabel sets it from outside without calling onSelect.
 */
package app.lessonlist

import android.view.View
import androidx.databinding.ObservableField
import app.databinding.LabelItemBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.jd100.R
import com.dalbevel.model.Label

class LabelAdapter(
    private var onSelect: (Label) -> Unit
) : BaseQuickAdapter<Label, BaseDataBindingHolder<LabelItemBinding>>(R.layout.item_label), OnItemChildClickListener {
    init {
        addChildClickViewIds(R.id.root_cl)
        setOnItemChildClickListener(this)
    }

    /**
     * 被选择的标签
     */
    private val selectedLabel = ObservableField<Label>()

    override fun convert(holder: BaseDataBindingHolder<LabelItemBinding>, item: Label) {
        val binding = holder.dataBinding ?: return
        binding.setLabelField(selectedLabel)
        binding.setLabel(item)
        binding.executePendingBindings()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val label = data[position]
        // Labels are compared with Label equality, so tapping the already selected label does
        // nothing and onSelect fires only on a change.
        if (selectedLabel.get() == label) {
            return
        }
        selectedLabel.set(label)
        onSelect(label)
    }

    fun selectLabel(label: Label) {
        selectedLabel.set(label)
    }
}
