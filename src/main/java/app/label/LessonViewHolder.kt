/*
 * Wraps a lesson-row binding so LabelLessonAdapter can bind it and attach tap handling.
 */
package app.label

import app.databinding.CrossCourseChildItemBinding
import com.dalbevel.widget.expandrecyclerview.ExpandableAdapter

class LessonViewHolder(val binding: CrossCourseChildItemBinding) : ExpandableAdapter.Item(binding.root)
