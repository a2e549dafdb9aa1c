package courseplan.ui

import adapter.BindingClickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.jd100.R
import com.dalbevel.model.courseplan.CanApplyTrainingBean
import app.databinding.CanApplyTrainingBinding

class FirstTrainingAdapter(onItemClickListener: (CanApplyTrainingBean) -> Unit) : BindingClickAdapter<CanApplyTrainingBean, CanApplyTrainingBinding, BaseDataBindingHolder<CanApplyTrainingBinding>>(onItemClickListener, R.layout.item_plan_first_training){

    init {
        G0(this)
    }

    override fun convert(holder: BaseDataBindingHolder<CanApplyTrainingBinding>, item: CanApplyTrainingBean) {
        // A holder without a data binding is left unbound. Otherwise the training item and K0()
        // are set before n().
        val binding = holder.dataBinding ?: return
        binding.training = item
        binding.trainingField = K0()
        binding.n()
    }
}
