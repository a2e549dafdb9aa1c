/*
 * Feeds an expandable list in which each LabelCourse is a group and its lesson list supplies that
 * group's child rows, using the Simple* holders. Courses only accumulate through addCourses, and
 * each non-empty add redraws the whole list. A group's expand change rotates that row's arrow
 * icon. Unlike LabelLessonAdapter, lesson rows here get no click handling.
 */
package app.label

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.UnauthCrossCourseBinding
import app.databinding.UnauthCrossCourseChildBinding
import app.drag.ArrowAnimator
import com.dalbevel.model.LabelCourse
import com.dalbevel.widget.expandrecyclerview.ExpandableAdapter

class LabelCourseAdapter(private val context: Context) :
        ExpandableAdapter<ExpandableAdapter.Item>() {

    /**
     * Backs every count and bind; getCourses hands out this same list, and changes made through it
     * are not followed by a notify call here.
     */
    private val courses = mutableListOf<LabelCourse>()

    override fun onBindChildViewHolder(holder: Item, groupPosition: Int, childPosition: Int, payloads: List<Any?>) {
        val lesson = courses[groupPosition].lesson[childPosition]
        // Only a SimpleLessonViewHolder is bound; a holder of any other type is left as it is.
        if (holder is SimpleLessonViewHolder) {
            holder.binding.setLesson(lesson)
        }
    }

    override fun onBindGroupViewHolder(holder: Item, groupPosition: Int, isExpanded: Boolean, payloads: List<Any?>) {
        val course = courses[groupPosition]
        if (holder is SimpleCourseViewHolder) {
            holder.binding.setLabelCourse(course)
        }
    }

    override fun onCreateGroupViewHolder(viewGroup: ViewGroup, viewType: Int): Item {
        val binding = UnauthCrossCourseBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return SimpleCourseViewHolder(binding)
    }

    override fun getGroupCount() = courses.size

    override fun getChildCount(groupPosition: Int) = courses[groupPosition].lesson.size

    override fun onCreateChildViewHolder(viewGroup: ViewGroup, viewType: Int): Item {
        val binding = UnauthCrossCourseChildBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return SimpleLessonViewHolder(binding)
    }

    override fun onGroupViewHolderExpandChange(holder: Item, groupPosition: Int, id: Long, isExpanded: Boolean) {
        if (holder is SimpleCourseViewHolder) {
            val view = holder.binding.iconImage
            // The expanded state and the item id are passed straight to ArrowAnimator, which turns
            // the arrow.
            ArrowAnimator.rotateView(view, isExpanded, id)
        }
    }

    fun addCourses(addList: MutableList<LabelCourse>) {
        // An empty list is ignored, so it causes no redraw.
        if (addList.isNotEmpty()) {
            courses.addAll(addList)
            notifyDataSetChanged()
        }
    }

    /**
     * Totals the child rows across all groups: two courses with 3 and 2 lessons give 5.
     */
    fun countLessons(): Int {
        var sum = 0
        courses.forEach {
            sum += it.lesson.size
        }
        return sum
    }

    fun getCourses() = courses
}
