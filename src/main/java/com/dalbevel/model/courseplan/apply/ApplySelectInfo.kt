/*
 * Holds the current choice for each step of a plan application form as an observable model, so
 * bound views refresh when a choice changes. Setting a step, directly or through select, clears
 * the steps that depend on it in the chain grade, edition, progress, week cycle, time cycle, first
 * date. A new mode clears level and time cycle. The first-date setter raises the change notice, so
 * each reset chain ends in one. getApplyInfoItem, isSelect and selectInfoStr read the choices back
 * by class, by name or as one summary.
 */
package com.dalbevel.model.courseplan.apply

import androidx.databinding.BaseObservable
import com.dalbevel.model.adapteritem.TreeGroupInfoItem

class ApplySelectInfo : BaseObservable(){

    var levelInfo = TreeGroupLevelInfo(null, "", null, null)
        set(value) {
            field = value
            notifyChange()
        }
    var modeInfo = TreeGroupModeInfo("", "", null)
        set(value) {
            field = value
            // Resetting level and time cycle fires notices from their own setters before the final
            // notifyChange, so listeners may see several changes for one mode pick.
            levelInfo = TreeGroupLevelInfo(null, "", null, null)
            timeCycleInfo = TreeGroupTimeCycleInfo("", null, "", 0L, 0L)
            notifyChange()
        }
    var gradeInfo = TreeGroupGradeInfo("", null)
        set(value) {
            field = value
            // There is no notifyChange here because the edition reset runs down the chain to
            // firstDateInfo, whose setter notifies.
            editionInfo = TreeGroupEditionInfo("")
        }
    var editionInfo = TreeGroupEditionInfo("")
        set(value) {
            field = value
            // Either branch ends with weekCycleInfo reset. With no progress chosen it is cleared
            // directly; otherwise clearing progress clears it through the progress setter.
            if (progressInfo.name.isNullOrEmpty()) {
                weekCycleInfo = TreeGroupWeekCycleInfo("")
            } else {
                progressInfo = TreeGroupProgressInfo("", -1)
            }
        }
    var progressInfo = TreeGroupProgressInfo("", -1)
        set(value) {
            field = value
            weekCycleInfo = TreeGroupWeekCycleInfo("")
        }
    var weekCycleInfo = TreeGroupWeekCycleInfo("")
        set(value) {
            field = value
            timeCycleInfo = TreeGroupTimeCycleInfo("", null, "", 0L, 0L)
        }
    var timeCycleInfo = TreeGroupTimeCycleInfo("", null, "", 0L, 0L)
        set(value) {
            field = value
            firstDateInfo = TreeGroupFirstDateInfo("", null)
        }
    var firstDateInfo = TreeGroupFirstDateInfo("", null)
        set(value) {
            field = value
            notifyChange()
        }


    /**
     * Matches the exact class object, so a subclass of a listed type, or any other class, gives
     * null.
     */
    fun getApplyInfoItem(clazz: Class<TreeGroupInfoItem>) : TreeGroupInfoItem? {
        return when(clazz) {
            TreeGroupLevelInfo::class.java -> levelInfo
            TreeGroupModeInfo::class.java -> modeInfo
            TreeGroupGradeInfo::class.java -> gradeInfo
            TreeGroupEditionInfo::class.java -> editionInfo
            TreeGroupProgressInfo::class.java -> progressInfo
            TreeGroupWeekCycleInfo::class.java -> weekCycleInfo
            TreeGroupTimeCycleInfo::class.java -> timeCycleInfo
            TreeGroupFirstDateInfo::class.java -> firstDateInfo
            else -> null
        }
    }

    fun isSelect(name: String) : Boolean {
        // True when any of the eight current choices has this item name, whichever step it belongs
        // to.
        return levelInfo.getItemName() == name
                || modeInfo.getItemName() == name
                || gradeInfo.getItemName() == name
                || editionInfo.getItemName() == name
                || progressInfo.getItemName() == name
                || weekCycleInfo.getItemName() == name
                || timeCycleInfo.getItemName() == name
                || firstDateInfo.getItemName() == name
    }

    fun select(item: TreeGroupInfoItem?) {
        if (item == null) return
        // Assigns through the property setters, so picking, say, a grade also clears edition and
        // every later step; unlisted item types are ignored.
        when(item) {
            is TreeGroupLevelInfo -> levelInfo = item
            is TreeGroupModeInfo -> modeInfo = item
            is TreeGroupGradeInfo -> gradeInfo = item
            is TreeGroupEditionInfo -> editionInfo = item
            is TreeGroupProgressInfo -> progressInfo = item
            is TreeGroupWeekCycleInfo -> weekCycleInfo = item
            is TreeGroupTimeCycleInfo -> timeCycleInfo = item
            is TreeGroupFirstDateInfo -> firstDateInfo = item
        }
    }

    /**
     * Level and mode are left out. Each present name after grade gets a leading slash, so grade A
     * with progress C gives "A/C", while an empty grade with edition B gives "/B".
     */
    fun selectInfoStr() : String {
        val sb = StringBuilder()
        if (!gradeInfo.name.isNullOrEmpty()) {
            sb.append(gradeInfo.name)
        }
        if (!editionInfo.name.isNullOrEmpty()) {
            sb.append("/" + editionInfo.name)
        }
        if (!progressInfo.name.isNullOrEmpty()) {
            sb.append("/" + progressInfo.name)
        }
        if (!weekCycleInfo.name.isNullOrEmpty()) {
            sb.append("/" + weekCycleInfo.name)
        }
        if (!timeCycleInfo.name.isNullOrEmpty()) {
            sb.append("/" + timeCycleInfo.name)
        }
        if (!firstDateInfo.name.isNullOrEmpty()) {
            sb.append("/" + firstDateInfo.name)
        }
        return sb.toString()
    }

    override fun toString(): String {
        return "ApplySelectInfo(\n " +
                "levelInfo=$levelInfo,\n " +
                "modeInfo=$modeInfo,\n " +
                "gradeInfo=$gradeInfo,\n " +
                "editionInfo=$editionInfo,\n " +
                "progressInfo=$progressInfo,\n " +
                "weekCycleInfo=$weekCycleInfo,\n " +
                "timeCycleInfo=$timeCycleInfo,\n " +
                "firstDateInfo=$firstDateInfo \n)"
    }


}
