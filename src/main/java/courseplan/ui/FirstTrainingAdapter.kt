package courseplan.ui

import adapter.BindingClickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.jd100.R
import com.dalbevel.model.courseplan.CanApplyTrainingBean
import app.databinding.CanApplyTrainingBinding

class FirstTrainingAdapter(onItemClickListener: (CanApplyTrainingBean) -> Unit) : BindingClickAdapter<CanApplyTrainingBean, CanApplyTrainingBinding, BaseDataBindingHolder<CanApplyTrainingBinding>>(onItemClickListener, R.layout.item_plan_first_training){

    init {
        attachTo(this)
    }

    override fun convert(holder: BaseDataBindingHolder<CanApplyTrainingBinding>, item: CanApplyTrainingBean) {
        // A holder without a data binding is left unbound. Otherwise the training item and levelField()
        // are set before n().
        val binding = holder.dataBinding ?: return
        binding.setTraining(item)
        binding.setTrainingField(levelField())
        binding.executePendingBindings()
    }
}
