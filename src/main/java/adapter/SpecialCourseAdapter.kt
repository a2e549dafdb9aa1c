package adapter

import android.view.View
import androidx.databinding.ObservableField
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.jd100.R
import com.dalbevel.model.video.Course
import app.databinding.CourseInfoBinding
import adapter2.b_2
import k5.d_2

class SpecialCourseAdapter(private val courseSelected: ObservableField<Course>) :
		b_2<Course, BaseDataBindingHolder<CourseInfoBinding>>(R.layout.item_special_course),
		d_2 {
	
	override fun b(adapter: b_2<*, *>, view: View, position: Int) {
		// Out-of-range positions are ignored rather than indexing past the list.
		if (position !in 0 until L().size) return
		val course = L()[position]
		courseSelected.set(course)
	}
	
	override fun D(holder: BaseDataBindingHolder<CourseInfoBinding>, item: Course) {
		// Rows whose holder has no binding are skipped.
		val binding = holder.dataBinding ?: return
		binding.course = item
		// Every row binds this same field, so one set in the click handler reaches all of them.
		binding.observableCourse = courseSelected
		binding.n()
	}
	
	init {
		G0(this)
	}
	
}
