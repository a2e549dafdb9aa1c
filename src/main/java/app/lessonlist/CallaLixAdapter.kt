/*
 * Shows course segments as an expandable list. Each SegmentWrappedLesson is a group, its children
 * are the child rows, and a footer group is appended after any non-empty list. setSegments
 * replaces the data and rebinds everything. The view-type methods turn each lesson's
 * segmentNodeType into a holder class, and both lesson holders share bindLessonItem. Taps on
 * playable lessons go to onItemClick and then dismiss the guide bubble, which is inflated lazily
 * while pendingId is set.
 */
package app.lessonlist

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import app.databinding.CourseInfoFooterBinding
import app.databinding.ItemSegmentMiddleBinding
import app.databinding.SegmentChildBinding
import app.databinding.SegmentParentBinding
import app.databinding.SelectableItemBinding
import app.drag.ArrowAnimator
import app.imageload.ImageLoader
import app.util2.TimeUtil
import com.zenvaro.jd100.R
import com.dalbevel.model.Label
import com.dalbevel.model.video.Lesson
import com.dalbevel.model.video.SegmentWrappedLesson
import com.dalbevel.utils.dpToPx
import com.dalbevel.widget.expandrecyclerview.ExpandableAdapter
import com.dalbevel.widget.expandrecyclerview.ExpandableAdapter.Item

class CallaLixAdapter(
    private var pendingId: String?,
    private val context: Context,
    private val currentLabelData: MutableLiveData<Label>,
    private var onItemClick: (item: Lesson, groupPosition: Int, childPosition: Int) -> Unit
) : ExpandableAdapter<Item>() {
    /**
     * Group positions index straight into this list, so it includes the footer entry, and
     * getGroupCount returns its size.
     */
    private var segments = mutableListOf<SegmentWrappedLesson>()
    /**
     * Created at most once by inflateGuideBubble and then kept; removeGuideBubble only detaches
     * its root view.
     */
    private var learnGuideBubbleBinding: SelectableItemBinding? = null
    private var pendingPosition: Int? = null

    private fun dismissGuideBubble() {
        // Once pendingId is null the bubble counts as dismissed, so later lesson taps skip this
        // work.
        if (pendingId == null) {
            return
        }
        pendingId = null
        pendingPosition = null

        val bubbleBinding = learnGuideBubbleBinding
        bubbleBinding ?: return

        if (bubbleBinding.root.parent != null) {
            removeGuideBubble()
        }
    }

    private fun inflateGuideBubble() {
        // Inflates only on the first call; with a null parent and attachToRoot false, the view
        // stays detached.
        learnGuideBubbleBinding ?: run {
            learnGuideBubbleBinding = DataBindingUtil.inflate<SelectableItemBinding>(
                LayoutInflater.from(context),
                R.layout.layout_learn_guide_bubble,
                null,
                false
            )
        }
    }

    private fun removeGuideBubble() {
        val bubbleBinding = learnGuideBubbleBinding ?: return
        val parent: ViewParent = bubbleBinding.root.parent ?: return
        bubbleBinding.root.elevation = 0f
        (parent as ViewGroup).removeView(bubbleBinding.root)
    }

    fun setSegments(allSegments: List<SegmentWrappedLesson>?) {
        // The old list is dropped even when the new one is null or empty, which leaves zero groups
        // and no footer.
        segments.clear()
        if (allSegments.isNullOrEmpty().not()) {
            segments.addAll(allSegments!!)
            // trailing footer entry
            Lesson().also {
                // Node type 3 maps to view type 14, so this entry becomes a SegmentHolder that
                // onBindGroupViewHolder leaves unbound.
                it.segmentNodeType = 3
                segments.add(SegmentWrappedLesson(null, it))
            }
        }
        // The bubble is prepared whenever pendingId is still set, even when the new list is empty.
        pendingId?.let {
            inflateGuideBubble()
        }
        notifyDataSetChanged()
    }

    /**
     * Binds a SegmentChildBinding both for group lesson rows, which pass childPosition -1, and for
     * child lesson rows.
     */
    @SuppressLint("SetTextI18n")
    private fun bindLessonItem(
        holder: Item,
        childBinding: SegmentChildBinding,
        lesson: Lesson,
        groupPosition: Int,
        childPosition: Int
    ) {
        childBinding.setLesson(lesson)
        childBinding.bottomDivider.visibility = if (lesson.treeLevel != 0) View.GONE else View.VISIBLE
        if (lesson.hasVideo) {
            childBinding.videoIconText.visibility = View.VISIBLE
            ImageLoader.get().load(lesson.coverImg).placeholder(R.drawable.place_holder_no_cover).into(childBinding.videoIcon)
            childBinding.priceText.text = TimeUtil.formatDurationText(lesson.playTime.toLong(), false, false)
            childBinding.setLabelData(currentLabelData)
            childBinding.root.setOnClickListener {
                // Only node type 1 reacts to taps. A group row of node type 2 (view type 13) also
                // gets a LessonHolder, but it ignores clicks.
                if (lesson.segmentNodeType == 1) {
                    onItemClick(lesson, groupPosition, childPosition)
                    dismissGuideBubble()
                }
            }
            // Padding is reset because a recycled view may still carry the 4dp padding set by the
            // no-video branch.
            childBinding.root.setPadding(0, 0, 0, 0)
        } else {
            childBinding.videoIconText.visibility = View.GONE
            // The listener is cleared so a recycled view does not keep the click handler from an
            // earlier video row.
            childBinding.root.setOnClickListener(null)
            // 底部填充
            if (childPosition != -1) {
                childBinding.root.setPadding(0, 4f.dpToPx(), 0, 4f.dpToPx())
            } else {
                childBinding.root.setPadding(0, 0, 0, 0)
            }
        }
        // Runs pending data binding now, so a recycled row shows the new lesson before it is
        // drawn.
        childBinding.executePendingBindings()
    }

    override fun onBindGroupViewHolder(holder: Item, groupPosition: Int, isExpanded: Boolean, payloads: List<Any?>) {
        // Footer rows carry no data, so they return before segments is read.
        if (holder is SegmentHolder) return
        val lesson = segments[groupPosition].lesson
        if (holder is ChapterHolder) {
            holder.itemBinding.textView.text = lesson.lessonName
            // Rotation is set only on full binds, so a payload bind leaves a running ArrowAnimator
            // rotation alone. An expanded group gets 180 degrees and a collapsed one gets 0.
            if (payloads.isEmpty()) {
                holder.itemBinding.imageView.rotation = if (isExpand(groupPosition)) 180f else 0f
            }
        }
        if (holder is LessonHolder) {
            bindLessonItem(holder, holder.itemBinding, lesson, groupPosition, -1)
        }
    }

    override fun onBindChildViewHolder(holder: Item, groupPosition: Int, childPosition: Int, payloads: List<Any?>) {
        // A group without children, or a null child entry, binds nothing.
        val lesson = segments[groupPosition].children?.get(childPosition) ?: return
        if (holder is LessonGuideHolder) {
            holder.itemBinding.setLesson(lesson)
        }
        if (holder is LessonItemHolder) {
            bindLessonItem(holder, holder.itemBinding, lesson, groupPosition, childPosition)
        }
    }

    // group view types: 12 chapter name, 14 footer, 11 and 13 lesson rows
    override fun getGroupItemViewType(groupPosition: Int): Int {
        // Unknown node types fall back to the chapter type 12.
        return when (segments[groupPosition].lesson.segmentNodeType) {
            0 -> 12
            1 -> 11
            2 -> 13
            3 -> 14
            else -> 12
        }
    }

    override fun getChildCount(groupPosition: Int): Int {
        return segments[groupPosition].children?.size ?: 0
    }

    // child view types: -11 lesson row, -12 middle item
    override fun getChildItemViewType(groupPosition: Int, childPosition: Int): Int {
        val segmentNodeType = segments[groupPosition].children?.get(childPosition)?.segmentNodeType
        // A null children list, a null entry or a null node type all differ from 1 and give -12.
        return if (segmentNodeType == 1) {
            -11
        } else {
            -12
        }
    }

    override fun getGroupCount(): Int {
        return segments.size
    }

    override fun onCreateGroupViewHolder(viewGroup: ViewGroup, viewType: Int): Item {
        val inflater = LayoutInflater.from(viewGroup.context)
        // Types 11 and 13 both reach the else branch and get a LessonHolder.
        return when (viewType) {
            14 -> {
                val binding = CourseInfoFooterBinding.inflate(inflater, viewGroup, false)
                SegmentHolder(binding)
            }

            12 -> {
                val binding = SegmentParentBinding.inflate(inflater, viewGroup, false)
                ChapterHolder(binding)
            }

            else -> {
                val binding = SegmentChildBinding.inflate(inflater, viewGroup, false)
                LessonHolder(binding)
            }
        }
    }

    override fun onCreateChildViewHolder(viewGroup: ViewGroup, viewType: Int): Item {
        val inflater = LayoutInflater.from(viewGroup.context)
        return when (viewType) {
            -12 -> {
                val binding = ItemSegmentMiddleBinding.inflate(inflater, viewGroup, false)
                LessonGuideHolder(binding)
            }

            else -> {
                val binding = SegmentChildBinding.inflate(inflater, viewGroup, false)
                LessonItemHolder(binding)
            }
        }
    }

    override fun onGroupViewHolderExpandChange(holder: Item, groupPosition: Int, animDuration: Long, expand: Boolean) {
        // Only chapter rows have an arrow to animate.
        if (holder is ChapterHolder) {
            ArrowAnimator.rotateView(holder.itemBinding.imageView, expand, animDuration)
        }
    }

    companion object
}
