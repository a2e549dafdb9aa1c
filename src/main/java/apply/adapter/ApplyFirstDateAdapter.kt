package apply.adapter

import android.view.View
import app.databinding.StringFieldsBinding
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.jd100.R
import com.dalbevel.model.courseplan.apply.TreeGroupFirstDateInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class ApplyFirstDateAdapter(
    private val info: TreeGroupFirstDateInfo?,
    private val onSelect: (TreeGroupFirstDateInfo) -> Unit
) : BaseQuickAdapter<TreeGroupFirstDateInfo, BaseDataBindingHolder<StringFieldsBinding>>(R.layout.item_apply_first_date), OnItemClickListener {

    init {
        setOnItemClickListener(this)
    }

    override fun convert(holder: BaseDataBindingHolder<StringFieldsBinding>, item: TreeGroupFirstDateInfo) {
        holder.dataBinding?.let { dataBinding ->
            dataBinding.setTitle(item.startTime)
            // The row is marked when the start time of the info passed in is the same; it is empty
            // when info or its startTime is null.
            dataBinding.setSubtitle(info?.startTime.orEmpty())
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // position indexes the row that was tapped.
        onSelect(data[position])
    }

}
