/*
 * Drives a sectioned catalog list that can show either every section or only the must-learn ones.
 * It also tracks the selected section and works out the summary text and the previous and next
 * indices. The full list lives in sections, while the adapter's data holds only the rows on
 * screen; setList and setMustLearnOnly rebuild data from sections. Counts and durations are cached
 * lazily behind a -1 sentinel and computed in one pass on first read. Taps are resolved to a
 * playable section and passed to onItemClick.
 */
package com.dalbevel.ui.play.base.catalog

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.util2.ClickThrottle
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalbevel.model.video.Section
import app.util2.TimeUtil
import app.util2.ToastUtils

abstract class BaseCatalogAdapter(darkModelObs: ObservableBoolean,
                                  private val onItemClick: (Section?) -> Unit) :
        BaseMultiItemQuickAdapter<Section, BaseViewHolder>(null), OnItemClickListener {
    protected val darkModel = darkModelObs

    /**
     * Starts true, and every setList call resets it to true through setMustLearnOnly.
     */
    private var mustLearnOnly = true

    /**
     * Setting a non-null value marks it finished and refreshes its row, offset by any header rows
     * because positions include headers.
     */
    val selectedSection = object : ObservableField<Section>() {
        override fun set(value: Section?) {
            super.set(value)
            value?.isFinish = true
            if (value != null) {
                notifyItemChanged(data.indexOf(value) + headerLayoutCount)
            }
        }
    }

    /**
     * The full, unfiltered list; data indexes into the on-screen subset, while section indices
     * such as nextSectionIndex are looked up here.
     */
    var sections = mutableListOf<Section>()

    init {
        setOnItemClickListener(this)
    }

    override fun setList(data: Collection<Section>?) {
        // When the caller passes sections itself, clearing it first would also empty the source,
        // so that branch copies the items before clearing; that branch also keeps the cached
        // stats.
        if (data !== sections) {
            sections.clear()
            clearStats()
            if (!data.isNullOrEmpty()) {
                sections.addAll(data)
            }
        } else {
            if (!data.isNullOrEmpty()) {
                val list = ArrayList(data)
                sections.clear()
                sections.addAll(list)
            } else {
                sections.clear()
            }
        }
        setMustLearnOnly(true)
    }

    private var sectionCount = -1

    private var mustLearnCount = -1

    private var totalDuration = -1

    private var mustLearnDuration = -1

    /**
     * -1 marks each value as not yet computed, so the getters below run computeStats on their next
     * read.
     */
    private fun clearStats() {
        sectionCount = -1
        mustLearnCount = -1
        totalDuration = -1
        mustLearnDuration = -1
    }

    private fun computeStats() {
        var sectionCount = 0
        var mustLearnCount = 0
        var totalDuration = 0
        var mustLearnDuration = 0
        sections.forEach {
            // Rows with sectionType 0 are left out of every count; a null playTime adds 0.
            // Example: [type 0; type 1 must 60000; type 1 60000 not must] gives sectionCount 2,
            // mustLearnCount 1, totalDuration 120000, mustLearnDuration 60000.
            if (it.sectionType != 0) {
                if (it.mustLearn) {
                    mustLearnDuration += (it.playTime ?: 0)
                    mustLearnCount++
                }
                totalDuration += (it.playTime ?: 0)
                sectionCount++
            }
        }
        this.sectionCount = sectionCount
        this.mustLearnCount = mustLearnCount
        this.totalDuration = totalDuration
        this.mustLearnDuration = mustLearnDuration
    }

    /**
     * Readies a section that is about to join sections outside setList: the cached counts and
     * durations are computed again on their next read.
     */
    fun attachSection(section: Section) {
        clearStats()
    }

    val currentSection: Section?
        get() = selectedSection.get()

    protected fun splitLessonName(lessonName: String): Array<String> {
        // Splits off a leading run of digits and dots. "1.2 Intro" gives npos 3 and returns
        // ["1.2", "Intro"]; a name that starts with a non-digit (npos 0) or has only digits and
        // dots (npos -1) returns ["", name].
        val npos = lessonName.indexOfFirst {
            !it.isDigit() && it != '.'
        }
        if (npos <= 0) {
            return arrayOf("", lessonName)
        }
        return arrayOf(lessonName.substring(0, npos), lessonName.substring(npos, lessonName.length).trim())
    }

    private val totalCount: Int
        get() {
            if (sectionCount == -1) {
                computeStats()
            }
            return sectionCount
        }

    private val totalTime: Int
        get() {
            if (totalDuration == -1) {
                computeStats()
            }
            return totalDuration
        }

    private val mustCount: Int
        get() {
            if (mustLearnCount == -1) {
                computeStats()
            }
            return mustLearnCount
        }

    private val mustTime: Int
        get() {
            if (mustLearnDuration == -1) {
                computeStats()
            }
            return mustLearnDuration
        }

    /**
     * Returns an empty string when nothing is selected. The minutes branch uses integer division,
     * so 90000 gives 1.
     */
    fun getSummaryText(): String {
        val section = currentSection ?: return ""
        return if (section.hasMustLearnCatalog()) {
            if (mustLearnOnly) {
                "总时长：${TimeUtil.formatClock(mustTime.toLong())}" +
                        "  |  必学题 ${mustCount} 道"
            } else {
                "总时长：${TimeUtil.formatClock(totalTime.toLong())}" +
                        "  |  全部题 ${totalCount} 道"
            }
        } else {
            "共${totalCount}节，${totalTime / 1000 / 60}分钟"
        }
    }

    /**
     * A plan course outside playback always follows the must-learn chain, playback follows it only
     * while filtering, and everything else uses the full chain; -1 means nothing is selected.
     */
    fun getNextSectionIndex(): Int {
        val section = currentSection
        if (section == null) {
            return -1
        } else {
            return if (section.isPlanCourse() && !section.isPlayBack()) {
                section.mustLearnNextIndex
            } else if (section.isPlayBack() && mustLearnOnly) {
                section.mustLearnNextIndex
            } else {
                section.nextSectionIndex
            }
        }
    }

    fun getPreSectionIndex(): Int {
        val section = currentSection
        if (section == null) {
            return -1
        } else {
            return if (section.isPlanCourse() && !section.isPlayBack()) {
                section.mustLearnPreIndex
            } else if (section.isPlayBack() && mustLearnOnly) {
                section.mustLearnPreIndex
            } else {
                section.preSectionIndex
            }
        }
    }

    fun isMustLearnOnly() = mustLearnOnly

    fun setMustLearnOnly(mustLearnOnly: Boolean) {
        this.mustLearnOnly = mustLearnOnly
        // Calls super.setList so that sections stays intact and only the shown rows are filtered.
        val data = ArrayList<Section>()
        sections.forEach {
            if (!it.mustLearn && this.mustLearnOnly) {
                return@forEach
            }
            data.add(it)
        }
        super.setList(data)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (ClickThrottle.isFastClick("com/dalbevel/ui/play/base/catalog/BaseCatalogAdapteronItemClick(Lcom/chad/library/adapter/base/BaseQuickAdapter;Landroid/view/View;I)V",
                        1000L)) {
            return
        }
        // position indexes the on-screen data, so it depends on the current filter; tapping the
        // selected row does nothing.
        val section = data[position]
        if (selectedSection.get() == section) {
            return
        }

        if (section.isPlanCourse() && !section.isPlayBack() && !section.mustLearn) {
            ToastUtils.show("计划学计划期间仅可学习必学题")
            return
        }

        // A sectionType 0 row stands for the section at its next index in sections; when that
        // index is -1, null is passed on.
        var nextSection = if (section.sectionType == 0) {
            val index = if (section.isPlanCourse() && !section.isPlayBack()) {
                section.mustLearnNextIndex
            } else if (section.isPlayBack() && mustLearnOnly) {
                section.mustLearnNextIndex
            } else {
                section.nextSectionIndex
            }
            if (index > -1) sections[index] else null
        } else {
            section
        }

        onItemClick(nextSection)
    }
}
