/*
 * Binds RecommendSection items to cover cards, marks position 0 as selected, and loads each cover
 * through ImageLoader with a placeholder. Once the image size is known, applyPlayIcon may set a
 * play icon.
 */
package adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.jd100.R
import com.dalbevel.model.RecommendSection
import app.databinding.RecommendSectionBinding
import app.imageload.ImageLoader

class RecommendCourseAdapter :
    BaseQuickAdapter<RecommendSection, BaseDataBindingHolder<RecommendSectionBinding>>(
        R.layout.item_recommend_course
    ) {
    override fun convert(
        holder: BaseDataBindingHolder<RecommendSectionBinding>,
        item: RecommendSection
    ) {
        val binding = holder.dataBinding ?: return
        binding.section = item
        // Only the item at position 0 is selected.
        binding.selected = getItemPosition(item) == 0
        ImageLoader.with(binding.coverImage).placeholder(R.drawable.place_holder_no_cover)
            .onSizeReady { width, height ->
                applyPlayIcon(binding, width, height)
            }
            .load(item.cover)
        binding.executePendingBindings()
    }

    private fun applyPlayIcon(binding: RecommendSectionBinding, width: Int, height: Int) {
        // The play icon is set only when the reported width is 1. For any other width the icon
        // view keeps its current image.
        if (width == 1) {
            binding.iconView.setImageResource(R.drawable.recommend_play_icon)
        }
    }
}
