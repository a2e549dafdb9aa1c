/*
 * Shows filter options (GroupItem values) as data-bound cells sized so that three fit across the
 * screen, and passes each tap to one shared FilterSelectInfo. convert gives the binding the shared
 * info, the item and the item's showTip flag as its selected state, then sets the cell's width and
 * margins. onClick hands the tapped item to FilterSelectInfo.selected.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CourseFilterItemBinding
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.dalbevel.model.FilterSelectInfo
import com.dalbevel.model.adapteritem.GroupItem
import com.dalbevel.utils.dpToPx
import com.dalbevel.utils.getDisplayWidth

/**
 * Open and generic, so a subclass can fix T to one GroupItem subtype; every cell this binder
 * creates shares the same filterSelectedInfo.
 */
open class FilterSelectBinder<T : GroupItem>(private val filterSelectedInfo: FilterSelectInfo) :
    QuickDataBindingItemBinder<T, CourseFilterItemBinding>() {


    private val margin = dpToPx(4f)
    private val marginVertical = dpToPx(6f)

    // Three items per row, each with the horizontal margins subtracted
    private fun FilterSelectBinder<T>.applyItemLayout(
        root: View
    ) {
        val layoutParams = root.layoutParams as RecyclerView.LayoutParams
        // With getDisplayWidth() 1080 px and density 3, (1080 - 96) / 3 = 328, minus 2 * 12 px
        // margin gives 304 px.
        val width = (getDisplayWidth() - dpToPx(32f)) / 3
        // Both horizontal margins come out of the cell width, so the width plus its margins stays
        // at one third of the usable width.
        layoutParams.width = width - margin * 2
        layoutParams.setMargins(
            margin,
            marginVertical,
            margin,
            marginVertical
        )
        // Assigning the params back makes the view lay itself out again with the new width and
        // margins.
        root.layoutParams = layoutParams
    }

    override fun convert(
        holder: BinderDataBindingHolder<CourseFilterItemBinding>,
        data: T
    ) {
        holder.dataBinding.run {
            filterSelectInfo = filterSelectedInfo
            groupItem = data
            selected = data.showTip
            // Inside run the receiver is the binding, so the binder has to be named to call its
            // extension.
            this@FilterSelectBinder.applyItemLayout(root)
        }
    }

    override fun onClick(
        holder: BinderDataBindingHolder<CourseFilterItemBinding>,
        view: View,
        data: T,
        position: Int
    ) {
        filterSelectedInfo.selected(data)
    }


    override fun onCreateDataBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): CourseFilterItemBinding {
        return CourseFilterItemBinding.inflate(layoutInflater, parent, false)
    }
}
