/*
 * Shows a course's sections as a catalog list with two row types, and keeps the full section list
 * apart from the filtered rows on screen. It also works out counts, durations and previous/next
 * indexes for the current section. setList stores the incoming sections and clears the cached
 * totals, then assigns mustLearnOnly, whose setter filters the full list and hands the result to
 * the base adapter. Clicks are throttled, checked against plan-course rules and reported through
 * the constructor callback. A heading row (sectionType 0) is replaced by the section its next
 * index points at.
 */
package valtevo

import com.chad.library.adapter.base.BaseQuickAdapter
import android.view.View
import androidx.databinding.ObservableField
import app.databinding.ConstraintTextBinding
import app.databinding.SectionLoadingBinding
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvaro.jd100.R
import com.dalbevel.model.video.Section
import com.dalbevel.utils.dpToPx
import com.chad.library.adapter.base.listener.OnItemClickListener
import app.util2.ClickThrottle
import app.util2.ToastUtils

class CatalogAdapter(private val onItemClick: (Section?) -> Unit) :
    BaseMultiItemQuickAdapter<Section, BaseViewHolder>(null), OnItemClickListener {

    /**
     * Full, unfiltered list; the indexes from nextIndex, preIndex and resolveNextIndex point into
     * this list, not into the adapter's displayed data.
     */
    val sections = mutableListOf<Section>()
    /**
     * Handed to every play row's binding in convert; onItemClick compares against it to ignore a
     * click on the section already current.
     */
    val currentSectionField = ObservableField<Section>()

    var mustLearnOnly = true
        set(value) {
            field = value
            val list = mutableListOf<Section>()
            sections.forEach { section ->
                if (!section.mustLearn && value) return@forEach
                list.add(section)
            }
            super.setList(list)
        }

    /**
     * The four totals use -1 to mean "not computed": the first read after setList runs
     * updateCounts, which fills all four together.
     */
    var mustLearnCount = -1
        get() {
            if (field == -1)
                updateCounts()
            return field
        }
        private set
    var totalCount = -1
        get() {
            if (field == -1)
                updateCounts()
            return field
        }
        private set
    var totalDuration = -1
        get() {
            if (field == -1)
                updateCounts()
            return field
        }
        private set
    var mustLearnDuration = -1
        get() {
            if (field == -1)
                updateCounts()
            return field
        }
        private set

    /**
     * Throws if currentSectionField has not been set, so nextIndex and preIndex need a current
     * section first.
     */
    val currentSection: Section get() = currentSectionField.get()!!

    val nextIndex: Int
        get() {
            val section = currentSection
            // Must-learn neighbours are used for a plan course outside playback, or for playback
            // and custom-learn sections while mustLearnOnly is on. Anything else uses the plain
            // neighbour, e.g. a playback section with mustLearnOnly false gets nextSectionIndex.
            return when {
                section.isPlanCourse() && !section.isPlayBack() -> {
                    section.mustLearnNextIndex
                }
                section.isPlayBack() && mustLearnOnly -> {
                    section.mustLearnNextIndex
                }
                section.isCustomLearn() && mustLearnOnly -> {
                    section.mustLearnNextIndex
                }
                else -> {
                    section.nextSectionIndex
                }
            }
        }

    val preIndex: Int
        get() {
            val section = currentSection
            // Same choice as nextIndex, applied to the previous-section indexes.
            return when {
                section.isPlanCourse() && !section.isPlayBack() -> {
                    section.mustLearnPreIndex
                }
                section.isPlayBack() && mustLearnOnly -> {
                    section.mustLearnPreIndex
                }
                section.isCustomLearn() && mustLearnOnly -> {
                    section.mustLearnPreIndex
                }
                else -> {
                    section.preSectionIndex
                }
            }
        }

    init {
        addItemType(2, R.layout.item_play_catalog)
        addItemType(1, R.layout.item_level_catalog)
        setOnItemClickListener(this)
    }

    private fun updateCounts() {
        // Each field is zeroed before accumulating, so the getters that += reads see 0 instead of
        // -1 and don't re-enter this method. Example: sections typed 0, 1 (mustLearn, playTime 60)
        // and 1 (not mustLearn, playTime null) give totalCount 2, mustLearnCount 1 and both
        // durations 60.
        totalCount = 0
        mustLearnCount = 0
        totalDuration = 0
        mustLearnDuration = 0
        sections.forEach {
            if (it.sectionType != 0) {
                if (it.mustLearn) {
                    mustLearnDuration += it.playTime ?: 0
                    mustLearnCount++
                }
                totalDuration += it.playTime ?: 0
                totalCount++
            }
        }
    }

    private fun resolveNextIndex(section: Section): Int {
        return when {
            section.isPlanCourse() && !section.isPlayBack() -> {
                section.mustLearnNextIndex
            }
            section.isPlayBack() && mustLearnOnly -> {
                section.mustLearnNextIndex
            }
            section.isCustomLearn() && mustLearnOnly -> {
                section.mustLearnNextIndex
            }
            else -> {
                section.nextSectionIndex
            }
        }
    }

    override fun setList(data: Collection<Section>?) {
        // When the caller passes sections itself, it is copied first, since clearing it would
        // otherwise empty the source before addAll.
        if (data !== sections) {
            sections.clear()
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
        // Reset before mustLearnOnly is assigned so the totals are recomputed from the new list on
        // the next read.
        totalCount = -1
        mustLearnCount = -1
        totalDuration = -1
        mustLearnDuration = -1
        // Runs the setter, which filters and displays the new list; every setList therefore
        // returns to must-learn-only mode.
        mustLearnOnly = true
    }

    private fun splitSectionName(sectionName: String): Array<String> {
        // Splits at the first character that is neither a digit nor a dot: "1.2 Intro" gives index
        // 3 and returns "1.2" and "Intro", "12" returns "12" and "", "Intro" returns "" and
        // "Intro".
        val i = sectionName.indexOfFirst { !it.isDigit() && it != '.' }
        if (i == -1) {
            return arrayOf(sectionName, "")
        }
        if (i == 0) {
            return arrayOf("", sectionName)
        }
        return arrayOf(
            sectionName.substring(0, i),
            sectionName.substring(i, sectionName.length).trim()
        )
    }

    override fun convert(holder: BaseViewHolder, item: Section) {
        // Left padding grows one 16dp step per indent level: indent 1 gives 32dp, a null indent
        // 16dp.
        val padding = dpToPx(16f)
        // Any type other than 2 only gets a title; type 2 rows get the split title and subtitle
        // plus the shared current-section field.
        if (item.itemType != 2) {
            val v = BaseDataBindingHolder<ConstraintTextBinding>(holder.itemView).dataBinding
                ?: return
            v.titleView.text = item.sectionName
            v.layoutContainer.setPadding(((item.indent ?: 0) + 1) * padding, 0, padding, 0)
        } else {
            val v = BaseDataBindingHolder<SectionLoadingBinding>(holder.itemView).dataBinding
                ?: return
            val array = splitSectionName(item.sectionName ?: "")
            v.rootLayout.setPadding(((item.indent ?: 0) + 1) * padding, 0, padding, 0)
            v.setTitle(array[0])
            v.setSubtitle(array[1])
            v.setSectionField(currentSectionField)
            v.setSection(item)
            v.executePendingBindings()
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A click inside the 1000 window after a previous one under the same fixed key is dropped.
        if (!ClickThrottle.isThrottled(
                "com/dalbevel/ui/offline/CatalogAdapteronItemClick(Lcom/chad/library/adapter/base/BaseQuickAdapter;Landroid/view/View;I)V",
                1000
            )
        ) {
            // position indexes the displayed, possibly filtered data, not sections.
            val section = data[position]
            if (currentSectionField.get() == section)
                return
            // A plan-course section outside playback opens only if it is must-learn; otherwise a
            // toast is shown and nothing is reported.
            if (section.isPlanCourse() && !section.isPlayBack() && !section.mustLearn) {
                ToastUtils.show("计划学计划期间仅可学习必学题")
                return
            }
            if (section.sectionType == 0) {
                // A sectionType 0 row is not reported itself: its next index in the full list
                // picks the section, and an index of -1 reports null.
                val index = resolveNextIndex(section)
                onItemClick.invoke(if (index > -1) sections[index] else null)
            } else {
                onItemClick.invoke(section)
            }
        }
    }
}
