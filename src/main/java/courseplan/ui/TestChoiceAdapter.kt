/*
 * Binds Choice rows of the test layout through data binding, each with its item and levelField(),
 * with attachTo(this) run at construction.
 */
package courseplan.ui

import adapter.BindingClickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.jd100.R
import com.dalbevel.model.courseplan.Choice
import app.databinding.ChoiceBinding

class TestChoiceAdapter(onItemClickListener: (Choice) -> Unit) :
    BindingClickAdapter<Choice, ChoiceBinding, BaseDataBindingHolder<ChoiceBinding>>(onItemClickListener, R.layout.item_plan_test) {

    init { attachTo(this)}

    override fun convert(holder: BaseDataBindingHolder<ChoiceBinding>, item: Choice) {
        // Holders without a binding stay unchanged; executePendingBindings applies the values
        // right away instead of on the next frame.
        val binding = holder.dataBinding ?: return
        binding.setChoice(item)
        binding.setObservableChoice(levelField())
        binding.executePendingBindings()
    }
}
