/*
 * Holds SegmentChildBinding for CallaLixAdapter child lesson rows whose node type is 1.
 */
package app.lessonlist

import app.databinding.SegmentChildBinding
import com.dalbevel.widget.expandrecyclerview.ExpandableAdapter

class LessonItemHolder(val itemBinding: SegmentChildBinding) : ExpandableAdapter.Item(itemBinding.root)
