/*
 * Wraps a lesson-row binding that LabelCourseAdapter binds without any click handling.
 */
package app.label

import app.databinding.UnauthCrossCourseChildBinding
import com.dalbevel.widget.expandrecyclerview.ExpandableAdapter

class SimpleLessonViewHolder(val binding: UnauthCrossCourseChildBinding) : ExpandableAdapter.Item(binding.root)
