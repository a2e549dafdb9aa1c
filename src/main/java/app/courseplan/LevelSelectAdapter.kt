/*
 * Applies the same one-pick-per-step selection to LevelBean rows, with title rows of type 0 and
 * option rows of any other type. selectedLevels can be read from outside, and it is passed to
 * every option row's binding. onItemClick skips repeated picks, already-selected step 3 or 4 items
 * and items whose periodTimeStatus is 1. Otherwise it records the pick and calls the constructor
 * callback.
 */
package app.courseplan

import android.view.View
import androidx.databinding.ObservableArrayList
import app.databinding.SingleTextBinding6 as ItemSelectTitleBinding
import app.databinding.LevelListBinding
import app.util2.ToastUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvaro.jd100.R
import com.dalbevel.model.courseplan.LevelBean

//学情选择
class LevelSelectAdapter(private var onItemClick: (LevelBean) -> Unit) :
    BaseMultiItemQuickAdapter<LevelBean, BaseViewHolder>(null), OnItemClickListener {

    //已选的学情，用于显示选中状态
    var selectedLevels = ObservableArrayList<LevelBean>()
        /**
         * Only this class can replace the list instance; callers read the same list that the rows
         * are bound to.
         */
        private set

    init {
        addItemType(0, R.layout.item_select_title)
        addItemType(1, R.layout.item_select)
        setOnItemClickListener(this)
    }

    override fun convert(holder: BaseViewHolder, item: LevelBean) {
        if (item.itemType == 0) {
            val binding = BaseDataBindingHolder<ItemSelectTitleBinding>(holder.itemView).dataBinding ?: return
            binding.textView.text = item.title
            binding.executePendingBindings()
        } else {
            val binding = BaseDataBindingHolder<LevelListBinding>(holder.itemView).dataBinding ?: return
            binding.setLevel(item)
            binding.setLevels(selectedLevels)
            binding.executePendingBindings()
        }
    }

    //同一步骤只保留一个选中项，替换之前该步骤选中的项
    fun addSelectedLevel(selectLevelBean: LevelBean) {
        if (selectedLevels.isEmpty()) {
            selectedLevels.add(selectLevelBean)
            return
        }
        val num = selectedLevels.size
        // The pick with the same step is removed at its index and the new one is appended. The
        // method returns at once, before the loop can read past the shorter list.
        for (i in 0 until num) {
            val selectedLevel = selectedLevels[i]
            if (selectedLevel.step == selectLevelBean.step) {
                selectedLevels.removeAt(i)
                selectedLevels.add(selectLevelBean)
                return
            }
        }
        selectedLevels.add(selectLevelBean)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val level = getItem(position)
        if (selectedLevels.contains(level)) {
            return
        }
        // A step 3 or 4 item that is already marked selected only shows level.text and is not
        // picked again.
        if ((level.step == 4 || level.step == 3) && level.isSelected) {
            //第3、4步已选中时只提示
            ToastUtils.showToast(level.text)
            return
        }
        if (level.periodTimeStatus == 1) {
            ToastUtils.showToast(R.string.course_plan_time_not_available)
            return
        }
        // The check uses getItemViewType for the position rather than level.itemType, so only view
        // type 1 rows are recorded and forwarded.
        if (getItemViewType(position) == 1) {
            addSelectedLevel(level)
            onItemClick.invoke(level)
        }
    }
}
