/*
 * Shows one subject's apply options as a wrapping list of grouped choices and keeps the chosen
 * path through a tree of option items. bindSubjectApplyInfo fills the selection state, flattens
 * the tree into headers, dividers and items, and registers a binder for every item class it finds.
 * Taps come back through onItemSelected, which checks time-slot clashes against a list owned by
 * the caller, records the choice in selectInfo and rebuilds everything below the tapped group.
 * selectedTimeList is lateinit, so bindSubjectApplyInfo must run before any tap reaches the
 * conflict check, and each accepted change ends by calling the select-change listener.
 */
package com.dalbevel.ui.courseplan.info.proxyapply.view

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.flexbox.FlexboxLayoutManager
import com.zenvaro.jd100.R
import app.util2.ClickThrottle
import app.util.Logger
import adapter2.MultiTypeAdapter
import app.util2.ToastUtils
import com.dalbevel.model.adapteritem.GroupItem
import com.dalbevel.model.adapteritem.GroupTitleName1
import com.dalbevel.model.adapteritem.GroupTitleName2
import com.dalbevel.model.adapteritem.TreeGroupInfoItem
import com.dalbevel.model.courseplan.apply.ApplySelectInfo
import com.dalbevel.model.courseplan.apply.GroupDividingLine
import com.dalbevel.model.courseplan.apply.SubjectApplyInfoList
import com.dalbevel.model.courseplan.apply.TreeGroupEditionInfo
import com.dalbevel.model.courseplan.apply.TreeGroupFirstDateInfo
import com.dalbevel.model.courseplan.apply.TreeGroupFirstDateListInfo
import com.dalbevel.model.courseplan.apply.TreeGroupGradeInfo
import com.dalbevel.model.courseplan.apply.TreeGroupModeInfo
import com.dalbevel.model.courseplan.apply.TreeGroupProgressInfo
import com.dalbevel.model.courseplan.apply.TreeGroupTimeCycleInfo
import com.dalbevel.model.courseplan.apply.TreeGroupWeekCycleInfo
import com.dalbevel.model.courseplan.apply.getIntroduce
import com.dalbevel.model.courseplan.apply.getTitle
import listener.OnSelectChangeListener
import courseplan.apply.adapter.registerBinder

class ApplyInfoComponentView(context: Context) : RecyclerView(context) {
    /**
     * Holds one chosen item per category; both the binders and the tree expansion read it, so a
     * selection here decides which branch is drawn.
     */
    val selectInfo = ApplySelectInfo()
    /**
     * When true, a group with nothing chosen still expands through its first item's children, and
     * shouldShowNext uses that first item to decide whether to trim.
     */
    var showDef = false
    /**
     * Passed in by bindSubjectApplyInfo and mutated here as time slots are picked or dropped, so
     * any other holder of the same list sees the changes.
     */
    lateinit var selectedTimeList: ArrayList<TreeGroupTimeCycleInfo>

    var infoAdapter = MultiTypeAdapter()
    /**
     * Every distinct item class reachable in the bound tree, gathered so each class is registered
     * with a binder once per bind.
     */
    private val itemClazzes = mutableListOf<Class<GroupItem>>()
    /**
     * Class of the group that last got a header; addInfoItems compares each item's class with it
     * to decide when a new group starts.
     */
    var currItemClazz: Class<GroupItem>? = null

    lateinit var subjectName: String
        private set
    private var onSelectChangeListener: OnSelectChangeListener? = null

    init {
        setupRecyclerView(context)
    }

    fun setOnSelectChangeListener(onSelectChangeListener: OnSelectChangeListener) {
        this.onSelectChangeListener = onSelectChangeListener
    }

    private fun addInfoBinderAdapter() {
        itemClazzes.forEach {
            // Each binder gets the selection state and both click callbacks, so taps in any row
            // end in onItemSelected or onClickFirstLearn.
            registerBinder(
                this@ApplyInfoComponentView.infoAdapter,
                it,
                selectInfo,
                ::onItemSelected,
                ::onClickFirstLearn
            )
        }
    }

    private fun addGroupHeader(item: TreeGroupInfoItem, data: MutableList<GroupItem>) {
        // A divider separates the new group from what was already added; the first group in an
        // empty list gets none.
        if (data.isNotEmpty()) {
            data.add(GroupDividingLine())
        }
        // First-date list groups get no title row.
        if (item !is TreeGroupFirstDateListInfo) {
            val subTitle = if (item is TreeGroupModeInfo) item.introduction else item.getIntroduce()
            data.add(GroupTitleName1(item.getTitle(), subTitle))
        }
        this.currItemClazz = item.javaClass as Class<GroupItem>
    }

    private fun checkTimeConflict(item: TreeGroupInfoItem): Boolean {
        // Only time-cycle items are checked; any other item passes, and a mode item also drops the
        // current time slot from the shared list.
        if (item !is TreeGroupTimeCycleInfo) {
            if (item is TreeGroupModeInfo) {
                removeSelectedTimeCycle()
            }
            return true
        }

        // The previously chosen slot is skipped here and removed only once the new slot is
        // accepted, so re-picking a time in the same subject is not compared with its own old entry.

        // Clash on the same cycleDayCode when the new start is in [start, end), the new end is
        // in [start+1, end), or the new slot starts before start and ends after it. With 9..11
        // taken, 10..12 and 8..12 clash, while 8..9 and 11..12 pass because touching ends are
        // allowed. A null time counts as 0.
        selectedTimeList.forEach { time ->
            if (time == selectInfo.timeCycleInfo) return@forEach
            val start = time.startTime ?: 0L
            val end = time.endTime ?: 0L
            val temporaryItem = item
            if (time.cycleDayCode == temporaryItem.cycleDayCode) {
                if ((start until end).contains(temporaryItem.startTime)) {
                    ToastUtils.show("该时段冲突")
                    return false
                }
                if ((start + 1 until end).contains(temporaryItem.endTime)) {
                    ToastUtils.show("该时段冲突")
                    return false
                }
                if ((temporaryItem.startTime ?: 0L) < start && (temporaryItem.endTime ?: 0L) > start) {
                    ToastUtils.show("该时段冲突")
                    return false
                }
            }
        }
        // The old slot is swapped for the new one only after all checks pass, so a rejected pick
        // leaves the shared list unchanged.
        removeSelectedTimeCycle()

        selectedTimeList.add(item)
        return true
    }

    private fun updateItemChildren(item: TreeGroupInfoItem) {
        // Edits the adapter's own list in place, then refreshes all rows.
        val data = infoAdapter.items as MutableList<GroupItem>
        var startInsertPos = 0
        // When the tapped item should redraw below itself, everything from its group's closing
        // divider on is dropped before its children are appended; otherwise the list is left as
        // is.
        if (shouldShowNext(item, data)) {
            startInsertPos = removeItemsFrom(item, data)
        }

        item.nextInfoList?.let {
            addInfoItems(it, data)
            // This trailing divider closes the last group, and a later removeItemsFrom call cuts
            // from it.
            data.add(GroupDividingLine())
        }
        infoAdapter.notifyDataSetChanged()
    }

    // 从该项之后的第一条分隔线起，删除其后的所有项
    private fun removeItemsFrom(item: TreeGroupInfoItem, data: MutableList<GroupItem>): Int {
        var startCheck = false
        // The match counts only once the item itself is passed, so it is the first divider after
        // it: for [title, A, B, divider, title2, C] with item A this gives 3 and leaves [title, A,
        // B].
        var r = data.indexOfFirst {
            if (it == item) startCheck = true
            startCheck && it is GroupDividingLine
        }
        // -1 means no divider follows the item, and nothing is removed.
        if (r != -1) {
            data.subList(r, data.size).clear()
        }
        return r
    }

    private fun addInfoItems(
        nextInfoList: List<TreeGroupInfoItem>,
        data: MutableList<GroupItem>
    ) {
        // Children of the group to expand next; a selected item's children override the showDef
        // default, and if several items here are selected the last one wins.
        var nextItems: List<TreeGroupInfoItem>? = null
        // The first item's header is added before the loop, so currItemClazz already matches it
        // and the loop does not repeat that header.
        nextInfoList.firstOrNull()?.let {
            addGroupHeader(it, data)
            if (showDef) {
                nextItems = it.nextInfoList
            }
        }
        nextInfoList.forEach {
            // A class change starts a new group with its own header; with showDef the new group's
            // first item becomes the one to expand unless a later item is selected.
            if (this.currItemClazz != it.javaClass) {
                addGroupHeader(it, data)
                if (showDef) {
                    nextItems = it.nextInfoList
                }
            }
            if (selectInfo.isSelect(it.getItemName())) {
                nextItems = it.nextInfoList
            }
            data.add(it)
        }

        // Recursing appends the next level after this one, so the list shows the chosen path
        // through the tree as one flat run.
        nextItems?.let {
            addInfoItems(it, data)
        }
    }

    private fun collectItemClasses(data: List<GroupItem>) {
        data.forEach {
            // Classes come from the whole tree, not only the visible rows, so rows added by later
            // expansions already have binders.
            if (!itemClazzes.contains(it.javaClass)) {
                itemClazzes.add(it.javaClass)
            }
            if (it is TreeGroupInfoItem) {
                it.nextInfoList?.let { nextItems ->
                    collectItemClasses(nextItems)
                }
            }
        }
    }

    private fun setupRecyclerView(context: Context) {
        val manager = FlexboxLayoutManager(context)
        // 0 is the Flexbox row direction, so choices wrap across lines.
        manager.flexDirection = 0
        manager.isAutoMeasureEnabled
        layoutManager = manager
        disableItemAnimations()
        adapter = infoAdapter
        overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        setBackgroundColor(context.resources.getColor(R.color.white))
    }

    private fun shouldShowNext(item: TreeGroupInfoItem, data: List<GroupItem>): Boolean {
        // An item with children always redraws below itself; only a leaf item can leave the list
        // untouched.
        if (item.nextInfoList.isNullOrEmpty()) {
            // For a leaf, look at what selectInfo holds for the same class: if that entry is also
            // a leaf, the rows below stay.
            val nextItem = selectInfo.getApplyInfoItem(item.javaClass)
            if (nextItem != null) {
                if (nextItem.nextInfoList.isNullOrEmpty()) {
                    return false
                }
            } else if (showDef) {
                // 带默认选择时，返回是否显示是考虑是不是最后一层：当前组的首项没有下一层即为最后一层
                var startCheck = false
                var firstItem: GroupItem? = null
                // Walk back from the end; once the item is found, keep going up to the group's
                // title, so firstItem ends as the group's first item.
                for (index in data.size - 1 downTo 0) {
                    val groupItem = data[index]
                    if (groupItem == item) startCheck = true
                    if (startCheck) {
                        if (groupItem is GroupTitleName1) break
                        if (groupItem is TreeGroupInfoItem) firstItem = groupItem
                    }
                }
                // If that first item is a leaf, the group is the last level and nothing is
                // trimmed.
                val r = firstItem as TreeGroupInfoItem?
                if (r != null && r.nextInfoList.isNullOrEmpty()) {
                    return false
                }
                return true
            }
        }
        // Reached when showDef is off and nothing is held for this class, or when the item has
        // children.
        return true
    }

    private fun onClickFirstLearn(item: TreeGroupFirstDateListInfo) {
        // Clicks within 500 ms of the last one under this key are ignored.
        if (ClickThrottle.isThrottled(
                "com/dalbevel/ui/courseplan/info/proxyapply/view/ApplyInfoComponentViewonClickFirstLearn(Lcom/dalbevel/model/courseplan/apply/TreeGroupFirstDateListInfo;)V",
                500L
            )
        ) return
        // The dialog starts from the current first date; its choice is recorded and the listener
        // told, but rows are not rebuilt here.
        SelectFirstDateDialog.Build(
            this.getContext(),
            item.list,
            selectInfo.firstDateInfo,
            { newSelect ->
                selectInfo.select(newSelect)
                onSelectChangeListener?.onSelectChanged()
            }).create().show()
    }

    private fun onItemSelected(item: TreeGroupInfoItem) {
        if (ClickThrottle.isThrottled(
                "com/dalbevel/ui/courseplan/info/proxyapply/view/ApplyInfoComponentViewonItemSelected(Lcom/dalbevel/model/adapteritem/TreeGroupInfoItem;)V",
                500L
            )
        ) return
        Logger.d("ITEM click   " + item.getItemName())
        // Tapping the current choice again does nothing, so its branch is not rebuilt.
        if (selectInfo.isSelect(item.getItemName())) return

        // A clash stops here before selectInfo changes, so the earlier choice stays.
        if (!checkTimeConflict(item)) {
            return
        }
        // Selecting before updateItemChildren matters because the rebuild reads selectInfo to pick
        // which branch to expand.
        selectInfo.select(item)
        updateItemChildren(item)

        // If the time-cycle choice has no name after this selection, its entry is taken out of the
        // shared list.
        if (selectInfo.timeCycleInfo.name.isNullOrEmpty()) {
            removeSelectedTimeCycle()
        }
        onSelectChangeListener?.onSelectChanged()
    }

    private fun selectDefaultItems(data: List<TreeGroupInfoItem>) {
        var nextItems: List<TreeGroupInfoItem>? = null
        // Items whose category slot in selectInfo has an empty name are chosen by default; item
        // types not listed map to null and are skipped.
        data.forEach { item ->
            val applyItem = when (item) {
                is TreeGroupGradeInfo -> {
                    selectInfo.gradeInfo
                }
                is TreeGroupEditionInfo -> {
                    selectInfo.editionInfo
                }
                is TreeGroupProgressInfo -> {
                    selectInfo.progressInfo
                }
                is TreeGroupWeekCycleInfo -> {
                    selectInfo.weekCycleInfo
                }
                is TreeGroupTimeCycleInfo -> {
                    selectInfo.timeCycleInfo
                }
                is TreeGroupFirstDateInfo -> {
                    selectInfo.firstDateInfo
                }
                else -> {
                    null
                }
            }
            if (applyItem != null && applyItem.getItemName().isEmpty()) {
                selectInfo.select(item)
                nextItems = item.nextInfoList
            }
        }
        // Descend into the children of the last item chosen at this level, so defaults fill one
        // path down the tree.
        nextItems?.let {
            selectDefaultItems(it)
        }
    }

    fun disableItemAnimations() {
        itemAnimator?.addDuration = 0
        itemAnimator?.changeDuration = 0
        itemAnimator?.moveDuration = 0
        itemAnimator?.removeDuration = 0
        (itemAnimator as SimpleItemAnimator).apply {
            supportsChangeAnimations = false
        }
    }

    fun removeSelectedTimeCycle() {
        // Removes the entry for the current time-cycle choice; nothing happens if it is not in the
        // list.
        selectedTimeList.remove(selectInfo.timeCycleInfo)
    }

    fun bindSubjectApplyInfo(
        subjectApplyInfoList: SubjectApplyInfoList,
        selectedTimeList: ArrayList<TreeGroupTimeCycleInfo>,
        selectDefault: Boolean,
        showDef: Boolean
    ) {
        // These fields are set first because selectDefaultItems, addInfoItems and the conflict
        // check read them.
        this@ApplyInfoComponentView.showDef = showDef
        this@ApplyInfoComponentView.selectedTimeList = selectedTimeList
        this.subjectName = subjectApplyInfoList.subjectName
        if (selectDefault) {
            // Defaults go in before the rows are built, so the expansion follows them.
            selectDefaultItems(subjectApplyInfoList.applyInfoItems)
        }
        var infoItems = mutableListOf<GroupItem>()
        addInfoItems(subjectApplyInfoList.applyInfoItems, infoItems)
        // The subject title is put first and a divider last once the tree is flattened.
        infoItems.add(0, GroupTitleName2(this@ApplyInfoComponentView.subjectName, ""))
        infoItems.add(GroupDividingLine())
        // Binders must be registered before setData so every row type can be bound.
        collectItemClasses(infoItems)
        addInfoBinderAdapter()
        infoAdapter.setData(infoItems)
    }
}
