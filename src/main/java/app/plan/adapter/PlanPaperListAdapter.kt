/*
 * Lists a plan's exam history rows through data binding and formats each row's exercise time. Taps
 * on completed rows are forwarded to the constructor callback.
 */
package app.plan.adapter

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.jd100.R
import com.dalbevel.model.courseplan.PlanExamHistory
import app.databinding.ExamHistoryItemBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class PlanPaperListAdapter(
    private val onItemClick: (PlanExamHistory) -> Unit
) : BaseQuickAdapter<PlanExamHistory, BaseDataBindingHolder<ExamHistoryItemBinding>>(
    R.layout.item_plan_paper_list
), OnItemClickListener {
    init {
        // The adapter is its own click listener, so every tap passes the state check below before
        // it reaches onItemClick.
        setOnItemClickListener(this)
    }

    override fun convert(
        holder: BaseDataBindingHolder<ExamHistoryItemBinding>,
        item: PlanExamHistory
    ) {
        holder.dataBinding?.apply {
            setExamHistory(item)
            historyTime.text =
                if (item.exerciseTime <= 0) {
                    "--"
                } else {
                    // 分'秒"百分之一秒
                    val exerciseTime = item.exerciseTime
                    // exerciseTime is in milliseconds. For example, 125430 gives 2 minutes with
                    // 5430 left, then 5 seconds and 43 hundredths, shown as 2'5"43. Parts are not
                    // zero-padded, so 61005 shows 1'1"0.
                    val minutes = exerciseTime / 60000
                    val restMillis = exerciseTime - 60000 * minutes
                    val seconds = restMillis / 1000
                    "$minutes'$seconds\"${(restMillis - seconds * 1000) / 10}"
                }
        }
    }


    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = getItem(position)
        if (item.state == "complete") {
            onItemClick(item)
        }
    }
}
