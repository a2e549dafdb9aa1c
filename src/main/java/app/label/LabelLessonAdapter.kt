/*
 * Drives an expandable list in which each LabelCourse is a group and its lessons are the children,
 * bound through CourseViewHolder and LessonViewHolder. Each lesson row passes taps to the
 * onItemClick callback given to the constructor, carrying the lesson bound at that moment. Courses
 * are appended through addCourses, which redraws the whole list, and expanding or collapsing a
 * group rotates that row's arrow.
 */
package app.label

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.CrossCourseChildItemBinding
import app.databinding.CrossCourseItemBinding
import app.drag.ArrowAnimator
import com.dalbevel.model.LabelCourse
import com.dalbevel.model.LabelLesson
import com.dalbevel.widget.expandrecyclerview.ExpandableAdapter

class LabelLessonAdapter(private val context: Context, private var onItemClick: (LabelLesson) -> Unit) : ExpandableAdapter<ExpandableAdapter.Item>() {

    /**
     * Positions given by the expandable base index straight into this list and each course's
     * lesson list.
     */
    private val courses = mutableListOf<LabelCourse>()

    override fun onBindChildViewHolder(holder: Item, groupPosition: Int, childPosition: Int, payloads: List<Any?>) {
        val lesson = courses[groupPosition].lesson[childPosition]
        if (holder is LessonViewHolder) {
            holder.binding.setLesson(lesson)
            // The listener is replaced on every bind, so a recycled row reports the lesson it now
            // shows and not an earlier one.
            holder.itemView.setOnClickListener { onLessonClick(this, lesson) }
        }
    }

    override fun onBindGroupViewHolder(holder: Item, groupPosition: Int, isExpanded: Boolean, payloads: List<Any?>) {
        val course = courses[groupPosition]
        // Holders of any other type are left unbound.
        if (holder is CourseViewHolder) {
            holder.binding.setLabelCourse(course)
        }
    }

    override fun onCreateGroupViewHolder(viewGroup: ViewGroup, viewType: Int): Item {
        val binding = CrossCourseItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return CourseViewHolder(binding)
    }

    override fun getGroupCount() = courses.size

    override fun getChildCount(groupPosition: Int) = courses[groupPosition].lesson.size

    override fun onCreateChildViewHolder(viewGroup: ViewGroup, viewType: Int): Item {
        val binding = CrossCourseChildItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return LessonViewHolder(binding)
    }

    override fun onGroupViewHolderExpandChange(holder: Item, groupPosition: Int, id: Long, isExpanded: Boolean) {
        if (holder is CourseViewHolder) {
            // The arrow here is imageView; in LabelCourseAdapter it is iconImage.
            val view = holder.binding.imageView
            ArrowAnimator.rotateView(view, isExpanded, id)
        }
    }

    private fun onLessonClick(adapter: LabelLessonAdapter, lesson: LabelLesson) {
        // Goes through the adapter passed in, which is always this adapter, so the callback held
        // in the onItemClick field receives the lesson.
        adapter.onItemClick(lesson)
    }

    fun addCourses(addList: MutableList<LabelCourse>) {
        // Empty additions are skipped and cause no redraw; anything else is appended after the
        // existing groups.
        if (addList.isNotEmpty()) {
            courses.addAll(addList)
            notifyDataSetChanged()
        }
    }

    /**
     * Sums the children of all groups: courses with 4, 0 and 1 lessons give 5.
     */
    fun countLessons(): Int {
        var sum = 0
        courses.forEach {
            sum += it.lesson.size
        }
        return sum
    }

    /**
     * Returns the live list itself, so its contents can change after later adds.
     */
    fun getCourses() = courses
}
