/*
 * Draws one subject as a fixed-width cell in a three-column grid and reports taps to the caller.
 * Every row gets the same ObservableArrayList of selected subjects, so layout expressions bound to
 * it can update when the caller changes that list, without this binder rebinding anything. The
 * binder never edits that list itself; onSelect receives the tapped SubjectApplyInfoList.
 */
package courseplan.apply.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ApplySubjectItemBinding
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.dalbevel.model.courseplan.apply.SubjectApplyInfoList
import com.dalbevel.utils.dpToPx
import com.dalbevel.utils.getDisplayWidth

class SubjectApplyBinder(
    private val selectedSubjects:ObservableArrayList<SubjectApplyInfoList>,
    private val onSelect:(SubjectApplyInfoList) -> Unit,
    private val spanCount:Int
) : QuickDataBindingItemBinder<SubjectApplyInfoList, ApplySubjectItemBinding>() {

    private fun onItemClick(binder: SubjectApplyBinder, data: SubjectApplyInfoList, view: View) {
        binder.onSelect.invoke(data)
    }

    override fun convert(
        holder: BinderDataBindingHolder<ApplySubjectItemBinding>,
        data: SubjectApplyInfoList
    ) {
        holder.dataBinding?.apply {
            setSubjectInfo(data)
            // spanCount is handed unchanged to the binding's position variable.
            setPosition(spanCount)
            setSubjectList(selectedSubjects)
            root.setOnClickListener { onItemClick(this@SubjectApplyBinder, data, it) }
        }
    }

    /**
     * inflate gets the parent with attachToRoot false, so the root receives layout params
     * generated by that parent. The cast below needs the parent to be a RecyclerView, or it throws
     * ClassCastException.
     */
    override fun onCreateDataBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ApplySubjectItemBinding =
        ApplySubjectItemBinding.inflate(layoutInflater, parent, false).apply {
            // three items per row
            root.layoutParams = (root.layoutParams as RecyclerView.LayoutParams).apply {
                // Integer math: with a 1080-pixel display, dpToPx(24f)=72 and gapSmall=12, width
                // is 1008/3-24=312. With 12-pixel margins on both sides each cell takes 336, and
                // three cells fill 1008. Any remainder from the division is dropped.
                width = (getDisplayWidth() - dpToPx(24f)) / 3 - gapSmall * 2
                // The bottom margin is 16dp instead of gapLarge, so subject rows have more space
                // below them than above.
                setMargins(
                    gapSmall,
                    gapLarge,
                    gapSmall,
                    dpToPx(16f)
                )
            }
        }
}
