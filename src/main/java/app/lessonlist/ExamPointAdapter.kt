/*
 * Shows ExamPointLesson items in item_exam_point rows through data binding and hands a tapped item
 * to the callback passed in.
 */
package app.lessonlist

import android.view.View
import app.databinding.ItemExamPointBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.jd100.R
import com.dalbevel.model.ExamPointLesson

class ExamPointAdapter(
    private val onClickItem: (ExamPointLesson) -> Unit
) : BaseQuickAdapter<ExamPointLesson, BaseDataBindingHolder<ItemExamPointBinding>>(R.layout.item_exam_point),
    OnItemClickListener {
    init {
        // The adapter is its own item click listener, so onItemClick below receives every row tap.
        setOnItemClickListener(this)
    }

    override fun convert(holder: BaseDataBindingHolder<ItemExamPointBinding>, item: ExamPointLesson) {
        // A row whose dataBinding is null is left unbound.
        holder.dataBinding?.let {
            it.setExamPointLesson(item)
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        onClickItem(data[position])
    }
}
