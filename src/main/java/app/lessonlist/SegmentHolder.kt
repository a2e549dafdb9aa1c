/*
 * Holds the footer binding privately; CallaLixAdapter binds no data to it.
 */
package app.lessonlist

import app.databinding.CourseInfoFooterBinding
import com.dalbevel.widget.expandrecyclerview.ExpandableAdapter

class SegmentHolder(private val itemBinding: CourseInfoFooterBinding) : ExpandableAdapter.Item(itemBinding.root)
