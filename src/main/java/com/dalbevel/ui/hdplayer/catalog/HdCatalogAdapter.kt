/*
 * Shows a multi-type list of catalog section rows and level rows, optionally filtered to
 * must-learn items, and passes taps back through the onItemClick lambda. setList copies the given
 * list into sections and then calls applyMustLearnFilter, which hands a filtered copy to the base
 * adapter. As a result, sections holds the unfiltered list while data holds the rows on screen.
 * One CatalogStepLayout view is shared and moved into the selected row whenever that row is bound.
 * Counts and durations are cached, with -1 meaning stale, and are recomputed lazily from sections.
 */
package com.dalbevel.ui.hdplayer.catalog

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.util2.ClickThrottle
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvaro.jd100.R
import com.dalbevel.model.video.LearnStep
import com.dalbevel.model.video.Section
import app.databinding.HdItemCatalogBinding
import app.databinding.ItemHdLevelBinding
import app.util2.ToastUtils as ToastUtil
import app.util2.DensityUtils as DensityUtil
import app.util2.TimeUtil as TimeUtils
import com.dalbevel.ui.play.base.catalog.view.CatalogStepLayout

class HdCatalogAdapter(
    private val fullScreen: ObservableBoolean,
    private val onItemClick: (Section?) -> Unit
) : BaseMultiItemQuickAdapter<Section, BaseViewHolder>(null), OnItemClickListener {

    /**
     * Unfiltered section list; the base adapter's data holds only the rows that pass the current
     * filter.
     */
    private var sections = mutableListOf<Section>()
    /**
     * -1 marks a cached value as stale; resetCounts sets all four back to -1 and the resolved
     * getters recompute on their next read.
     */
    private var totalCount = -1
    private var mustLearnCount = -1
    private var totalDuration = -1
    private var mustLearnDuration = -1
    private var mustLearnOnly = true
    /**
     * Created in ensureStepLayout, which setList calls; using it before the first setList throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var catalogStepLayout: CatalogStepLayout

    /**
     * Setting a non-null section redraws that section's row so convert moves the step layout into
     * it, and also resets the steps to STEP_EXAMPLE; setting null only stores the value.
     */
    private val selectedSection = object : ObservableField<Section>() {
        override fun set(value: Section?) {
            super.set(value)
            value?.let { s ->
                notifyItemChanged(data.indexOf(s))
                catalogStepLayout.setCurrentStep(LearnStep.STEP_EXAMPLE)
            }
        }
    }

    private fun resetCounts() {
        totalCount = -1
        mustLearnCount = -1
        totalDuration = -1
        mustLearnDuration = -1
    }

    /**
     * Counts only sections whose sectionType is not 0, and a null playTime adds 0. For example,
     * types 0, 1 (mustLearn, 60) and 1 (not mustLearn, 30) give totalCount 2, totalDuration 90,
     * mustLearnCount 1 and mustLearnDuration 60.
     */
    private fun computeCounts() {
        var tc = 0; var mlc = 0; var td = 0; var mld = 0
        sections.forEach { s ->
            if (s.sectionType != 0) {
                if (s.mustLearn) { mld += s.playTime ?: 0; mlc++ }
                td += s.playTime ?: 0
                tc++
            }
        }
        totalCount = tc; mustLearnCount = mlc
        totalDuration = td; mustLearnDuration = mld
    }

    /**
     * computeCounts fills all four fields in one pass, so the first read after a reset pays for
     * the pass and later reads use the cache.
     */
    private val resolvedTotalCount get() = if (totalCount == -1) computeCounts().let { this.totalCount } else totalCount
    private val resolvedTotalDuration get() = if (totalDuration == -1) computeCounts().let { this.totalDuration } else totalDuration
    private val resolvedMustLearnCount get() = if (mustLearnCount == -1) computeCounts().let { this.mustLearnCount } else mustLearnCount
    private val resolvedMustLearnDuration get() = if (mustLearnDuration == -1) computeCounts().let { this.mustLearnDuration } else mustLearnDuration

    /**
     * convert treats any itemType other than SECTION as a level row.
     */
    init {
        addItemType(SECTION, R.layout.hd_item_catalog)
        addItemType(LEVEL, R.layout.item_hd_level)
        setOnItemClickListener(this)
    }

    private fun ensureStepLayout() {
        if (!::catalogStepLayout.isInitialized) {
            catalogStepLayout = CatalogStepLayout(context).apply {
                setDarkObserver(fullScreen)
            }
        }
    }

    /**
     * Plan courses outside playback, and playback in must-learn mode, step through must-learn
     * indices; every other case uses the plain next index.
     */
    private fun resolveNextIndex(section: Section): Int = when {
        section.isPlanCourse() && !section.isPlayBack() -> section.mustLearnNextIndex
        section.isPlayBack() && mustLearnOnly -> section.mustLearnNextIndex
        else -> section.nextSectionIndex
    }

    /**
     * A View can have only one parent, so the shared step layout is detached from its old row
     * before being placed below section_name_tv in this one.
     */
    private fun attachStepLayout(cl: ConstraintLayout, steps: List<LearnStep>) {
        (catalogStepLayout.parent as ViewGroup?)?.removeView(catalogStepLayout)
        val lp = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            topToBottom = R.id.section_name_tv
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }
        cl.addView(catalogStepLayout, lp)
        catalogStepLayout.setSteps(steps)
    }

    /**
     * A different collection replaces sections and is the only case that resets cached counts.
     * When the same list object comes back empty it is just cleared. When it comes back non-empty
     * it is copied first, because clearing sections would also empty the collection being read.
     */
    override fun setList(collection: Collection<Section>?) {
        ensureStepLayout()
        if (collection !== sections) {
            sections.apply {
                clear()
                resetCounts()
                collection?.let { if (it.isNotEmpty()) addAll(it) }
            }
        } else if (collection.isNullOrEmpty()) {
            sections.clear()
        } else {
            val tmp = ArrayList(collection)
            sections.clear()
            sections.addAll(tmp)
        }
        // Every new list reopens in must-learn-only mode.
        applyMustLearnFilter(true)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // When ClickThrottle.check reports true for this key within a 1000 ms window, the tap is
        // ignored.
        if (ClickThrottle.check(
                "com/dalbevel/ui/hdplayer/catalog/HdCatalogAdapteronItemClick(Lcom/chad/library/adapter/base/BaseQuickAdapter;Landroid/view/View;I)V",
                1000L
            )
        ) return
        // position indexes data, the filtered rows.
        val section = data[position]
        if (selectedSection.get() == section) return
        // Outside playback, a plan course refuses sections that are not must-learn and shows a
        // toast instead.
        if (section.isPlanCourse() && !section.isPlayBack() && !section.mustLearn) {
            ToastUtil.show("计划学计划期间仅可学习必学题")
            return
        }
        // A type-0 section is not passed on itself; the callback gets the section at its resolved
        // index in the unfiltered sections list, or null when that index is -1.
        if (section.sectionType == 0) {
            val index = resolveNextIndex(section)
            val nextSection = if (index > -1) sections[index] else null
            onItemClick.invoke(nextSection)
        } else {
            onItemClick.invoke(section)
        }
    }

    override fun convert(holder: BaseViewHolder, item: Section) {
        val padding = DensityUtil.dp2px(context, 16f)
        when (item.itemType) {
            SECTION -> {
                val dataBinding =
                    BaseDataBindingHolder<HdItemCatalogBinding>(holder.itemView).dataBinding
                        ?: return
                dataBinding.fullScreen = fullScreen

                // Split a leading number such as "1.2" from the rest of the name
                val sectionName = item.sectionName ?: ""
                // Finds the first character that is neither a digit nor a dot. For "1.2 Intro" it
                // is 3, which gives number "1.2" and title "Intro". A result of 0, or -1 when
                // every character matches, puts the whole name in the title.
                val number = sectionName.toCharArray()
                    .indexOfFirst { !(it.isDigit() || it == '.') }
                    .let { if (it == 0) return@let -1; it }
                val nameArray = if (number == -1)
                    arrayOf("", sectionName)
                else
                    arrayOf(
                        sectionName.substring(0, number),
                        sectionName.substring(number, sectionName.length).trim()
                    )
                // Left padding grows with indent: indent 1 gives 2 × 16dp, and a null indent
                // counts as 0.
                dataBinding.hdCatalogRoot.setPadding(
                    padding * ((item.indent ?: 0) + 1), 0, padding, 0
                )

                dataBinding.apply {
                    sectionNumber = nameArray[0]
                    sectionTitle = nameArray[1]
                    selectedSection = this@HdCatalogAdapter.selectedSection
                    this.section = item
                }
                // The selected row is made non-recyclable so its view, which holds the shared step
                // layout, stays with it. The layout is moved in only when it is not already this
                // row's child and learnSteps is non-null.
                if (selectedSection.get() == item) {
                    if (holder.isRecyclable) holder.setIsRecyclable(false)
                    val p = catalogStepLayout.parent
                    if (p == null || p != dataBinding.hdCatalogRoot) {
                        item.learnSteps?.let { steps ->
                            attachStepLayout(dataBinding.hdCatalogRoot, steps)
                        }
                    }
                }
                // Applies binding changes now rather than on the next frame, so the row is laid
                // out with this item's values.
                dataBinding.executePendingBindings()
            }

            else -> {
                val dataBinding =
                    BaseDataBindingHolder<ItemHdLevelBinding>(holder.itemView).dataBinding
                        ?: return
                dataBinding.apply {
                    this.fullScreen = this@HdCatalogAdapter.fullScreen
                    levelNameTv.text = item.sectionName
                }
                dataBinding.levelRoot
                    .setPadding(padding * ((item.indent ?: 0) + 1), 0, padding, 0)
            }
        }
    }

    fun getSelectedSection() = selectedSection.get()

    fun getCurrentStep(): LearnStep = catalogStepLayout.getCurrentStep()

    /**
     * Returns the live unfiltered list, not a copy.
     */
    fun getSections() = sections

    /**
     * Returns empty when nothing is selected. Must-learn catalogs show the duration and count for
     * the current mode, and other catalogs show only the total duration.
     */
    fun getDurationText(): String {
        val s = selectedSection.get() ?: return ""
        return if (s.hasMustLearnCatalog) {
            if (mustLearnOnly)
                "总时长：${TimeUtils.formatDuration(resolvedMustLearnDuration)}  |  必学题 $resolvedMustLearnCount 道"
            else
                "总时长：${TimeUtils.formatDuration(resolvedTotalDuration)}  |  全部题 ${resolvedTotalCount} 道"
        } else {
            "总时长：${TimeUtils.formatDuration(resolvedTotalDuration)} "
        }
    }

    fun getSelectedSectionObservable() = selectedSection

    fun isMustLearnOnly() = mustLearnOnly

    /**
     * Returns -1 when nothing is selected; otherwise it applies the same mode rule as
     * resolveNextIndex.
     */
    fun getNextSectionIndex(): Int {
        val s = selectedSection.get() ?: return -1
        return when {
            s.isPlanCourse() && !s.isPlayBack() -> s.mustLearnNextIndex
            s.isPlayBack() && mustLearnOnly -> s.mustLearnNextIndex
            else -> s.nextSectionIndex
        }
    }

    fun getPreSectionIndex(): Int {
        val s = selectedSection.get() ?: return -1
        return when {
            s.isPlanCourse() && !s.isPlayBack() -> s.mustLearnPreIndex
            s.isPlayBack() && mustLearnOnly -> s.mustLearnPreIndex
            else -> s.preSectionIndex
        }
    }

    fun setCurrentStep(step: LearnStep) = catalogStepLayout.setCurrentStep(step)

    /**
     * Leaves sections unchanged; when mustLearn is false, every section passes into the new list
     * given to the base adapter.
     */
    fun applyMustLearnFilter(mustLearn: Boolean) {
        mustLearnOnly = mustLearn
        val filtered = ArrayList<Section>()
        for (s in sections) {
            if (s.mustLearn || !isMustLearnOnly()) {
                filtered.add(s)
            }
        }
        super.setList(filtered)
    }

    companion object {
        const val SECTION = 2
        const val LEVEL = 1
    }
}
