/*
 * Picks the item binder that renders a given group item class and registers it on a
 * MultiTypeAdapter. It also holds two pixel gaps that the grid binders in this package use for
 * item margins and widths. The caller invokes registerBinder once for each class it expects in its
 * list. The shared ApplySelectInfo and the select callbacks go only to the binders that react to
 * taps; the title and divider binders get neither. A new binder instance is created on every call.
 */
package courseplan.apply.adapter

import adapter2.MultiTypeAdapter
import com.dalbevel.model.adapteritem.GroupItem
import com.dalbevel.model.adapteritem.GroupTitleName1
import com.dalbevel.model.adapteritem.GroupTitleName2
import com.dalbevel.model.adapteritem.TreeGroupInfoItem
import com.dalbevel.model.courseplan.apply.ApplySelectInfo
import com.dalbevel.model.courseplan.apply.GroupDividingLine
import com.dalbevel.model.courseplan.apply.TreeGroupEditionInfo
import com.dalbevel.model.courseplan.apply.TreeGroupFirstDateListInfo
import com.dalbevel.model.courseplan.apply.TreeGroupGradeInfo
import com.dalbevel.model.courseplan.apply.TreeGroupLevelInfo
import com.dalbevel.model.courseplan.apply.TreeGroupModeInfo
import com.dalbevel.model.courseplan.apply.TreeGroupProgressInfo
import com.dalbevel.model.courseplan.apply.TreeGroupTimeCycleInfo
import com.dalbevel.model.courseplan.apply.TreeGroupWeekCycleInfo
import com.dalbevel.utils.dpToPx

/**
 * Top-level values, computed once when this file's class is first loaded. gapSmall is each grid
 * cell's side margin and is also subtracted twice from the cell width. gapLarge is the top margin,
 * and the bottom margin too in the two-column binders.
 */
val gapSmall = dpToPx(4f)
val gapLarge = dpToPx(6f)

/**
 * The when has no else, so a class that matches none of the branches registers nothing.
 * selectFirstDate may be null; only FirstDateBinder receives it, and with null its taps do
 * nothing.
 */
fun registerBinder(
    binderAdapter: MultiTypeAdapter,
    clazz: Class<GroupItem>,
    selectInfo: ApplySelectInfo,
    select: ((TreeGroupInfoItem) -> Unit),
    selectFirstDate: ((TreeGroupFirstDateListInfo) -> Unit)?
) {
    when (clazz) {
        GroupTitleName2::class.java ->
            binderAdapter.addItemBinder(
                GroupTitleName2::class.java,
                GroupTitleName2Binder(),
                null
            )

        GroupTitleName1::class.java ->
            binderAdapter.addItemBinder(
                GroupTitleName1::class.java,
                GroupTitleName1Binder(),
                null
            )

        GroupDividingLine::class.java ->
            binderAdapter.addItemBinder(
                GroupDividingLine::class.java,
                GroupDividingLineBinder(),
                null
            )

        // select takes any TreeGroupInfoItem, so the one callback is shared by every tree-group
        // binder. Its body must tell the item kinds apart itself.
        TreeGroupLevelInfo::class.java ->
            binderAdapter.addItemBinder(
                TreeGroupLevelInfo::class.java,
                TreeGroupLevelBinder(selectInfo, select),
                null
            )

        // A (TreeGroupInfoItem) -> Unit fits the (T) -> Unit parameter of TreeGroupBinder<T>
        // because function types accept a wider parameter type.
        TreeGroupGradeInfo::class.java ->
            binderAdapter.addItemBinder(
                TreeGroupGradeInfo::class.java,
                TreeGroupBinder<TreeGroupGradeInfo>(selectInfo, select),
                null
            )

        TreeGroupModeInfo::class.java ->
            binderAdapter.addItemBinder(
                TreeGroupModeInfo::class.java,
                TreeGroupBinder<TreeGroupModeInfo>(selectInfo, select),
                null
            )

        TreeGroupEditionInfo::class.java ->
            binderAdapter.addItemBinder(
                TreeGroupEditionInfo::class.java,
                TreeGroupBinder<TreeGroupEditionInfo>(selectInfo, select),
                null
            )

        TreeGroupProgressInfo::class.java ->
            binderAdapter.addItemBinder(
                TreeGroupProgressInfo::class.java,
                TreeGroupBinder<TreeGroupProgressInfo>(selectInfo, select),
                null
            )

        TreeGroupWeekCycleInfo::class.java ->
            binderAdapter.addItemBinder(
                TreeGroupWeekCycleInfo::class.java,
                TreeGroupBinder<TreeGroupWeekCycleInfo>(selectInfo, select),
                null
            )

        TreeGroupTimeCycleInfo::class.java ->
            binderAdapter.addItemBinder(
                TreeGroupTimeCycleInfo::class.java,
                TreeGroupBinder<TreeGroupTimeCycleInfo>(selectInfo, select),
                null
            )

        // First-date rows get their own callback, typed on TreeGroupFirstDateListInfo, instead of
        // select.
        TreeGroupFirstDateListInfo::class.java ->
            binderAdapter.addItemBinder(
                TreeGroupFirstDateListInfo::class.java,
                FirstDateBinder(selectInfo, selectFirstDate),
                null
            )
    }
}
