/*
 * Binds a two-level catalog list to an expandable RecyclerView: each FlatChildrenCatalog is a
 * group row, and its children list supplies the child rows. Groups whose own catalog has children
 * get a lesson header with a rotating arrow. Other groups reuse the child row layout and
 * bindCatalog, so sections and children look alike. Clicks on rows with play time go to onSelect,
 * and the row matching selectedPosition shows a reset control wired to onReset. The data is
 * replaced all at once through catalogs, and the flat-index helpers map group and child positions
 * to adapter positions based on which groups are open.
 */
package app.courseplan

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.CatalogParentItemBinding
import app.databinding.ItemCatalogChildBinding
import app.drag.ArrowAnimator
import app.util2.TimeUtil
import com.zenvaro.jd100.R
import com.dalbevel.model.courseplan.Catalog
import com.dalbevel.model.courseplan.FlatChildrenCatalog
import com.dalbevel.utils.dpToPx
import com.dalbevel.widget.expandrecyclerview.ExpandableAdapter

class CatalogAdapter(
    private val onSelect: (catalog: Catalog) -> Unit,
    private val onReset: () -> Unit
) : ExpandableAdapter<ExpandableAdapter.Item>() {
    /**
     * A row whose catalog.position equals this pair shows the state image and text, and tapping
     * either one calls onReset; after changing it, call refresh so the rows rebind.
     */
    var selectedPosition: Pair<Int, Int>? = null

    //上次选中位置
    var lastPosition: Pair<Int, Int>? = null
    /**
     * Backing store for catalogs; every position lookup indexes into it, so a group position past
     * its size throws.
     */
    private val catalogList = mutableListOf<FlatChildrenCatalog>()

    /**
     * The groups. Setting copies into the adapter's own list, and every row is rebound.
     */
    var catalogs: List<FlatChildrenCatalog>
        get() = catalogList
        set(value) {
            catalogList.clear()
            catalogList.addAll(value)
            notifyDataSetChanged()
        }

    override fun onBindChildViewHolder(
        holder: Item,
        groupPosition: Int,
        childPosition: Int,
        payloads: List<Any?>
    ) {

        groupPosition.run {
            // Child rows come from the flat group's children list, the same list getChildCount
            // counts; only CatalogItemHolder holders are bound, and other holder types are left
            // untouched.
            catalogs[this].children?.get(childPosition)?.let { catalog ->
                when (holder) {
                    is CatalogItemHolder -> {
                        holder.binding.run {
                            bindCatalog(this, catalog)
                        }
                    }
                }
            }
        }
    }

    private fun bindCatalog(
        component: ItemCatalogChildBinding,
        catalog: Catalog
    ) {
        // With showSelect off, the checkbox icon is removed from layout at tree level 0 but only
        // hidden at deeper levels, so deeper rows keep its space and stay indented.
        component.run {
//            buy img 可选择
            icon.visibility =
                if (catalog.showSelect) View.VISIBLE else if (catalog.treeLevel == 0) View.GONE else View.INVISIBLE

            //时间是灰色，还是选中时间
            countText.visibility =
                if (catalog.playTime > 0) View.VISIBLE else View.INVISIBLE

            // Selected base catalogs get the disabled checked image, other selected rows get the
            // checked one, and every unselected row gets the empty box.
            icon.setImageResource(
                if (catalog.isSelected)
                    if (catalog.baseCatalog)
                        R.drawable.ic_rect_checked_unenable
                    else
                        R.drawable.ic_rect_checked
                else
                    R.drawable.ic_rect_uncheck
            )

            // Only a selected row that has play time gets the highlight colour; every other bind
            // resets the background to white, which matters because rows are recycled.
            rootLayout.setBackgroundColor(
                if (catalog.playTime != 0L && catalog.isSelected)
                    Color.parseColor("#E7F1FF")
                else Color.WHITE
            )

            val layoutParams = icon.layoutParams as ConstraintLayout.LayoutParams
            // Indent grows 30dp per level after the first: level 3 gives (3 - 1) * 30 = 60dp,
            // while levels 0 and 1 both get 0.
            layoutParams.marginStart = (if (catalog.treeLevel > 0) catalog.treeLevel - 1 else 0) * 30F.dpToPx()

            icon.layoutParams = layoutParams

            // Rows that have play time but are not selectable use the low-emphasis text colour;
            // all others use high emphasis.
            subtitleText.setTextColor(
                if (catalog.playTime > 0 && !catalog.showSelect)
                    root.context.resources.getColor(R.color.textBlackLow) else root.context.resources.getColor(
                    R.color.textBlackHigh
                )
            )
            // A leading number such as "2.3 Basics" goes to titleText and the rest goes to
            // subtitleText. When a prefix is present, the subtitle's start margin is zeroed; when
            // there is none, the title is removed from layout. A null name leaves both texts as
            // they were.
            catalog.name?.let { name ->
                (name.splitNumberPrefix()).let {
                    subtitleText.text = it[1]
                    titleText.visibility = if (it[0].isEmpty()) View.GONE else {
                        val layoutParams =
                            subtitleText.layoutParams as ConstraintLayout.LayoutParams
                        layoutParams.marginStart = 0
                        subtitleText.layoutParams = layoutParams
                        View.VISIBLE
                    }
                    titleText.text = it[0]
                }
            }

            countText.text = TimeUtil.formatDuration(catalog.playTime)

            // Rows without play time still take clicks but do nothing, so only playable catalogs
            // reach onSelect.
            rootLayout.setOnClickListener {
                if (catalog.playTime> 0)
                onSelect.invoke(catalog)
            }

            // Both state views are set on every bind, so after recycling only the row matching
            // selectedPosition shows the reset control.
            if (catalog.position == selectedPosition) {
                stateImage.visibility = View.VISIBLE
                stateText.visibility = View.VISIBLE
                stateImage.setOnClickListener { onReset.invoke() }
                stateText.setOnClickListener { onReset.invoke() }
            } else {
                stateImage.visibility = View.GONE
                stateText.visibility = View.GONE
            }
        }
    }


    // 拆分开头的数字编号（数字和点）与其余名称
    private fun String.splitNumberPrefix(): Array<String> {
        // Finds the first character that is neither a digit nor a dot. "3.1 Basics" gives 3 and
        // splits into "3.1" and the trimmed "Basics". A name made only of digits and dots gives -1
        // and becomes all prefix, while a name starting with text gives 0 and has no prefix.
        val index = toCharArray().indexOfFirst { !it.isDigit() && it != '.' }
        if (index == 0) {
            return arrayOf("", this)
        }
        if (index == -1) {
            return arrayOf(this, "")
        }
        return arrayOf(substring(0, index), substring(index).trim())
    }

    override fun onBindGroupViewHolder(
        holder: Item,
        groupPosition: Int,
        expanded: Boolean,
        payloads: List<Any?>
    ) {
        // Lesson groups show only their name in the header; section groups bind like a child row,
        // using the group's own catalog.
        catalogs[groupPosition].let { catalog ->
            when (holder) {
                is PlanLessonHolder -> {
                    holder.binding.run {
                        titleText.text = catalog.catalog.name
                    }
                }

                is PlanSectionHolder -> {
                    holder.binding.run {
                        bindCatalog(this, catalog.catalog)
                    }
                }
            }
        }
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): Item {
        return CatalogItemHolder(
            ItemCatalogChildBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getChildCount(groupPosition: Int): Int {
        // A null children list counts as zero children.
        return catalogs[groupPosition].children?.size ?: 0
    }

    override fun getGroupCount(): Int {
        return catalogs.size
    }

    override fun getGroupItemViewType(groupPosition: Int): Int {
        // The view type checks the nested catalog's children, not the flat group's children list
        // that feeds the child rows; a null or empty list means a section row.
        return when (catalogs[groupPosition].catalog.children?.isNotEmpty() == true) {
            true -> TYPE_GROUP_LESSON
            false -> TYPE_GROUP_SECTION
        }
    }

    override fun getChildItemViewType(groupPosition: Int, childPosition: Int): Int {
        return TYPE_GROUP_CHILD
    }

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): Item {
        // Any view type other than the lesson type gets the section holder, built on the child row
        // layout.
        return when (viewType) {
            TYPE_GROUP_LESSON -> PlanLessonHolder(
                CatalogParentItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )

            else -> PlanSectionHolder(
                ItemCatalogChildBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }
    }

    override fun onGroupViewHolderExpandChange(holder: Item, position: Int, id: Long, expanded: Boolean) {
        // Only lesson headers have an arrow to rotate, so section groups ignore expand changes.
        when (holder) {
            is PlanLessonHolder -> {
                ArrowAnimator.rotateView(holder.binding.icon, expanded, id)
            }
        }
    }

    fun getSelectedIds(): List<Int> {
        // Ids are collected group first, then its children, in list order; null ids are skipped
        // and repeats are kept.
        val selectedIds = mutableListOf<Int>()
        for (item in catalogs) {
            if (item.catalog.isSelected) {
                item.catalog.id?.let { selectedIds.add(it) }
            }
            item.children?.forEach { child ->
                if (child.isSelected) {
                    child.id?.let { selectedIds.add(it) }
                }
            }
        }
        return selectedIds
    }

    /** Rebinds every row. */
    fun refresh() {
        notifyDataSetChanged()
    }

    /** Adapter position of the group row [groupPosition]. */
    fun getFlatIndex(groupPosition: Int): Int {
        // Each earlier group takes one row plus its child rows when open: if group 0 is open with
        // 3 children and group 1 is closed, group 2 starts at 4 + 1 = 5.
        var position = 0
        for (group in 0 until groupPosition) {
            position += 1 + if (isExpand(group)) getChildCount(group) else 0
        }
        return position
    }

    /** Adapter position of a child row, or null while its group is closed. */
    fun findChildFlatIndex(groupPosition: Int, childPosition: Int): Int? =
        getExpandPosition(groupPosition, childPosition)

    /** Opens the child's group and rebinds the child row. */
    fun expandItem(groupPosition: Int, childPosition: Int) {
        // Opening the group first lets getExpandPosition return a position for the child, which is
        // then rebound.
        expandGroup(groupPosition)
        getExpandPosition(groupPosition, childPosition)?.let { notifyItemChanged(it) }
    }

    companion object {
        /**
         * getGroupItemViewType chooses between the lesson and section types, and every child row
         * uses TYPE_GROUP_CHILD.
         */
        const val TYPE_GROUP_LESSON = 13//课
        const val TYPE_GROUP_SECTION = 11//课
        const val TYPE_GROUP_CHILD = -14 //节
    }
}
