/*
 * Shows a drop-down grid of course filter options over a tinted mask and reports the user's pick
 * through onFilter. showFilter picks which of the four option lists to display, fetches fresh
 * lists from the course API when the view is hidden and the cached ones have aged past a
 * threshold, and expands the panel. Tapping an option stores it in the shared condition, saves
 * that condition as JSON under a per-user key, and collapses the panel. When collapsing finishes,
 * the whole view goes GONE. setConditions can fill the lists and condition directly, which also
 * postpones the next fetch.
 */
package com.dalbevel.ui.coursefree.filter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.ObservableField
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.ApiService as LessonApi
import com.zenvaro.http.HttpRequest
import com.zenvaro.jd100.R
import com.zenvaro.widget.ExpandableLayout
import com.dalbevel.model.SelectCondition
import com.dalbevel.utils.UserUtils
import app.ui.SpaceItemDecoration
import app.util2.JsonSerializer as JsonConverter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import result.RetrofitClient as ServiceLocator
import selection.FilterAdapter
import com.dalbevel.ui.coursefree.filter.FilterSelectCondition as FilterCondition
import com.dalbevel.model.LabelItem as FilterEntity
import app.common.MmkvStore as Prefs
import app.util2.ColorUtils
import app.util2.DensityUtils as DensityUtil
import app.util2.TimeUtil as TimeUtils

/**
 * Only the (context, attrs) constructor exists, so the view is created from a layout.
 */
class FilterView : FrameLayout {

    private val expandableLayout: ExpandableLayout = ExpandableLayout(context)

    var selectItem = ObservableField<FilterEntity>()

    /**
     * Stays 0 until loadCourseFilter or setConditions stamps it, so until then the cache age is
     * measured from zero.
     */
    private var lastLoadTime: Long = 0L

    /**
     * Lists built by loadCourseFilter start with a catch-all entry; setConditions instead copies
     * the caller's elements as given.
     */
    private var authTypes: MutableList<SelectCondition.AuthType> = mutableListOf()
    private var grades: MutableList<SelectCondition.Grade> = mutableListOf()
    private var subjects: MutableList<SelectCondition.Subject> = mutableListOf()
    private var years: MutableList<SelectCondition.Year> = mutableListOf()

    private val adapter: FilterAdapter

    /**
     * Changed in place by onFilterClick, and onFilter receives this same instance.
     */
    private var condition = FilterCondition()

    var onFilter: ((FilterCondition) -> Unit)? = null
    var onFilterCancel: (() -> Unit)? = null

    /**
     * NOT_FILTER whenever no list is open; showFilterList leaves the adapter unchanged for it.
     */
    var curFilterType: FilterType = FilterType.NOT_FILTER
    var maskBackgroundColor = -0x78000000

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        expandableLayout.setDuration(500)
        expandableLayout.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        val filterRecyclerView = RecyclerView(context)
        filterRecyclerView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        filterRecyclerView.layoutManager = GridLayoutManager(context, 3)
        filterRecyclerView.addItemDecoration(SpaceItemDecoration(DensityUtil.dp(context, 16f)))

        // The adapter calls back with the tapped entity.
        adapter = FilterAdapter(::onFilterClick)
        filterRecyclerView.adapter = adapter

        expandableLayout.setBackgroundResource(R.drawable.shape_bottom_radius)
        expandableLayout.addView(filterRecyclerView)
        expandableLayout.setPadding(0, 30, 0, 30)

        addView(expandableLayout, 0)

        // Clicks on the mask area outside the panel cancel: the callback runs first, then the
        // panel collapses.
        setOnClickListener {
            onFilterCancel?.invoke()
            expandableLayout.collapse()
            curFilterType = FilterType.NOT_FILTER
        }

        // At COLLAPSED the whole view goes GONE, and showFilter checks this to decide on a reload.
        expandableLayout.setOnExpansionUpdateListener { expansionFraction, state ->
            if (state == ExpandableLayout.COLLAPSING)
                // As the fraction falls toward 0 during collapse, the mask fades out; expanding
                // leaves the full color that showFilter set.
                setBackgroundColor(ColorUtils.withAlpha(maskBackgroundColor, expansionFraction))
            if (state == ExpandableLayout.COLLAPSED) {
                visibility = View.GONE
            }
        }
    }

    /**
     * Entities of any other type leave the condition unchanged, but it is still saved and passed
     * to onFilter.
     */
    private fun onFilterClick(c: FilterEntity) {
        expandableLayout.collapse()
        when (c) {
            is SelectCondition.Subject -> condition.setSubject(c)
            is SelectCondition.AuthType -> condition.setAuthType(c)
            is SelectCondition.Year -> condition.setYear(c)
            is SelectCondition.Grade -> condition.setGrade(c)
        }
        //本地保存筛选条件
        Prefs.putString("userFilterCondition" + UserUtils.instance.user.userID, JsonConverter().toJson(condition))
        onFilter?.invoke(condition)
        curFilterType = FilterType.NOT_FILTER
    }

    /**
     * Rebuilds each list in order: types, grades, years, subjects.
     */
    private suspend fun loadCourseFilter() {
        val selectCondition = ServiceLocator.get(LessonApi::class.java).getCourseFilter()

        authTypes.clear()
        authTypes.add(SelectCondition.AuthType(-1, "全部类型"))
        // A null list from the server leaves only the catch-all entry.
        authTypes.addAll(selectCondition.authTypes?.map { SelectCondition.AuthType(it.authType, it.name) } ?: mutableListOf())
        grades.clear()

        grades.add(SelectCondition.Grade("全部年级"))
        selectCondition.grades?.forEach {
            grades.add(SelectCondition.Grade(it))
        }
        years.clear()
        // Year -1 is the catch-all entry, matching the -1 used for the type catch-all.
        years.add(SelectCondition.Year(-1))
        selectCondition.years?.forEach {
            // A non-numeric year string makes toInt throw, so years stays partly filled, subjects
            // keeps its old entries, and lastLoadTime is not updated.
            years.add(SelectCondition.Year(it.toInt()))
        }
        subjects.clear()
        subjects.add(SelectCondition.Subject("全部科目"))
        selectCondition.subjects?.forEach {
            subjects.add(SelectCondition.Subject(it))
        }
        // Stamped only after all four lists are rebuilt, so a failed request leaves the old time
        // and the next showFilter tries again.
        lastLoadTime = TimeUtils.now()
    }

    /**
     * Also highlights the option currently held in condition for that category.
     */
    private fun showFilterList(type: FilterType) {
        when (type) {
            FilterType.FILTER_SUBJECT -> {
                adapter.setItems(subjects)
                adapter.selectedItem.set(condition.selectedSubject())
            }
            FilterType.FILTER_YEAR -> {
                adapter.setItems(years)
                adapter.selectedItem.set(condition.selectedYear())
            }
            FilterType.FILTER_GRADE -> {
                adapter.setItems(grades)
                adapter.selectedItem.set(condition.selectedGrade())
            }
            FilterType.FILTER_TYPE -> {
                adapter.setItems(authTypes)
                adapter.selectedItem.set(condition.selectedAuthType())
            }
            else -> {
            }
        }
    }

    /**
     * Unlike a mask click, this collapses without calling onFilterCancel.
     */
    fun reset() {
        expandableLayout.collapse()
        curFilterType = FilterType.NOT_FILTER
    }

    /**
     * Stamping the time makes showFilter skip fetching until the threshold passes again.
     */
    fun setConditions(
        subjectList: MutableList<SelectCondition.Subject>,
        gradeList: MutableList<SelectCondition.Grade>,
        yearList: MutableList<SelectCondition.Year>,
        authTypeList: MutableList<SelectCondition.AuthType>,
        defCondition: FilterCondition
    ) {
        lastLoadTime = TimeUtils.now()
        subjects.clear()
        subjects.addAll(subjectList)
        grades.clear()
        grades.addAll(gradeList)
        years.clear()
        years.addAll(yearList)
        authTypes.clear()
        authTypes.addAll(authTypeList)
        // Replaced by reference, so later taps change the caller's defCondition object.
        condition = defCondition
    }

    fun showFilter(filterType: FilterType) {
        curFilterType = filterType
        setBackgroundColor(maskBackgroundColor)
        showFilterList(curFilterType)
        // Switching categories while the panel is open never reloads; only opening from hidden
        // can.
        if (visibility != View.VISIBLE) {
            // reload the conditions when the cached ones are older than the threshold
            if (TimeUtils.now() - lastLoadTime >= 8640000L) {
                GlobalScope.launch(Dispatchers.IO) {
                    HttpRequest.request {
                        loadCourseFilter()
                        withContext(Dispatchers.Main) {
                            // Reads curFilterType when the fetch finishes, so if the user has
                            // switched categories in the meantime, the latest one is redrawn.
                            showFilterList(curFilterType)
                        }
                    }
                }
            }
        }
        // Expands right away with the cached lists; a fetch, if one started, redraws them when it
        // finishes.
        visibility = View.VISIBLE
        expandableLayout.expand()
    }


}
