package ranking

import app.databinding.RankingItemBinding
import app.imageload.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.dalbevel.model.courseplan.CoursePlanRanking
import com.zenvaro.jd100.R

/**
 * Rows of the course-plan ranking list: the binding shows name, place and study time; the avatar
 * is loaded from the row's face image.
 */
class RankingAdapter :
    BaseQuickAdapter<CoursePlanRanking, BaseDataBindingHolder<RankingItemBinding>>(R.layout.item_plan_ranking_list) {

    override fun convert(holder: BaseDataBindingHolder<RankingItemBinding>, item: CoursePlanRanking) {
        val binding = holder.dataBinding ?: return
        binding.setRanking(item)
        ImageLoader.with()
            .placeholder(R.drawable.head_default)
            .load(item.faceData)
            .into(binding.imageAvatar)
        binding.executePendingBindings()
    }
}
