/*
 * Shows a bottom-anchored dialog where the user picks a contiguous run of playable entries from a
 * TrainingCatalog, with the total play time bounded by baseTime and maxTime. Builder flattens each
 * top-level catalog with its descendants into a group, and links every entry with positive
 * playTime into one chain through preLearnPosition and nextLearnPosition across all groups. It
 * then walks the groups in order to set the initial selection and offers the next entry that still
 * fits. Taps go through onSelect: exam mode allows a single choice, reset state picks a new start,
 * and otherwise the run is extended or cut short. create() must run before anything that touches
 * binding, and the footer returns the adapter's selected ids through onSelectResult.
 */
package com.dalbevel.ui.courseplan.info

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.SimpleItemAnimator
import app.courseplan.CatalogAdapter
import app.databinding.ExpandListBinding2
import app.dialog4.FullScreenDialog
import com.zenvaro.jd100.R
import com.dalbevel.model.courseplan.Catalog
import com.dalbevel.model.courseplan.FlatChildrenCatalog
import com.dalbevel.model.courseplan.TrainingCatalog
import com.dalbevel.utils.getDisplayHeight
import com.dalbevel.utils.getDisplayWidth
import app.util2.ClickThrottle
import app.util2.ToastUtils

/**
 * Only the nested Builder builds this dialog; a null context throws at the constructor because of
 * the non-null assertion.
 */
open class SelectContentDialog protected constructor(context: Context?) :
    FullScreenDialog(context!!, R.style.DialogTheme_BottomIn) {
    /**
     * Assigned by Builder.create after the layout is inflated.
     */
    private lateinit var binding: ExpandListBinding2

    /**
     * onSelectResult receives the selected ids and the isStartLearn flag; the same flag also picks
     * the footer label.
     */
    class Builder(
        private val context: Context,
        private val trainingCatalog: TrainingCatalog,
        private val onSelectResult: (List<Int>, Boolean) -> Unit,
        private val isStartLearn: Boolean
    ) :
        View.OnClickListener {
        /**
         * The dialog exists as soon as the Builder does, but it has no content until create()
         * runs.
         */
        private val dialog: SelectContentDialog = SelectContentDialog(context)
        private lateinit var binding: ExpandListBinding2
        private var adapter: CatalogAdapter? = null

        /**
         * Id of the entry where the run starts when no earlier selection is restored; null means
         * nothing is selected and every playable entry is offered.
         */
        private var selectedId: Int? = null
        /**
         * Flips to true when the applySelection walk reaches selectedId; entries before that point
         * stay hidden.
         */
        private var hasSelectedId = false
        /**
         * Running sum of playTime for the selected entries, compared against baseTime and maxTime.
         */
        private var selectedPlayTime = 0L
        /**
         * Limits the walk to one offered-but-unselected entry after the selected run; it is
         * cleared once that entry has been offered.
         */
        private var canSelectMore = true
        private var lastSelected: List<Int>? = null
        /**
         * Previous playable entry while the chain is linked; cleared after building, so the chain
         * spans groups within one build.
         */
        private var lastCatalog: Catalog? = null
        /**
         * Index of the next child within the current group; it is reset for each group and also
         * counts entries that have no chain position.
         */
        private var flatIndex = 0
        /**
         * While true, the next tap picks a new start instead of toggling.
         */
        private var isResetState = false


        /**
         * Keeps a top-level catalog only if it has children or a nonzero playTime, so childless
         * zero-time entries never reach the adapter.
         */
        private fun buildFlatCatalogs(trainingCatalog: TrainingCatalog?): MutableList<FlatChildrenCatalog> {
            if (trainingCatalog == null) return mutableListOf()
            initSelector(trainingCatalog)
            val categories = mutableListOf<FlatChildrenCatalog>()
            val catalogs = trainingCatalog.catalogs
            catalogs?.forEachIndexed { index, nodeCatalog ->
                if (nodeCatalog.children?.isNotEmpty() == true || nodeCatalog.playTime != 0L) {
                    // A catalog with children is not itself playable, so its own time is zeroed
                    // and only its descendants carry time.
                    if (nodeCatalog.children?.isNotEmpty() == true) {
                        nodeCatalog.playTime = 0L
                    }
                    // A group header gets child index -1.
                    setLearnPosition(nodeCatalog, index)
                    flatIndex = 0
                    categories.add(
                        FlatChildrenCatalog(
                            flattenCatalogs(
                                nodeCatalog.children, 1, index
                            ), nodeCatalog
                        )
                    )
                }
            }
            lastCatalog = null
            return categories
        }

        private fun initSelector(trainingCatalog: TrainingCatalog) {
            // A startId that is null or not positive counts as no start and puts the dialog
            // straight into reset state.
            selectedId = trainingCatalog.startId?.takeIf { it > 0 }
            if (selectedId == null) {
                isResetState = true
            }
            // An empty list of earlier ids is treated like none, so applySelection falls back to
            // the selectedId path.
            lastSelected = trainingCatalog.lastSelected?.takeIf { it.isNotEmpty() }
            selectedPlayTime = 0L
            hasSelectedId = false
            canSelectMore = true
        }

        /**
         * Depth-first flatten: each kept entry comes right before its own descendants. For
         * children A(5), C with child D(3), the list is [A, C, D] at indices 0, 1, 2. A gets
         * position (g,0) and D gets (g,2). C consumes index 1 but, having zero time, gets no chain
         * position.
         */
        private fun flattenCatalogs(
            catalogs: List<Catalog>?,
            level: Int,
            listPosition: Int
        ): MutableList<Catalog> {
            val list = ArrayList<Catalog>()
            catalogs?.forEach { catalog ->
                catalog.treeLevel = level
                if (catalog.children?.isNotEmpty() == true || catalog.playTime != 0L) {
                    if (catalog.children?.isNotEmpty() == true) {
                        catalog.playTime = 0L
                    }
                    // flatIndex++ is evaluated even when setLearnPosition returns early, so child
                    // indices stay aligned with the flattened list.
                    setLearnPosition(catalog, listPosition, flatIndex++)
                    val children = flattenCatalogs(
                        catalog.children, level + 1, listPosition
                    )
                    // Nested children are dropped once flattened, so each group holds a single
                    // flat level.
                    catalog.children = null
                    list.add(catalog)
                    list.addAll(children)
                }
            }
            return list
        }

        /**
         * Converts the adapter's selectedPosition into a row index: a group uses getFlatIndex, an
         * in-range child uses findChildFlatIndex, and anything else falls back to row 0. An
         * out-of-range group skips scrolling.
         */
        private fun scrollToSelected() {
            adapter?.let {
                if (it.selectedPosition != null) {
                    val selectedPosition = it.selectedPosition ?: return@let
                    if (selectedPosition.first < 0 || selectedPosition.first >= it.catalogs.size) {
                        return@let
                    }
                    val position = if (selectedPosition.second < 0) {
                        it.getFlatIndex(selectedPosition.first)
                    } else {
                        val childCount = it.catalogs.getOrNull(selectedPosition.first)?.children?.size ?: 0
                        if (selectedPosition.second < childCount) {
                            it.findChildFlatIndex(
                                selectedPosition.first, selectedPosition.second
                            ) ?: 0
                        } else {
                            0
                        }
                    }
                    binding.expandableList.scrollToPosition(position)
                }
            }
        }

        // Links playable catalogs into a chain via pre/next learn positions.
        private fun setLearnPosition(catalog: Catalog, catalogIndex: Int, childIndex: Int = -1) {
            // Entries with no positive playTime stay outside the chain and keep no learn
            // positions.
            if (catalog.playTime <= 0L) {
                return
            }
            lastCatalog?.position?.let { catalog.preLearnPosition = it }
            catalog.position = catalogIndex to childIndex
            lastCatalog?.nextLearnPosition = catalog.position
            lastCatalog = catalog
        }

        /**
         * Restoring earlier ids takes priority over starting from selectedId. Both paths rely on
         * being called in flat order, because they accumulate selectedPlayTime and the flags.
         */
        private fun applySelection(catalog: Catalog) {
            if (lastSelected?.isNotEmpty() == true) {
                selectWhenListed(catalog)
            } else {
                selectWhenNoId(catalog)
            }
        }

        private fun selectWhenListed(catalog: Catalog) {
            if (catalog.playTime == 0L) {
                return
            }
            val id = catalog.id ?: return
            // lastSelected is non-empty here because applySelection checked it before choosing
            // this path.
            if (lastSelected!!.contains(id)) {
                selectFromBase(catalog)
            } else {
                selectIfFits(catalog)
            }
        }

        /**
         * Marks a restored entry as selected and remembers the first one as selectedPosition.
         * Resetting canSelectMore lets the entry after the run be offered again.
         */
        private fun selectFromBase(catalog: Catalog) {
            if (adapter?.selectedPosition == null) {
                adapter?.selectedPosition = catalog.position
            }
            // An entry is locked as base while the time selected before it is under baseTime. With
            // base 30 and entries 20, 15, 10: 0<30 and 20<30 lock the first two, and 35<30 leaves
            // the third free.
            catalog.baseCatalog = selectedPlayTime < trainingCatalog.baseTime ?: 0L
            selectedPlayTime += catalog.playTime
            catalog.showSelect = true
            catalog.isSelected = true
            adapter?.lastPosition = catalog.position
            canSelectMore = true
        }

        /**
         * An entry outside the earlier ids is offered only if something is already selected, the
         * new total lies in [base+1, max), and no other entry has been offered yet. Example: base
         * 30, max 60, selected 35, playTime 10 gives 45, so it is offered.
         */
        private fun selectIfFits(catalog: Catalog) {
            if (adapter?.selectedPosition == null) {
                catalog.showSelect = false
                catalog.isSelected = false
                return
            }
            val base = trainingCatalog.baseTime ?: 0L
            val max = trainingCatalog.maxTime ?: 0L
            val inRange =
                base + 1 <= selectedPlayTime + catalog.playTime && selectedPlayTime + catalog.playTime < max
            if (inRange && canSelectMore) {
                canSelectMore = false
                catalog.showSelect = true
                catalog.isSelected = false
                return
            }
            canSelectMore = false
            catalog.showSelect = false
            catalog.isSelected = false
        }

        private fun selectWhenNoId(catalog: Catalog) {
            // Without a start, every playable entry is offered and none is selected.
            if (selectedId == null) {
                catalog.showSelect = catalog.playTime > 0
                catalog.isSelected = false
                return
            }
            // The id match is checked before the playTime test, so even a zero-time entry can mark
            // the start.
            if (catalog.id == selectedId) {
                hasSelectedId = true
            }
            if (catalog.playTime == 0L) {
                return
            }
            if (!hasSelectedId) {
                catalog.showSelect = false
                catalog.isSelected = false
                return
            }
            val base = trainingCatalog.baseTime ?: 0L
            val max = trainingCatalog.maxTime ?: 0L
            // Entries are selected while the running total is still at or under base; after that,
            // one more may be offered. With base 30 and entries 20, 15, 10: 20 and 15 are selected
            // (total 35), then 10 is offered if 45 ≤ max.
            if (base < selectedPlayTime) {
                selectUnderLimit(catalog, max)
                return
            }
            selectWithinBase(catalog, base)
        }

        /**
         * Unlike selectIfFits, the total may equal max here.
         */
        private fun selectUnderLimit(catalog: Catalog, max: Long) {
            if (selectedPlayTime + catalog.playTime <= max && canSelectMore) {
                canSelectMore = false
                catalog.showSelect = true
                catalog.isSelected = false
                return
            }
            canSelectMore = false
            catalog.showSelect = false
            catalog.isSelected = false
        }

        /**
         * Does not touch canSelectMore, so the first entry past base can still be offered by
         * selectUnderLimit.
         */
        private fun selectWithinBase(catalog: Catalog, base: Long) {
            if (adapter?.selectedPosition == null) {
                adapter?.selectedPosition = catalog.position
            }
            catalog.baseCatalog = selectedPlayTime < base
            selectedPlayTime += catalog.playTime
            catalog.showSelect = true
            catalog.isSelected = true
            adapter?.lastPosition = catalog.position
        }

        /**
         * Makes every playable row selectable again, unselected and unlocked; rows without time
         * are left alone.
         */
        private fun clearAllSelection() {
            adapter?.catalogs?.forEach { catalog ->
                if (catalog.catalog.playTime > 0L) {
                    catalog.catalog.showSelect = true
                    catalog.catalog.isSelected = false
                    catalog.catalog.baseCatalog = false
                }
                catalog.children?.forEach { child ->
                    if (child.playTime > 0L) {
                        child.showSelect = true
                        child.isSelected = false
                        child.baseCatalog = false
                    }
                }
            }
            adapter?.notifyDataSetChanged()
        }

        /**
         * Clicks on the state icon, the state text and the footer all go to onClick.
         */
        private fun initView() {
            binding.imageState.setOnClickListener(this)
            binding.textState.setOnClickListener(this)
            binding.textFooter.setOnClickListener(this)
            binding.textFooter.text = if (isStartLearn) "开始学习" else "确定调整"
            adapter = CatalogAdapter(
                { onSelect(it) },
                { reset() }
            )
            val catalogs = buildFlatCatalogs(trainingCatalog)
            // Selection is applied after the chain is linked, because the select paths read each
            // entry's position.
            catalogs.forEach { category ->
                applySelection(category.catalog)
                category.children?.forEach { child -> applySelection(child) }
            }
            adapter?.catalogs = catalogs
            adapter?.refresh()
            // Runs before the adapter is attached to the list.
            scrollToSelected()
            binding.expandableList.adapter = adapter
            val animator = binding.expandableList.itemAnimator as SimpleItemAnimator
            // Turns off the change animation so the frequent full refreshes don't animate.
            animator.supportsChangeAnimations = false
        }

        /**
         * Exam mode allows one entry: tapping the selected entry clears everything back to
         * selectable, and tapping another hides all others and selects only the tapped one.
         */
        private fun selectInExamMode(catalog: Catalog) {
            if (catalog.playTime <= 0L) {
                return
            }
            if (catalog.isSelected) {
                clearAllSelection()
                adapter?.selectedPosition = null
                adapter?.lastPosition = null
                adapter?.notifyDataSetChanged()
                return
            }
            adapter?.catalogs?.forEach { item ->
                if (item.catalog.playTime > 0L) {
                    item.catalog.showSelect = false
                    item.catalog.isSelected = false
                    item.catalog.baseCatalog = false
                }
                item.children?.forEach { child ->
                    if (child.playTime > 0L) {
                        child.showSelect = false
                        child.isSelected = false
                        child.baseCatalog = false
                    }
                }
            }
            catalog.isSelected = true
            catalog.showSelect = true
            adapter?.selectedPosition = catalog.position
            adapter?.lastPosition = catalog.position
            adapter?.notifyDataSetChanged()
        }

        /**
         * Exam mode ignores both the reset state and the chain.
         */
        private fun onSelect(catalog: Catalog) {
            if (trainingCatalog.isTrueExam) {
                selectInExamMode(catalog)
                return
            }
            if (isResetState) {
                onCatalogChosen(catalog)
            } else {
                toggleCatalog(catalog)
            }
        }

        /**
         * The tapped entry becomes the new start, and the whole list is re-evaluated from it.
         */
        private fun onCatalogChosen(catalog: Catalog) {
            resetSelectedId(catalog.id)
            isResetState = false
            binding.imageState.visibility = View.VISIBLE
        }

        /**
         * The next entry is looked up before any state changes, using the tapped entry's chain
         * link.
         */
        private fun toggleCatalog(catalog: Catalog) {
            val nextCatalog = findCatalog(catalog.nextLearnPosition)
            if (catalog.isSelected) {
                deselectCatalog(catalog)
            } else if (catalog.showSelect) {
                selectCatalog(catalog, nextCatalog)
            } else {
                checkSelectionRange(catalog)
            }
        }

        /**
         * Base entries cannot be removed one at a time; a toast asks the user to reset instead.
         * Any other entry is removed together with everything after it in the chain, and
         * lastPosition moves back to the previous link.
         */
        private fun deselectCatalog(catalog: Catalog) {
            if (catalog.baseCatalog) {
                ToastUtils.show("请点击\"调整学习内容\"后重新选择")
                return
            }
            catalog.isSelected = false
            selectedPlayTime -= catalog.playTime
            adapter?.lastPosition = catalog.preLearnPosition
            clearNextSelection(catalog)
            adapter?.notifyDataSetChanged()
        }

        /**
         * Walks the chain until findCatalog returns null. Each later entry is hidden and
         * unselected, and its time is subtracted only if it was selected.
         */
        private fun clearNextSelection(catalog: Catalog) {
            var cur = findCatalog(catalog.nextLearnPosition)
            while (cur != null) {
                if (cur.isSelected) {
                    selectedPlayTime -= cur.playTime
                }
                cur.showSelect = false
                cur.isSelected = false
                cur = findCatalog(cur.nextLearnPosition)
            }
        }

        /**
         * Adds the tapped entry to the run, then offers the next link if it fits.
         */
        private fun selectCatalog(
            catalog: Catalog,
            nextCatalog: Catalog?
        ) {
            catalog.isSelected = true
            selectedPlayTime += catalog.playTime
            adapter?.lastPosition = catalog.position
            notifyPosition(catalog.position)
            selectNextPlayable(nextCatalog)
        }

        /**
         * A negative group index is ignored; a child index of -1 means the group row itself.
         */
        private fun notifyPosition(position: Pair<Int, Int>) {
            if (position.first < 0) {
                return
            }
            if (position.second >= 0) {
                adapter?.expandItem(position.first, position.second)
            } else {
                adapter?.expandGroup(position.first)
            }
        }

        /**
         * The next link is offered only if it has time and the new total stays strictly under
         * maxTime. Example: max 60, selected 45: a next of 10 gives 55 and is offered; a next of
         * 15 gives 60 and is not.
         */
        private fun selectNextPlayable(nextCatalog: Catalog?) {
            val maxTime = trainingCatalog.maxTime ?: 0L
            val exceedMax =
                selectedPlayTime + (nextCatalog?.playTime ?: 0L) >= maxTime
            val hasPlayTime = (nextCatalog?.playTime ?: 0L) > 0
            if (exceedMax || !hasPlayTime) {
                return
            }
            nextCatalog?.showSelect = true
            nextCatalog?.isSelected = false
            nextCatalog?.let { notifyPosition(it.position) }
        }

        /**
         * Resolves a position against the adapter's groups. Child index -1 means the group's own
         * catalog; a negative group, an empty list or an out-of-range index gives null.
         */
        private fun findCatalog(position: Pair<Int, Int>): Catalog? {
            if (position.first < 0) {
                return null
            }
            val catalogs = adapter?.catalogs
            if (catalogs.isNullOrEmpty() || catalogs.size <= position.first) {
                return null
            }
            return if (position.second >= 0) {
                val children = catalogs[position.first].children
                if (children.isNullOrEmpty() || children.size <= position.second) {
                    return null
                }
                children[position.second]
            } else {
                catalogs[position.first].catalog
            }
        }

        /**
         * Runs for a tap on an entry that is neither selected nor offered. An entry at or before
         * the first selection gets a toast. An entry after the last selection gets a toast only
         * when the next link no longer fits; in any other case the tap does nothing.
         */
        private fun checkSelectionRange(catalog: Catalog) {
            if (adapter?.selectedPosition != null &&
                !isAfterPosition(catalog.position, adapter?.selectedPosition!!)
            ) {
                ToastUtils.show("请点击\"调整学习内容\"后重新选择")
            } else if (adapter?.lastPosition != null &&
                isAfterPosition(catalog.position, adapter?.lastPosition!!)
            ) {
                if (!hasNextSelectable()) {
                    ToastUtils.show("请点击\"调整学习内容\"后重新选择")
                }
            }
        }

        // Whether the catalog following the last selected one still fits under the max time.
        private fun hasNextSelectable(): Boolean {
            // Like selectNextPlayable, this uses a strict comparison against maxTime.
            val lastPosition = adapter?.lastPosition ?: return false
            val lastCatalog = findCatalog(lastPosition) ?: return false
            if (lastCatalog.nextLearnPosition == null) {
                return false
            }
            val nextCatalog = findCatalog(lastCatalog.nextLearnPosition)
            return selectedPlayTime + (nextCatalog?.playTime ?: 0L) < (trainingCatalog.maxTime ?: 0L)
        }

        // True when position comes after otherPosition in group/child order.
        private fun isAfterPosition(
            position: Pair<Int, Int>,
            otherPosition: Pair<Int, Int>
        ): Boolean {
            // A later group counts as after; within the same group the child index decides, so the
            // header (-1) comes before its children. Example: (1,-1) against (1,2) gives false,
            // (2,0) against (1,5) gives true, and equal positions give false.
            return position.first >= otherPosition.first && (position.first != otherPosition.first || position.second > otherPosition.second)
        }

        /**
         * After a reset, the next tap picks a new start through onCatalogChosen. Because
         * lastSelected is dropped, later passes use the selectedId path.
         */
        fun reset() {
            isResetState = true
            selectedPlayTime = 0
            lastSelected = null
            adapter?.selectedPosition = null
            adapter?.lastPosition = null
            binding.imageState.visibility = View.GONE
            clearAllSelection()
        }

        override fun onClick(v: View) {
            // Clicks are dropped when ClickThrottle reports this key as throttled for 500 ms.
            if (ClickThrottle.isThrottled("com/dalbevel/ui/courseplan/info/SelectContentDialog\$BuilderonClick(Landroid/view/View;)V", 500L)) {
                return
            }
            when (v.id) {
                R.id.reset_selected_iv -> reset()
                R.id.reset_selected_tv -> reset()
                R.id.start_learn_tv -> {
                    val learnCatalogs = adapter?.getSelectedIds()
                    // With nothing selected, a toast is shown and the dialog stays open.
                    if (learnCatalogs.isNullOrEmpty()) {
                        ToastUtils.show("没有选择学习内容")
                        return
                    }
                    // The dialog is dismissed before the callback runs.
                    dialog.dismiss()
                    onSelectResult(learnCatalogs, isStartLearn)
                    return
                }
            }
        }

        /**
         * Re-runs the selection walk over the current flat list with the counters cleared. Entries
         * without time keep whatever flags they had.
         */
        private fun resetSelectedId(id: Int?) {
            selectedId = id
            selectedPlayTime = 0
            hasSelectedId = false
            canSelectMore = true
            adapter?.catalogs?.forEach { catalog ->
                applySelection(catalog.catalog)
                catalog.children?.forEach { child -> applySelection(child) }
            }
            adapter?.notifyDataSetChanged()
        }

        /**
         * Must be called once before the dialog is shown; the binding has to exist before initView
         * reads it.
         */
        fun create(): SelectContentDialog {
            val inflater = LayoutInflater.from(context)
            binding =
                DataBindingUtil.inflate(inflater, R.layout.dialog_select_content, null, false)
            // Width is the display's shorter side and height is 80% of the display width.
            dialog.setContentView(
                binding.root,
                ViewGroup.LayoutParams(
                    minOf(getDisplayHeight(), getDisplayWidth()), (getDisplayWidth() * 0.8f).toInt()
                )
            )
            val window = dialog.window
            val lp = window?.attributes
            // The gravity is written into the window's current attributes object.
            lp?.gravity = Gravity.BOTTOM
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            initView()
            // Hands the same binding over to the dialog instance.
            dialog.binding = binding
            return dialog
        }
    }
}
