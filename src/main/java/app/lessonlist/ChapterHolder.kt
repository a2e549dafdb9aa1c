/*
 * Holds the SegmentParentBinding for chapter group rows, whose arrow CallaLixAdapter rotates.
 */
package app.lessonlist

import app.databinding.SegmentParentBinding
import com.dalbevel.widget.expandrecyclerview.ExpandableAdapter

class ChapterHolder(val itemBinding: SegmentParentBinding) : ExpandableAdapter.Item(itemBinding.root)
