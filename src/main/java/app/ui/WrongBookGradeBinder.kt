/*
 * Binds a grade-group row by writing the group's name straight into gradeText rather than through
 * a binding variable. Rows are inflated without being attached to the parent.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.WrongBookGradeGroupBinding
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.dalbevel.model.WrongBookGradeGroup

class WrongBookGradeBinder:QuickDataBindingItemBinder<WrongBookGradeGroup,WrongBookGradeGroupBinding>(){


    override fun convert(
        holder: BinderDataBindingHolder<WrongBookGradeGroupBinding>,
        data: WrongBookGradeGroup
    ) {
        // The text is set on every convert, so a recycled row always shows the name of the group
        // it now holds.
        holder.dataBinding.gradeText.text=data.name
    }

    override fun onCreateDataBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): WrongBookGradeGroupBinding {
        return WrongBookGradeGroupBinding.inflate(layoutInflater,parent,false)
    }
}
