package common

import adapter.BindingClickAdapter
import app.databinding.LabelItemBinding
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.dalbevel.model.Label
import com.zenvaro.jd100.R

/**
 * The labels of one listen-history record to pick from: a tap selects the label and hands it to
 * [onSelect].
 */
class LabelListItemAdapter(onSelect: (Label) -> Unit) :
    BindingClickAdapter<Label, LabelItemBinding, BaseDataBindingHolder<LabelItemBinding>>(onSelect, R.layout.item_label) {

    init {
        attachTo(this)
    }

    override fun convert(holder: BaseDataBindingHolder<LabelItemBinding>, item: Label) {
        val binding = holder.dataBinding ?: return
        binding.setLabel(item)
        binding.setLabelField(levelField())
        binding.executePendingBindings()
    }
}
