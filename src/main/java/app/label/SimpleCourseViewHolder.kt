/*
 * Wraps a course-row binding used by LabelCourseAdapter for group rows and arrow rotation.
 */
package app.label

import app.databinding.UnauthCrossCourseBinding
import com.dalbevel.widget.expandrecyclerview.ExpandableAdapter

class SimpleCourseViewHolder(val binding: UnauthCrossCourseBinding) : ExpandableAdapter.Item(binding.root)
