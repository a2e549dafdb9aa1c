/*
 * Binds each TrainingBean into a numbered row showing its study content, or a fixed fallback text
 * when that content is null or empty, plus its start day, week day and time period. Clicks on the
 * row's set_top_iv view are passed to the callback as the clicked position.
 */
package app.plan

import android.view.View
import androidx.core.view.isVisible
import app.databinding.InfoItemBinding
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.jd100.R
import com.dalbevel.model.courseplan.TrainingBean

class ChangeStudyContentAdapter(
    private var numberOffset: Int,
    onChangeTrainingInfoOrder: (Int) -> Unit,
) : com.chad.library.adapter.base.BaseQuickAdapter<TrainingBean, BaseDataBindingHolder<InfoItemBinding>>(R.layout.item_change_study_content), com.chad.library.adapter.base.listener.OnItemChildClickListener {

    private var onChangeOrder = onChangeTrainingInfoOrder

    init {
        addChildClickViewIds(R.id.set_top_iv)
        setOnItemChildClickListener(this)
    }

    override fun convert(holder: BaseDataBindingHolder<InfoItemBinding>, item: TrainingBean) {
        val itemRoot = holder.dataBinding?: return
        // Row numbers are one-based and shifted by numberOffset, so with an offset of 3 the first
        // row shows 4.
        itemRoot.startText.text = "${holder.adapterPosition + numberOffset + 1}"
        itemRoot.endText.text = item.studyContent.let { str->
            if(str.isNullOrEmpty()) "教研老师精心挑选内容，根据自己学校进度个性化选择学习内容" else item.studyContent
        }
        itemRoot.descText.text = item.let {
            "${it.startDay} ${it.weekZh} ${it.timePeriod}"
        }
        // The icon is hidden only on the first row.
        itemRoot.iconImage.isVisible = holder.adapterPosition != 0
        itemRoot.executePendingBindings()
    }

    override fun onItemChildClick(adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view: View, position: Int) {
        when(view.id){
            R.id.set_top_iv -> {
                onChangeOrder.invoke(position)
            }
         }
    }
}
