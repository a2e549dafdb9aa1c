package app.courseplan3

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.jd100.R
import com.dalbevel.model.courseplan.StudyLevel
import adapter.BindingClickAdapter as BaseBindingAdapter
import app.databinding.StudyLevelBinding

/**
 * Binds StudyLevel items into item_plan_level rows and passes the optional click listener to the
 * base adapter. The convert method sets the item, a score title and levelField() on the binding.
 */
class StudyLevelAdapter(listener: ((StudyLevel) -> Unit)? = null) :
    BaseBindingAdapter<StudyLevel, StudyLevelBinding, BaseDataBindingHolder<StudyLevelBinding>>(
        listener,
        R.layout.item_plan_level
    ) {
    init {
        attachTo(this)
    }

    override fun convert(holder: BaseDataBindingHolder<StudyLevelBinding>, item: StudyLevel) {
        holder.dataBinding?.apply {
            setStudyLevel(item)
            titleText.text = "目标：${item.score}"
            setStudyLevelField(levelField())
            // Applies the bindings now rather than on the next frame, so a recycled row does not
            // briefly show its previous item.
            executePendingBindings()
        }
    }

}
