/*
 * Binds SubjectType tabs that all share one ObservableField for the current selection, so each
 * row's binding can show whether it is selected. A click passes the throttle and range checks,
 * sets the field, then calls onTabSelected with the position. A property callback on the field
 * saves the selected subject's name to DataStoreProperty, but only when isRecordFilter is true.
 */
package adapter

import android.view.View
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.jd100.R
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.SubjectType
import app.util2.ClickThrottle
import app.databinding.SubjectItemBinding

class SubjectTabAdapter(
    private val onTabSelected: (Int) -> Unit,
    // 对科目数据进行记录
    isRecordFilter: Boolean = false
) :
    BaseQuickAdapter<SubjectType, BaseDataBindingHolder<SubjectItemBinding>>(R.layout.item_fliter_tab_subject),
    OnItemClickListener {
    private val selectedSubject: ObservableField<SubjectType> = ObservableField()

    init {
        setOnItemClickListener(this)
        selectedSubject.addOnPropertyChangedCallback(
            SubjectNameSaver(
                isRecordFilter,
                selectedSubject
            )
        )
    }

    override fun convert(
        holder: BaseDataBindingHolder<SubjectItemBinding>,
        item: SubjectType
    ) {
        val binding = holder.dataBinding ?: return
        binding.subjectType = item
        // Every row gets the same field object, so all bound rows see a change of selection.
        binding.subjectTypeField = selectedSubject
        binding.imageView.setImageResource(item.tabDrawable)
        binding.executePendingBindings()
    }

    fun getSelectedSubjectField(): ObservableField<SubjectType> {
        return selectedSubject
    }

    /**
     * Compares size first, then subjectId position by position. A reordered list counts as
     * changed; changes to other fields do not.
     */
    fun isDataChanged(newlist: List<SubjectType>): Boolean {
        if (newlist.size != data.size) return true
        newlist.forEachIndexed { index, subject ->
            if (data[index].subjectId != subject.subjectId) {
                return true
            }
        }
        return false
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, pos: Int) {
        if (ClickThrottle.check(
                "com/dalbevel/ui/coursefree/list/CourseSubjectTabAdapteronItemClick(Lcom/chad/library/adapter/base/BaseQuickAdapter;Landroid/view/View;I)V",
                500L
            )
        ) return
        // Ignores positions outside the current data.
        if (pos !in 0 until itemCount) return
        selectedSubject.set(data[pos])
        onTabSelected.invoke(pos)
    }

    private class SubjectNameSaver(
        private val enabled: Boolean,
        private val field: ObservableField<SubjectType>
    ) : Observable.OnPropertyChangedCallback() {
        /**
         * Runs on every set of the field. A null selection or a missing name stores an empty
         * string.
         */
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            if (enabled) {
                val subjectName = field.get()?.subjectName ?: ""
                DataStoreProperty.userFilterSubjectCondition = subjectName
            }
        }
    }
}
