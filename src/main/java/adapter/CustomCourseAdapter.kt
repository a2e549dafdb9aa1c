/*
 * Rows are text views built in code, so the layout id 0 given to the base class is never inflated.
 * A callback on selectedCourse redraws every row when the selection changes, so convert only has
 * to compare each item with the current value.
 */
package adapter

import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalbevel.model.CustomCourse

/**
 * The courses of a custom-learning package: each row shows the title and the learning time; the
 * row of selectedCourse shows itself selected, and moves as selectedCourse changes.
 */
class CustomCourseAdapter : BaseQuickAdapter<CustomCourse, BaseViewHolder>(0) {

    val selectedCourse = ObservableField<CustomCourse>()

    init {
        // Any change of selectedCourse, from any caller, redraws all rows, because both the old
        // and the new selected row need their state changed.
        selectedCourse.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                notifyDataSetChanged()
            }
        })
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val textView = AppCompatTextView(parent.context)
        textView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        textView.gravity = Gravity.CENTER_VERTICAL
        // The 12dp padding is converted to pixels: at density 2.0 it is 24px on each side.
        val padding = (12 * parent.resources.displayMetrics.density).toInt()
        textView.setPadding(padding, padding, padding, padding)
        return BaseViewHolder(textView)
    }

    override fun convert(holder: BaseViewHolder, item: CustomCourse) {
        val textView = holder.itemView as AppCompatTextView
        textView.text = item.title + "\n" + item.learnTimeStr
        // While selectedCourse holds null, no row is selected.
        textView.isSelected = item == selectedCourse.get()
    }
}
