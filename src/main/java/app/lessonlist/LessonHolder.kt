/*
 * Holds SegmentChildBinding for CallaLixAdapter group lesson rows of view types 11 and 13.
 */
package app.lessonlist

import app.databinding.SegmentChildBinding
import com.dalbevel.widget.expandrecyclerview.ExpandableAdapter

class LessonHolder(val itemBinding: SegmentChildBinding) : ExpandableAdapter.Item(itemBinding.root)
