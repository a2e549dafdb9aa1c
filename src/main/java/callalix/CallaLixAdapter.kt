/*
 * Adapts a two-level lesson tree to an expandable RecyclerView list. Each LessonNodeTreeWrapper in
 * items is one group, and its children are the group's lesson rows plus one trailing "more" row
 * when the wrapper's more list is non-empty. setItems appends a footer group of node type 14, and
 * several range checks assume that footer is always the last group. The selectedLesson field is
 * bound into every lesson row and also drives findSelectedPosition, getNextLesson and
 * getPreviousLesson. When locked is set, nodes whose mobileSize is 0 are dimmed and cannot be
 * clicked.
 */
package callalix

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ObservableField
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CourseInfoFooterBinding
import app.databinding.HorizontalLessonItemBinding
import app.databinding.HorizontalLessonMoreBinding
import app.databinding.RootFolderItemBinding
import app.drag.ArrowAnimator
import com.dalbevel.model.LessonNode
import com.dalbevel.model.LessonNodeTreeWrapper
import com.dalbevel.model.containsLabels
import com.dalbevel.utils.dpToPx
import com.dalbevel.utils.parseColor
import com.dalbevel.widget.expandrecyclerview.ExpandableAdapter
import com.dalbevel.widget.expandrecyclerview.ExpandableAdapter.Item

class CallaLixAdapter(
    private val selectedLesson: ObservableField<LessonNode>,
    private val onItemClick: (LessonNode, Int, Int) -> Unit,
    private val onGroupExpand: (Int, LessonNode) -> Unit,
    private val expandMore: (Int, List<LessonNode>) -> Unit,
    private val locked: Boolean,
) : ExpandableAdapter<Item>() {
    /**
     * The list is public and mutable, but setItems is the path that adds the footer group, which
     * the expand and navigation bounds rely on.
     */
    val items: MutableList<LessonNodeTreeWrapper> = mutableListOf()

    private class FileHolder(val binding: RootFolderItemBinding) : Item(binding.root)

    private class LessonHolder(val binding: HorizontalLessonItemBinding) : Item(binding.root)

    private class CatalogHolder(val binding: HorizontalLessonItemBinding) : Item(binding.root)

    private class MoreHolder(val binding: HorizontalLessonMoreBinding) : Item(binding.root)

    private class EmptyHolder(private val binding: CourseInfoFooterBinding): Item(binding.root) {

    }

    /**
     * Shared by child lesson rows and catalog group rows, so the catalog flag and indent choose
     * the spacing and text style. Every property is set in both branches because holders are
     * recycled between catalog and lesson nodes. The margin changes take effect only once the
     * layout params are assigned back further down.
     */
    private fun bindLessonNode(binding: HorizontalLessonItemBinding, node: LessonNode, g: Int, c: Int) {
        binding.setLessonNode(node)
        binding.setLessonNodeField(selectedLesson)
        val subtitleParams = binding.subtitleText.layoutParams as ConstraintLayout.LayoutParams
        val containerParams = binding.container.layoutParams as RecyclerView.LayoutParams
        // Only top-level catalogs, those with indent 0 or below, get the flush subtitle and the
        // padded container. Nested catalogs use the same indented margins as ordinary lessons.
        if (node.indent <= 0 && node.isCatalog) {
            subtitleParams.leftMargin = dpToPx(0f)
            containerParams.leftMargin = dpToPx(8f)
            binding.container.setPadding(dpToPx(8f), 0, 0, 0)
        } else {
            subtitleParams.leftMargin = dpToPx(18f)
            containerParams.leftMargin = dpToPx(16f)
            binding.container.setPadding(0, 0, 0, 0)
        }
        if (node.isCatalog) {
            subtitleParams.bottomMargin = dpToPx(4f)
            subtitleParams.topMargin = dpToPx(4f)
            binding.subtitleText.typeface = Typeface.DEFAULT
            binding.subtitleText.textSize = 12f
            binding.subtitleText.setTextColor("#FF4E5969".parseColor())
        } else {
            subtitleParams.bottomMargin = dpToPx(8f)
            subtitleParams.topMargin = dpToPx(8f)
            binding.subtitleText.typeface = Typeface.DEFAULT_BOLD
            binding.subtitleText.textSize = 14f
            binding.subtitleText.setTextColor(
                if (locked && node.mobileSize == 0)
                    "#994E5969".parseColor()
                else
                    "#FF1D2129".parseColor()
            )
        }
        // Only non-catalog nodes whose label contains the given marker show the title text.
        binding.titleText.visibility = if (node.label.containsLabels("必考点") && !node.isCatalog) View.VISIBLE else View.GONE
        binding.container.layoutParams = containerParams
        binding.subtitleText.layoutParams = subtitleParams
        // Locked lessons with a mobileSize of 0 are made non-clickable. Otherwise a listener is
        // attached that captures this row's group and child positions.
        if (locked && node.mobileSize == 0) {
            binding.container.isClickable = false
        }
        else
        {
            binding.container.isClickable = true
            binding.container.setOnClickListener { onLessonClicked(node, this, g, c, it) }
        }
        binding.executePendingBindings()
    }

    /**
     * Catalog rows never report clicks. The locked check is repeated here, so a lesson with a
     * mobileSize of 0 under a locked adapter is ignored even if a listener is attached.
     */
    private fun onLessonClicked(lesson: LessonNode, adapter: CallaLixAdapter, g: Int, c: Int, it: View?) {
        if(lesson.isCatalog)
            return

        if(!locked || lesson.mobileSize != 0)
            adapter.onItemClick(lesson, g, c)
    }

    /**
     * Hands the caller the group's whole more list, or an empty list when it is null, so the
     * callback never receives null.
     */
    private fun onMoreClicked(adapter: CallaLixAdapter, g: Int, it: View?) {
        adapter.expandMore(g, adapter.items[g].more ?: emptyList())
    }

    /**
     * Child positions below the children count bind lesson rows, and any position at or past it is
     * the more row. Example: a group with 3 children and a non-empty more list has 4 child rows,
     * and position 3 gets the more click listener.
     */
    override fun onBindChildViewHolder(holder: Item, groupPosition: Int, childPosition: Int, payloads: List<Any?>) {
        if(groupPosition < 0 || groupPosition >= items.size)
            return

        val children = items[groupPosition].children?:return
        if(childPosition >= 0 && childPosition < children.size) {
            val node = children[childPosition]
            (holder as? LessonHolder)?.let {
                bindLessonNode(it.binding, node, groupPosition, childPosition)
            }
        }

        // the "more" entry sits right after the regular children
        if(childPosition >= children.size)
            (holder as? MoreHolder)?.let {
                it.binding.container.setOnClickListener { view -> onMoreClicked(this, groupPosition, view) }
            }
    }

    override fun onBindGroupViewHolder(
        holder: Item,
        groupPosition: Int,
        isExpand: Boolean,
        payloads: List<Any?>
    ) {
        // The footer group has nothing to bind, so it returns before the bounds check and before
        // items is read.
        when(holder) {
            is EmptyHolder->{
                return
            }
            else->Unit
        }

        if(groupPosition < 0 || groupPosition >= items.size)
            return

        val node = items[groupPosition].lessonNode
        (holder as? FileHolder)?.let {
            it.binding.label.text = node.lessonName
            // The arrow is set to the expand state only on full binds. Partial updates that carry
            // payloads leave it alone.
            if (payloads.isEmpty())
                ArrowAnimator.rotateView(it.binding.imageView, isExpand, 200, false)
        }

        (holder as? CatalogHolder)?.let {
            // Catalog groups reuse the lesson row binding with child index -1, the same marker
            // findSelectedPosition uses for a match at group level.
            bindLessonNode(it.binding, node, groupPosition, -1)
        }
    }

    /**
     * View type comes from getGroupItemViewType, which returns the node's nodeType. 12 maps to a
     * catalog row, 14 to the footer, and any other value to a folder row.
     */
    override fun onCreateGroupViewHolder(viewGroup: ViewGroup, viewType: Int): Item {
        val inflater = LayoutInflater.from(viewGroup.context)
        return when(viewType) {
            12 ->{
                CatalogHolder(HorizontalLessonItemBinding.inflate(inflater, viewGroup, false))
            }
            14->{
                EmptyHolder(CourseInfoFooterBinding.inflate(inflater, viewGroup, false))
            }
            else->{
                FileHolder(RootFolderItemBinding.inflate(inflater, viewGroup, false))
            }
        }
    }


    /**
     * -12 is the value getChildItemViewType returns for the more row. Every other value inflates a
     * lesson row.
     */
    override fun onCreateChildViewHolder(viewGroup: ViewGroup, viewType: Int): Item {
        val inflater = LayoutInflater.from(viewGroup.context)
        return when(viewType) {
            -12 ->{
                MoreHolder(HorizontalLessonMoreBinding.inflate(inflater, viewGroup, false))
            }
            else->{
                LessonHolder(HorizontalLessonItemBinding.inflate(inflater, viewGroup, false))
            }
        }
    }

    override fun onGroupExpandChanged(groupPosition: Int, expand: Boolean) {
        if(expand) {
            // The upper limit getGroupCount() - 2 leaves out the footer group. Example: with 4
            // real groups plus the footer, only positions 0 to 3 report expansion.
            if(groupPosition < 0 || groupPosition > getGroupCount() - 2)
                return

            val tree = items[groupPosition]
            // A catalog group reports its first non-catalog child instead of itself. If it has no
            // such child, or its children are null, no callback fires.
            if(!tree.lessonNode.isCatalog)
                onGroupExpand(groupPosition, tree.lessonNode)
            else {
                tree.children?.run {
                    firstOrNull { !it.isCatalog }?.let {
                        onGroupExpand(groupPosition, it)
                    }
                } ?: Unit
            }
        }
    }

    override fun onGroupViewHolderExpandChange(holder: Item, groupPosition: Int, duration: Long, isExpand: Boolean) {
        (holder as? FileHolder)?.run {
            ArrowAnimator.rotateView(binding.imageView, isExpand, duration)
        }
    }

    /**
     * Matches by lessonId and skips catalog nodes, so the result always points at a lesson. A
     * match on the group node returns child -1. Only the children lists are searched, never the
     * more lists.
     */
    fun findSelectedPosition(): Pair<Int, Int>? {
        val lesson = selectedLesson.get() ?: return null
        if(items.isEmpty())
            return null

        var g = 0
        for (item in items) {
            if(lesson.lessonId == item.lessonNode.lessonId && !item.lessonNode.isCatalog)
                return Pair(g, -1)
            item.children?.run {
                var c = 0
                for (node in this) {
                    if (lesson.lessonId == node.lessonId && !node.isCatalog)
                        return Pair(g, c)
                    c++
                }
            }
            g++
        }
        return null
    }

    fun setItems(data: List<LessonNodeTreeWrapper>?) {
        this.items.clear()
        // Null or empty data leaves items empty, with no footer group, so getGroupCount becomes 0.
        if(data.isNullOrEmpty()) {
            notifyDataSetChanged()
            return
        }

        this.items.addAll(data)
        // trailing footer group (node type 14)
        this.items.add(LessonNodeTreeWrapper(LessonNode(nodeType = 14), null))
        notifyDataSetChanged()
    }


    override fun getGroupCount(): Int {
        return items.size
    }

    override fun getGroupItemViewType(groupPosition: Int): Int {
        // Out-of-range positions are treated as the footer type.
        if(groupPosition < 0 || groupPosition >= items.size)
            return 14
        return items[groupPosition].lessonNode.nodeType
    }

    override fun getChildCount(groupPosition: Int): Int {
        if(groupPosition < 0 || groupPosition >= items.size)
            return 0

        val dataCount =  items[groupPosition].children?.size ?: 0
        // At most one more row is added, however many nodes the more list holds.
        val moreCount = if(items[groupPosition].more.isNullOrEmpty()) 0 else 1
        return dataCount + moreCount
    }

    /**
     * This does not check that groupPosition is in range, so callers must pass a valid group
     * index.
     */
    override fun getChildItemViewType(groupPosition: Int, childPosition: Int): Int {
        return if(childPosition >= (items[groupPosition].children?.size ?: 0))
            -12
        else
            -11
    }

    fun getSelectedLesson(): ObservableField<LessonNode> {
        return selectedLesson
    }



    /**
     * Steps one group forward from the selected position, not one child forward. The result is the
     * next group's node, or, if that group is a catalog, its first non-catalog child.
     */
    fun getNextLesson(): LessonNode? {
        val selectedPosition = findSelectedPosition() ?: return null
        // Returns null when the selection is in the last real group or in the footer. Example:
        // with 5 items, including the footer, a selection in group 3 gives 3 >= 3, so the result
        // is null.
        if(selectedPosition.first >= items.size - 2)
            return null

        val nextIndex = selectedPosition.first + 1
        if(nextIndex < 0 || nextIndex >= items.size)
            return null

        val node = items[nextIndex].lessonNode
        if(!node.isCatalog)
            return node
        else {
            return items[nextIndex].children?.firstOrNull() { !it.isCatalog }
        }
    }

    /**
     * Mirror of getNextLesson that steps back one group. It returns null when the selection is
     * already in group 0.
     */
    fun getPreviousLesson(): LessonNode? {
        val selectedPosition = findSelectedPosition() ?: return null
        if(selectedPosition.first <= 0)
            return null

        val prevIndex = selectedPosition.first - 1
        if(prevIndex < 0 || prevIndex >= items.size)
            return null

        val node = items[prevIndex].lessonNode
        if(!node.isCatalog)
            return node
        else {
            return items[prevIndex].children?.firstOrNull() { !it.isCatalog }
        }
    }

    /**
     * Searches group nodes, then children, then more entries, skipping catalog nodes, and returns
     * the first match. The third value is -1 for a match on the group node.
     */
    fun findLessonById(lessonId: String): Triple<LessonNode, Int, Int>? {
        var i = 0
        for (item in items) {
            if (item.lessonNode.lessonId == lessonId && !item.lessonNode.isCatalog)
                return Triple(item.lessonNode, i, -1)
            else
            {
                var c = 0
                for(child in item.children ?: emptyList())
                {
                    if(child.lessonId == lessonId && !child.isCatalog)
                        return Triple(child, i, c)
                    c ++
                }

                if(!item.more.isNullOrEmpty())
                {
                    c = 0
                    for(child in item.more ?: emptyList())
                    {
                        if(child.lessonId == lessonId && !child.isCatalog)
                            // Indices in the more list are offset by the children count. Example:
                            // with 3 children, the second more entry is reported as child 4.
                            return Triple(child, i, c + (item.children?.size ?: 0))
                        c ++
                    }
                }
            }

            i++
        }
        return null
    }
}
