/*
 * Lists courses and tracks one selected course in a shared ObservableField. Each row's binding
 * receives its own course and the shared field, so the layout can compare the two. Tapping a row
 * stores that course in the field, because the adapter registers itself as its own item click
 * listener in init.
 */
package adapter

import android.view.View
import androidx.databinding.ObservableField
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.jd100.R
import com.dalbevel.model.video.Course
import app.databinding.CourseInfoBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class SpecialCourseAdapter(private val courseSelected: ObservableField<Course>) :
		BaseQuickAdapter<Course, BaseDataBindingHolder<CourseInfoBinding>>(R.layout.item_special_course),
		OnItemClickListener {
	
	override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
		// Positions outside the current data, such as a stale position after the list shrinks,
		// leave the selection unchanged.
		if (position !in 0 until data.size) return
		val course = data[position]
		courseSelected.set(course)
	}
	
	override fun convert(holder: BaseDataBindingHolder<CourseInfoBinding>, item: Course) {
		val binding = holder.dataBinding ?: return
		binding.course = item
		binding.observableCourse = courseSelected
		binding.executePendingBindings()
	}
	
	init {
		setOnItemClickListener(this)
	}
	
}
