/*
 * Wraps a course-row binding so that LabelLessonAdapter can bind the course and turn its arrow.
 */
package app.label

import app.databinding.CrossCourseItemBinding
import com.dalbevel.widget.expandrecyclerview.ExpandableAdapter

class CourseViewHolder(val binding: CrossCourseItemBinding) : ExpandableAdapter.Item(binding.root)
