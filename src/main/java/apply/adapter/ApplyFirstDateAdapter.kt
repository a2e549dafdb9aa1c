package apply.adapter

import android.view.View
import app.databinding.StringFieldsBinding
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.jd100.R
import com.dalbevel.model.courseplan.apply.TreeGroupFirstDateInfo
import adapter2.b_2
import k5.d_2

class ApplyFirstDateAdapter(
    private val info: TreeGroupFirstDateInfo?,
    private val onSelect: (TreeGroupFirstDateInfo) -> Unit
) : b_2<TreeGroupFirstDateInfo, BaseDataBindingHolder<StringFieldsBinding>>(R.layout.item_apply_first_date), d_2 {

    init {
        G0(this)
    }

    override fun D(holder: BaseDataBindingHolder<StringFieldsBinding>, item: TreeGroupFirstDateInfo) {
        holder.dataBinding?.let { dataBinding ->
            dataBinding.subtitle = item.startTime
            // Every row shows the same title, the start time of the info passed in; it is empty
            // when info or its startTime is null.
            dataBinding.title = info?.startTime.orEmpty()
        }
    }

    override fun b(adapter: b_2<*, *>, view: View, position: Int) {
        // position indexes the row that was tapped.
        onSelect(L()[position])
    }

}
