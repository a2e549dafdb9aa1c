/*
 * Holds the ItemSegmentMiddleBinding for CallaLixAdapter child rows of view type -12.
 */
package app.lessonlist

import app.databinding.ItemSegmentMiddleBinding
import com.dalbevel.widget.expandrecyclerview.ExpandableAdapter

class LessonGuideHolder(val itemBinding: ItemSegmentMiddleBinding) : ExpandableAdapter.Item(itemBinding.root)
