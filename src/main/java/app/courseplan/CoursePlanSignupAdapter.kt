/*
 * Shows course-plan sign-up options as a list with two row types: title rows (type 0) and
 * selectable option rows (type 1). It keeps at most one chosen option per step. Every option row's
 * binding gets the shared selectedItems list. Each click goes through onItemClick, which ignores
 * options already chosen, locked or unavailable. It then records the pick through addSelectedItem
 * and passes it to the constructor callback.
 */
package app.courseplan

import android.view.View
import androidx.databinding.ObservableArrayList
import app.databinding.CoursePlanApplyBinding
import app.databinding.SingleTextBinding6 as ItemSelectTitleBinding
import app.util2.ToastUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvaro.jd100.R
import com.dalbevel.model.courseplan.CoursePlanApplyUiItem

//课程计划报名的选择
class CoursePlanSignupAdapter(private var onItemClick: (CoursePlanApplyUiItem) -> Unit) :
    BaseMultiItemQuickAdapter<CoursePlanApplyUiItem, BaseViewHolder>(null), OnItemClickListener {

    //已选的项，用于显示选中状态
    private var selectedItems = ObservableArrayList<CoursePlanApplyUiItem>()

    /**
     * Types 0 and 1 must match the itemType values that convert checks. Registering the adapter as
     * its own click listener sends every row click to onItemClick.
     */
    init {
        addItemType(0, R.layout.item_select_title)
        addItemType(1, R.layout.item_plan_course_signup_select)
        setOnItemClickListener(this)
    }

    override fun convert(holder: BaseViewHolder, item: CoursePlanApplyUiItem) {
        if (item.itemType == 0) {
            // If the row view has no data binding, the row is left unbound and nothing is shown
            // for it.
            val binding = BaseDataBindingHolder<ItemSelectTitleBinding>(holder.itemView).dataBinding ?: return
            binding.textView.text = item.title
            binding.executePendingBindings()
        } else if (item.itemType == 1) {
            val binding = BaseDataBindingHolder<CoursePlanApplyBinding>(holder.itemView).dataBinding ?: return
            binding.setApplyItem(item)
            // Every option row gets the same selectedItems instance, so the layout can compare its
            // own item against the current picks.
            binding.setApplyItems(selectedItems)
            binding.executePendingBindings()
        }
    }

    //同一步骤只保留一个选中项，替换之前该步骤选中的项
    fun addSelectedItem(selectLevelBean: CoursePlanApplyUiItem) {
        if (selectedItems.isEmpty()) {
            selectedItems.add(selectLevelBean)
            return
        }
        // Example: with picks [A step 1, B step 2], adding C with step 2 removes B at index 1 and
        // appends C, giving [A, C]. The replaced pick moves to the end. Returning right after
        // removeAt stops the loop before it reads past the shorter list.
        val num = selectedItems.size
        for (i in 0 until num) {
            val selectedLevel = selectedItems[i]
            if (selectedLevel.step == selectLevelBean.step) {
                selectedItems.removeAt(i)
                selectedItems.add(selectLevelBean)
                return
            }
        }
        // No existing pick shares this step, so the list grows by one.
        selectedItems.add(selectLevelBean)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = getItem(position)
        // contains compares with equals, so tapping an option that is already picked does nothing
        // and does not fire the callback again.
        if (selectedItems.contains(item)) {
            return
        }
        // Fixed-time options read levelBean and the others read customLearningLevelBean. If that
        // bean is null, the click ends without any toast.
        if (item.isFixTime) {
            val level = item.levelBean ?: return
            if ((item.step == 4 || item.step == 3) && item.isSelected) {
                //第3、4步已选中时只提示
                ToastUtils.showToast(level.text)
                return
            }
            // Only fixed-time options check periodTimeStatus. A value of 1 shows the
            // time-unavailable toast and blocks the selection.
            if (level.periodTimeStatus == 1) {
                ToastUtils.showToast(R.string.course_plan_time_not_available)
                return
            }
            // Title rows can still reach the toasts above, but they are never recorded or
            // forwarded.
            if (item.itemType == 1) {
                addSelectedItem(item)
                onItemClick.invoke(item)
            }
        } else {
            val level = item.customLearningLevelBean ?: return
            if ((item.step == 4 || item.step == 3) && item.isSelected) {
                //第3、4步已选中时只提示
                ToastUtils.showToast(level.content)
                return
            }
            if (item.itemType == 1) {
                // The pick is recorded before the callback runs, so the callback already sees the
                // updated selection.
                addSelectedItem(item)
                onItemClick.invoke(item)
            }
        }
    }
}
