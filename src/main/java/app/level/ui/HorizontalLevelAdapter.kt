/*
 * Binds each Level to a card row and hands every row the same two observable fields, so all bound
 * rows watch one shared selection and one shared flag state. Each row also receives its neighbours
 * in the list. Clicks come back through the adapter's own listener and reach onSelectLevel unless
 * the clicked level matches the current selection.
 */
package app.level.ui

import com.chad.library.adapter.base.BaseQuickAdapter
import android.view.View
import androidx.databinding.ObservableField
import app.databinding.LevelCardBinding
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.jd100.R
import com.dalbevel.model.Level
import com.chad.library.adapter.base.listener.OnItemClickListener as AdapterModule

class HorizontalLevelAdapter(
    private val onSelectLevel: (Level) -> Unit
) : BaseQuickAdapter<Level, BaseDataBindingHolder<LevelCardBinding>>(R.layout.item_horizontal_level),
    AdapterModule {
    val selectedLevel = ObservableField<Level>()
    val selectedState = ObservableField<Boolean>()

    init {
        setOnItemClickListener(this)
    }

    override fun convert(holder: BaseDataBindingHolder<LevelCardBinding>, item: Level) {
        val binding = holder.dataBinding
        if (binding == null) {
            return
        }

        // The flags come from the item's position in data. For example, with 3 levels, position 2
        // sets flag true, passes data[1] as the default level and passes no selected level.
        val position = getItemPosition(item)
        val isLastSelect = position == data.size - 1
        val isFirst = position == 0
        binding.setLevel(item)
        binding.setLevelField(selectedLevel)
        binding.setFlag(isLastSelect)
        binding.setEnabled(isFirst)
        binding.setFlagField(selectedState)
        binding.setSelectedLevel(if (!isLastSelect) data[position + 1] else null)
        binding.setDefaultLevel(if (!isFirst) data[position - 1] else null)
        binding.executePendingBindings()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val level = data[position]
        // Levels are compared by their level value. While selectedLevel is empty, every click
        // reaches the callback.
        if (selectedLevel.get()?.level == level.level) {
            return
        }
        onSelectLevel.invoke(level)
    }
}
