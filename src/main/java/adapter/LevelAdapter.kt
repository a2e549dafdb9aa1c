/*
 * Shows a single-choice list of LevelSelectInfo items, puts a check image on the selected item,
 * and adds an orange "推荐" tag to entries that are recommended or have listenWay 1. The selection
 * is kept in an ObservableField that callers reach through getSelectedLevelField. A tap on root_cl
 * stores the tapped item there, then calls onSelect.
 */
package adapter

import android.graphics.Color
import android.view.View
import androidx.databinding.ObservableField
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.jd100.R
import com.dalbevel.ui.coursefree.list.LevelSelectInfo
import app.databinding.LevelSelectItemBinding
import span.RadiusTagSpanHelper
import span.RadiusTagSpanParam

class LevelAdapter(info: LevelSelectInfo?, private val onSelect: (LevelSelectInfo, Int) -> Unit) :
    BaseQuickAdapter<LevelSelectInfo, BaseDataBindingHolder<LevelSelectItemBinding>>(R.layout.item_course_level),
    OnItemChildClickListener {
    /**
     * Starts as the info passed to the constructor, which may be null.
     */
    private val selectedLevel = ObservableField<LevelSelectInfo>()

    init {
        addChildClickViewIds(R.id.root_cl)
        setOnItemChildClickListener(this)
        selectedLevel.set(info)
    }

    fun getSelectedLevelField(): ObservableField<LevelSelectInfo> {
        return selectedLevel
    }

    override fun convert(
        holder: BaseDataBindingHolder<LevelSelectItemBinding>,
        item: LevelSelectInfo
    ) {
        val binding = holder.dataBinding ?: return
        binding.levelInfo = item
        // The tag is added only when the list has more than one level. A single entry shows its
        // plain name.
        if (data.size > 1) {
            val isRecommendLevel = item.level?.isRecommendLevel == true
            val isSpecial = item.listenWay == 1
            if (isRecommendLevel || isSpecial) {
                val text = "${item.name}推荐"
                // The tag covers the last two characters. Example: name "A1" gives "A1推荐" of
                // length 4, so the range is 2 to 4.
                val start = text.length - 2
                val end = text.length
                if (start > 0 && end > 0) {
                    RadiusTagSpanHelper.applyRadiusTag(
                        RadiusTagSpanParam(
                            context,
                            binding.textView1,
                            text,
                            start,
                            end,
                            tagBackgroundColor = Color.parseColor("#DC692A"),
                            tagRadius = 10f,
                            tagHorizontalPaddingDp = 2f,
                            tagLeftMargin = 4f,
                            tagRightMargin = 0f,
                            tagPadding = 2f
                        )
                    )
                } else {
                    binding.textView1.text = item.name
                }
            } else {
                binding.textView1.text = item.name
            }
        } else {
            binding.textView1.text = item.name
        }
        // Items are matched by equality, so every item equal to the selection shows the check.
        if (selectedLevel.get() == item) {
            binding.imageView25.visibility = View.VISIBLE
        } else {
            binding.imageView25.visibility = View.GONE
        }
        binding.executePendingBindings()
    }

    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        i: Int
    ) {
        val info = data[i]
        // The field is set before onSelect runs, so the callback already sees the new selection.
        selectedLevel.set(info)
        onSelect(info, i)
    }
}
