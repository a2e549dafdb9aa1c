/*
 * Runs a course plan application screen in one of two flows, chosen by the plan's isFixTime flag:
 * a fixed-time flow (grade, group, edition, teaching progress, time slot, then
 * ApplyConfirmActivity) and a custom flow (season, grade, version, progress, level and an optional
 * start chapter, then a direct submit). initView reads the plan from the intent and builds two
 * lists, and loadData starts the fetch for the active flow. The LiveData observers then rebuild
 * the step items in viewModel.uiItems and show them through selectAdapter. Each choice writes into
 * viewModel.levelBean or viewModel.customLearningLevelBean and drops the items of all later steps,
 * so the choices that depend on it are rebuilt. The season and chapter pickers are the header and
 * footer views of that same adapter.
 */
package com.dalbevel.ui.courseplan.info.apply

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import app.base.BaseActivity
import app.common.MmkvStore
import app.courseplan.CoursePlanSignupAdapter
import app.databinding.ProfileHeaderBinding
import app.databinding.TwoTextBinding
import app.dialog4.LoadingManager
import app.imageload.ImageLoader
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.http.exception.ApiException
import com.zenvaro.jd100.R
import com.fentalix.CoursePlanSelectSeasonDialog
import com.dalbevel.model.courseplan.CoursePlanApplyUiItem
import com.dalbevel.model.courseplan.CoursePlanBean
import com.dalbevel.model.courseplan.CustomCatalogChild
import com.dalbevel.model.courseplan.CustomLearningLevelBean
import com.dalbevel.model.courseplan.CustomSeasonBean
import com.dalbevel.model.courseplan.LevelBean
import com.dalbevel.model.courseplan.StudyLevel
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.dpToPx
import app.courseplan3.StudyLevelAdapter
import app.util2.ClickThrottle
import app.ui.SpaceItemDecoration
import app.util2.ToastUtils

/**
 * Implements View.OnClickListener because initView passes the activity to the layout's click
 * handler, so the confirm button reaches onClick.
 */
class CoursePlanApplyActivity : BaseActivity<ProfileHeaderBinding, CoursePlanApplyViewModel>(),
    View.OnClickListener {


    /**
     * Set once in initView from the plan and read by loadData, rebuildItemList and onClick to pick
     * the flow; it stays false if the plan leaves it null.
     */
    private var fixTime: Boolean = false
    /**
     * saleMode, subject and gradeType are copied from the plan and sent with the season,
     * apply-info and catalog requests; a null plan field becomes "" or 0.
     */
    private var saleMode: String = ""
    private var subject: String = ""
    private var gradeType: Int = 0

    /**
     * Inflated lazily and reused across every season-list result, so the header check below adds
     * it to the adapter only once.
     */
    private val selectSeasonViewBinding by lazy {
        DataBindingUtil.inflate<TwoTextBinding>(
            LayoutInflater.from(this),
            R.layout.layout_custom_select,
            null,
            false
        )
    }
    /**
     * Footer row for the start-chapter picker, built from the same layout as the season row.
     */
    private val selectCatalogViewBinding by lazy {
        DataBindingUtil.inflate<TwoTextBinding>(
            LayoutInflater.from(this),
            R.layout.layout_custom_select,
            null,
            false
        )
    }

    /**
     * Assigned in initView; reading either adapter earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var selectAdapter: CoursePlanSignupAdapter
    private lateinit var levelAdapter: StudyLevelAdapter

    /**
     * Chapter id passed to the catalog dialog so it can mark the current choice; it is cleared
     * whenever a new catalog list arrives or the level changes.
     */
    private var catalogId: Int? = null

    override fun getLayoutId2(): Int {
        return R.layout.activity_plan_apply
    }

    override fun getViewModelClass(): Class<CoursePlanApplyViewModel> {
        return CoursePlanApplyViewModel::class.java
    }

    override fun shouldUseImmersive(): Boolean = false

    override fun initObserver() {
        // Both apply-info streams only switch the state view and rebuild the items;
        // applyGradeLevel and applyGradeSelection later read the loaded data from these LiveData
        // values.
        viewModel.applyInfoLiveData.observe(this) { result ->
            if (result.isSuccess()) {
                handlePlanLoad(true, null)
            } else {
                handlePlanLoad(false, result.error())
            }
        }
        viewModel.customLearningApplyInfoLiveData.observe(this) { result ->
            if (result.isSuccess()) {
                handlePlanLoad(true, null)
            } else {
                handlePlanLoad(false, result.error())
            }
        }
        // Success and failure are handled the same way afterwards: both post the two refresh
        // events and close the screen.
        viewModel.commitResultLiveData.observe(this) { result ->
            LoadingManager.dismiss()
            if (result.isSuccess()) {
                ToastUtils.showSuccess("提交成功")
            } else {
                ToastUtils.showToast(result.error()?.errorMsg ?: "")
            }
            LiveEventBus.get<Any>("refresh_course_plan_list").post(true)
            LiveEventBus.get<Any>("refresh_course_list").post(true)
            finish()
        }
        viewModel.customSeasonListLiveData.observe(this) { result ->
            if (result.isSuccess()) {
                val list = filterSeasons(result.data())
                // Prefers the season flagged as current and falls back to the first one; with a
                // null or empty list find is null and the label shows the prompt.
                val find = list?.find { it.isCurrent } ?: list?.firstOrNull()
                viewModel.customSeason = find
                val seasonName = find?.content ?: ""
                // The request uses the raw seasonName, while the label shows content, which
                // filterSeasons rewrote.
                val seasonId = find?.seasonName ?: ""
                // Its result arrives in customLearningApplyInfoLiveData, which runs handlePlanLoad
                // and rebuilds the grade items.
                viewModel.getCustomApplyInfoData(
                    seasonName = seasonId,
                    type = gradeType,
                    saleMode = saleMode,
                    subjectName = subject
                )
                selectSeasonViewBinding.apply {
                    firstText.text = "想定制的教材所属学季"
                    secondText.text = seasonName.ifEmpty { "请选择季度" }
                    secondText.setOnClickListener {
                        // The dialog gets the filtered list and the current season and reports the
                        // pick to onSelectSeasonItemClickListener.
                        CoursePlanSelectSeasonDialog.Builder(
                            this@CoursePlanApplyActivity,
                            list,
                            viewModel.customSeason,
                            this@CoursePlanApplyActivity::onSelectSeasonItemClickListener
                        ).create().show()
                    }
                }
                // A retry or reload posts the season list again, and this check stops a second
                // header from being added.
                if (selectAdapter.headerLayoutCount == 0) {
                    selectAdapter.addHeaderView(selectSeasonViewBinding.root)
                }
            } else {
                ToastUtils.showToast(result.error()?.errorMsg ?: "")
            }
        }
        viewModel.customCatalogLiveData.observe(this) { result ->
            if (result.isSuccess()) {
                // Each new catalog list starts with no chapter chosen, matching the reset prompt
                // text below.
                catalogId = null
                val catalogs = result.data()?.catalogs ?: emptyList()
                selectCatalogViewBinding.apply {
                    firstText.text = "学习开始章节"
                    secondText.text = "请选择（如不选，默认从头开始学习）"
                    secondText.setOnClickListener {
                        CoursePlanSelectCatalogDialog.Builder(
                            this@CoursePlanApplyActivity,
                            catalogId,
                            catalogs,
                            this@CoursePlanApplyActivity::onSelectCatalogItemClickListener
                        ).build().show()
                    }
                }
                // Same guard as the header: the footer is added once, and refreshItemsOrQuery
                // removes it again when the selection becomes incomplete.
                if (selectAdapter.footerLayoutCount == 0) {
                    selectAdapter.addFooterView(selectCatalogViewBinding.root)
                }
            } else {
                ToastUtils.showToast(result.error()?.errorMsg ?: "")
            }
        }
    }

    override fun initView() {
        // API 33 and later need the typed getParcelableExtra; older versions use the generic form.
        val plan = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("coursePlanBean", CoursePlanBean::class.java)
        } else {
            intent.getParcelableExtra<CoursePlanBean>("coursePlanBean")
        }
        // Without a plan there is nothing to apply for, so the screen closes before any adapter is
        // built.
        if (plan == null) {
            finish()
            return
        }
        fixTime = plan.isFixTime ?: false
        saleMode = plan.saleMode ?: ""
        subject = plan.subject ?: ""
        gradeType = plan.gradeType ?: 0
        // This must come before setupLevelAdapter, which reads viewModel.coursePlanBean to restore
        // the saved level.
        viewModel.coursePlanBean = plan
        binding.setOnClickHandler(this)
        setupLevelAdapter(plan)
        binding.levelRecyclerView.apply {
            adapter = levelAdapter
            layoutManager = GridLayoutManager(this@CoursePlanApplyActivity, 2)
            addItemDecoration(SpaceItemDecoration(dpToPx(16f), false))
        }
        // Every tap on a step item goes to onItemClick, which routes by the item's own isFixTime
        // flag.
        selectAdapter = CoursePlanSignupAdapter(this::onItemClick)
        binding.selectRecyclerView.adapter = selectAdapter
        // A retry repeats the same flow-specific request as the first load.
        binding.stateView.setRetryListener {
            loadData()
        }
        loadData()
    }

    override fun onClick(v: View?) {
        // Ignore repeated clicks within 800 ms
        if (ClickThrottle.isFastClick(
                "com/dalbevel/ui/courseplan/info/apply/CoursePlanApplyActivityonClick(Landroid/view/View;)V",
                800L
            )
        ) {
            return
        }
        // Only confirm_btn is handled. The fixed-time flow validates and opens the confirm screen,
        // and the custom flow validates and submits from here.
        when (v?.id) {
            R.id.confirm_btn -> {
                if (fixTime) {
                    goToConfirm()
                } else {
                    submitCustomLearning()
                }
            }
        }
    }

    /**
     * Shows loading first; the matching observer later switches the state view to content or
     * error.
     */
    private fun loadData() {
        binding.stateView.showLoading()
        if (fixTime) {
            viewModel.getApplyInfoData()
        } else {
            viewModel.getCustomSeasonList(subject, saleMode, gradeType)
        }
    }

    private fun handlePlanLoad(success: Boolean, error: ApiException?) {
        if (success) {
            binding.stateView.showContent()
            rebuildItemList()
            // The face image is loaded after each successful load, from
            // viewModel.studentProtector.
            loadStudentFace()
        } else {
            binding.stateView.showError(error)
        }
    }

    private fun rebuildItemList() {
        // The items are rebuilt from scratch on every load, so choices made before a reload are
        // dropped.
        viewModel.uiItems.clear()
        if (fixTime) {
            viewModel.addApplyGradeItems()
            // The step-1 option (itemType 1) whose text equals the user's aliasGrade is
            // preselected, and the same auto-selection chain as a manual grade tap then runs.
            UserUtils.instance.loadUser()?.aliasGrade?.let { aliasGrade ->
                viewModel.uiItems.find {
                    it.step == 1 && it.itemType == 1 && it.content == aliasGrade
                }?.let { item ->
                    item.levelBean?.let { levelBean ->
                        selectAdapter.addSelectedItem(item)
                        viewModel.gradeCh = item.content
                        viewModel.levelBean.setGradeValue(levelBean.grade)
                        viewModel.levelBean.gradeCh = levelBean.gradeCh
                        applyGradeLevel(levelBean)
                    }
                }
            }
        } else {
            viewModel.getGradeData(isApply = false)
            UserUtils.instance.loadUser()?.aliasGrade?.let { aliasGrade ->
                viewModel.uiItems.find {
                    it.step == 1 && it.itemType == 1 && it.content == aliasGrade
                }?.let { item ->
                    item.customLearningLevelBean?.let { gradeBean ->
                        selectAdapter.addSelectedItem(item)
                        viewModel.gradeCh = item.content
                        // The grade value is set only when the bean has a name, but
                        // applyGradeSelection still runs and finds no grade data when the name is
                        // null.
                        gradeBean.gradeName?.let { gradeName ->
                            viewModel.customLearningLevelBean.setGradeNameValue(gradeName)
                        }
                        applyGradeSelection(gradeBean)
                    }
                }
            }
        }
        // The list is pushed once, after any auto-selected later steps have been added to uiItems.
        selectAdapter.setList(viewModel.uiItems)
    }

    /**
     * Restores the level saved under a key made of the username and plan.uniStr. If no level key
     * matches, nothing is selected and levelKey is left as the plan had it.
     */
    private fun setupLevelAdapter(plan: CoursePlanBean) {
        levelAdapter = StudyLevelAdapter(::onLevelItemClick).apply {
            setList(plan.levelList)
            // Restore the level last chosen by this user for this plan
            val key = MmkvStore
                .getString("sp_plan_course_level_key${UserUtils.instance.username}${plan.uniStr}") ?: ""
            viewModel.coursePlanBean?.levelList?.firstOrNull { it.key == key }?.let {
                setSelectedItem(it)
                viewModel.coursePlanBean?.levelKey = it.key
                viewModel.coursePlanBean?.levelName = it.name
            }
        }
    }

    private fun loadStudentFace() {
        ImageLoader.create().placeholder(R.drawable.head_default).load(viewModel.studentProtector?.faceData)
            .into(binding.headImage)
    }

    /**
     * Only spring and autumn seasons unlock the start-chapter query.
     */
    private fun isSemesterSeason(): Boolean {
        val seasonName = viewModel.customSeason?.seasonName
        return seasonName == "春季" || seasonName == "秋季"
    }

    private fun isSelectionIncomplete() = validateCustomLearning() != null || !isSemesterSeason()

    /**
     * An incomplete selection or a non-semester season removes the chapter footer. Otherwise the
     * catalogs are fetched without startSectionId, and their arrival adds the footer again.
     */
    private fun refreshItemsOrQuery() {
        if (isSelectionIncomplete()) {
            selectAdapter.removeAllFooterView()
        } else {
            viewModel.getCustomCatalogData(buildQueryParams(false))
        }
    }

    /**
     * Step numbers for the custom flow; any step other than 1, 3 or 4 is ignored.
     */
    private fun onStepItemSelected(item: CoursePlanApplyUiItem) {
        when (item.step) {
            1 -> onGradeItemSelected(item)
            3 -> onVersionItemSelected(item)
            4 -> onProgressItemSelected(item)
        }
    }

    private fun onGradeItemSelected(item: CoursePlanApplyUiItem) {
        // An item without a custom bean changes nothing.
        val bean = item.customLearningLevelBean ?: return
        bean.gradeName?.let { viewModel.customLearningLevelBean.setGradeNameValue(it) }
        viewModel.gradeCh = item.content
        // Later steps are cleared before the new grade adds its own version and progress items.
        clearItemsAfterStep(1)
        applyGradeSelection(bean)
        selectAdapter.setList(viewModel.uiItems)
    }

    private fun applyGradeSelection(gradeBean: CustomLearningLevelBean) {
        val gradeList = viewModel.customLearningApplyInfoLiveData.value?.data()?.gradeList
        // Reset before the lookup, so an old version does not survive a grade that has no data.
        viewModel.versionName = null
        val gradeData = gradeList?.find { it.gradeName == gradeBean.gradeName } ?: return
        viewModel.getEditionData(false)
        // Auto-select the version (and then the progress) when there is only one choice
        if (gradeData.versionList?.size == 1) {
            val versionItem = viewModel.uiItems.find {
                it.step == 3 && it.itemType == 1
            } ?: return
            selectAdapter.addSelectedItem(versionItem)
            viewModel.versionName = versionItem.content
            viewModel.customLearningLevelBean.setVersionNameValue(versionItem.content)
            viewModel.customLearningLevelBean.versionName = versionItem.content
            viewModel.getCustomTeachingProgress()
            val progressList = gradeData.versionList?.firstOrNull()?.progressList
            if (progressList?.size == 1) {
                val progressItem = viewModel.uiItems.find {
                    it.step == 4 && it.itemType == 1
                } ?: return
                selectAdapter.addSelectedItem(progressItem)
                progressItem.customLearningLevelBean?.let {
                    viewModel.customLearningLevelBean.setProgressValue(it.progressName, it.progressId)
                }
                // Also stores selectedId, which is not set in the lines above.
                onProgressItemSelected(progressItem)
            }
        }
    }

    private fun onVersionItemSelected(item: CoursePlanApplyUiItem) {
        val bean = item.customLearningLevelBean ?: return
        bean.versionName?.let { viewModel.customLearningLevelBean.setVersionNameValue(it) }
        viewModel.versionName = item.content
        // Clears the old progress items before asking for the new version's progress list.
        clearItemsAfterStep(3)
        viewModel.getCustomTeachingProgress()
        selectAdapter.setList(viewModel.uiItems)
    }

    private fun onProgressItemSelected(item: CoursePlanApplyUiItem) {
        val bean = item.customLearningLevelBean
        // Without a bean the progress is stored as "" with id 0 rather than left unchanged.
        viewModel.selectedId = bean?.progressId ?: 0
        viewModel.customLearningLevelBean.setProgressValue(
            bean?.progressName ?: "",
            bean?.progressId ?: 0
        )
    }

    private fun refreshSelectAdapter() {
        selectAdapter.setList(viewModel.uiItems)
    }

    private fun clearItemsAfterStep(step: Int) {
        // Steps are ordered by number. For example, clearing after step 3 removes the step 4 and 5
        // items and keeps steps 1 to 3.
        viewModel.uiItems.removeAll { it.step > step }
    }

    private fun onLevelItemClick(level: StudyLevel) {
        // Tapping the level that is already chosen does nothing. A new level also resets the
        // chapter, because the catalog query sends the level key.
        if (level.name != viewModel.coursePlanBean?.levelName) {
            viewModel.coursePlanBean?.levelKey = level.key
            viewModel.coursePlanBean?.levelName = level.name
            catalogId = null
            viewModel.customCatalogChild = null
            viewModel.customLearningLevelBean.setCatalogIdValue(null)
            refreshItemsOrQuery()
        }
    }

    private fun onItemClick(item: CoursePlanApplyUiItem) {
        if (item.isFixTime) {
            onFixTimeItemSelected(item)
        } else {
            onStepItemSelected(item)
            // After any custom-flow tap the chapter choice is cleared and the catalog query is
            // checked again.
            viewModel.customCatalogChild = null
            viewModel.customLearningLevelBean.setCatalogIdValue(null)
            refreshItemsOrQuery()
        }
    }

    private fun onFixTimeItemSelected(item: CoursePlanApplyUiItem) {
        when (item.step) {
            1 -> onGradeFixSelected(item)
            2 -> onSubjectItemSelected(item)
            3 -> onEditionItemSelected(item)
            4 -> onTeachingProgressSelected(item)
            5 -> applyCycleTime(item)
        }
    }

    /**
     * Step 5 is the last step, so the time slot is copied into levelBean without clearing
     * anything.
     */
    private fun applyCycleTime(item: CoursePlanApplyUiItem) {
        val bean = item.levelBean ?: return
        viewModel.levelBean.cycleDay = bean.cycleDay
        viewModel.levelBean.cycleDayCh = bean.cycleDayCh
        viewModel.levelBean.startTime = bean.startTime
        viewModel.levelBean.endTime = bean.endTime
    }

    private fun onTeachingProgressSelected(item: CoursePlanApplyUiItem) {
        val bean = item.levelBean ?: return
        viewModel.levelBean.setTeachingProgressIdValue(bean.teachingProgressId)
        // Clears old time-slot items before requesting the class periods for this progress.
        clearItemsAfterStep(4)
        viewModel.getClassPeriodTimeData()
        refreshSelectAdapter()
    }

    private fun onEditionItemSelected(item: CoursePlanApplyUiItem) {
        val bean = item.levelBean ?: return
        viewModel.levelBean.setEditionValue(bean.edition)
        viewModel.versionName = item.content
        clearItemsAfterStep(3)
        // Adds progress items, or skips straight to time slots when the edition has none.
        updateTeachingProgress()
        refreshSelectAdapter()
    }

    private fun onGradeFixSelected(item: CoursePlanApplyUiItem) {
        val bean = item.levelBean ?: return
        viewModel.levelBean.setGradeValue(bean.grade)
        viewModel.levelBean.gradeCh = bean.gradeCh
        viewModel.gradeCh = item.content
        clearItemsAfterStep(1)
        applyGradeLevel(bean)
        refreshSelectAdapter()
    }

    private fun applyGradeLevel(bean: LevelBean) {
        // Looks up the chosen grade in the loaded fixed-time levels; if it is missing, nothing
        // after the grade is added.
        val levels = viewModel.applyInfoLiveData.value?.data()
        viewModel.groupName = null
        val level = levels?.find { it.grade == bean.grade } ?: return
        // A single group named "default" means no group step, so the book items follow the grade
        // directly. With two or more groups the books appear only after onSubjectItemSelected.
        if (level.groups.size == 1 && level.groups[0].name == "default") {
            viewModel.addBookItems()
        } else {
            viewModel.getGroupData()
            // Auto-select the only group
            if (level.groups.size == 1) {
                viewModel.uiItems.find {
                    it.step == 2 && it.itemType == 1
                }?.let { subjectItem ->
                    selectAdapter.addSelectedItem(subjectItem)
                    viewModel.groupName = subjectItem.content
                    viewModel.levelBean.setSubjectNameValue(subjectItem.levelBean?.subjectName)
                }
                viewModel.addBookItems()
            }
        }
    }

    private fun onSubjectItemSelected(item: CoursePlanApplyUiItem) {
        val bean = item.levelBean ?: return
        viewModel.levelBean.setSubjectNameValue(bean.subjectName)
        viewModel.groupName = item.content
        clearItemsAfterStep(2)
        viewModel.addBookItems()
        refreshSelectAdapter()
    }

    private fun onSelectSeasonItemClickListener(seasonBean: CustomSeasonBean) {
        // Choosing the season that is already set only updates the label; a new season reloads the
        // apply info and clears the earlier choices.
        val changed = viewModel.customSeason?.seasonName != seasonBean.seasonName
        viewModel.customSeason = seasonBean
        selectSeasonViewBinding.secondText.text = seasonBean.content
        if (changed) {
            viewModel.getCustomApplyInfoData(
                seasonName = viewModel.customSeason?.seasonName ?: "",
                type = gradeType,
                saleMode = saleMode,
                subjectName = subject
            )
            viewModel.customCatalogChild = null
            viewModel.clearSelection()
            refreshItemsOrQuery()
        }
    }

    private fun onSelectCatalogItemClickListener(catalogChild: CustomCatalogChild) {
        // Stored in three places: catalogId reselects it in the dialog, customCatalogChild feeds
        // startSectionId, and the level bean keeps the id.
        viewModel.customCatalogChild = catalogChild
        catalogId = catalogChild.id
        viewModel.customLearningLevelBean.setCatalogIdValue(catalogChild.id)
        selectCatalogViewBinding.secondText.text = catalogChild.name
    }

    /**
     * Missing values are sent as "" so that no map value is null. textbookId carries the progress
     * id, and startSectionId is added only on submit and only when a chapter was picked.
     */
    private fun buildQueryParams(includeStartSection: Boolean): MutableMap<String, Any> {
        val bean = viewModel.customLearningLevelBean
        val params = mutableMapOf<String, Any>(
            "seasonName" to (viewModel.customSeason?.seasonName ?: ""),
            "saleMode" to saleMode,
            "gradeName" to (bean.gradeName ?: ""),
            "subjectName" to subject,
            "versionName" to (bean.versionName ?: ""),
            "level" to (viewModel.coursePlanBean?.levelKey ?: ""),
            "textbookId" to (bean.progressId ?: ""),
        )
        if (includeStartSection) {
            viewModel.customCatalogChild?.let { params["startSectionId"] = it.id }
        }
        return params
    }

    private fun validateCustomLearning(): String? {
        val selected = viewModel.customLearningLevelBean
        val level = viewModel.coursePlanBean?.levelKey
        // The first missing field gives the message, in the order grade, version, progress, level;
        // null means the selection is complete. The season is not checked here.
        return when {
            selected.gradeName == null -> "请选择年级"
            selected.versionName == null -> "请选择教材版本"
            selected.progressName == null -> "请选择教材进度"
            level.isNullOrEmpty() -> "请选择难度"
            else -> null
        }
    }

    private fun validateFixTime(): String? {
        val selected = viewModel.levelBean
        return when {
            selected.grade == null -> "请选择年级"
            // The group is required only when viewModel.hasSelectedItem() is true, and progress
            // only when the edition has a progress list.
            viewModel.hasSelectedItem() && viewModel.groupName == null -> "请选择文理科"
            selected.edition == null -> "请选择教材版本"
            !viewModel.getTeachingProgressList().isNullOrEmpty() && selected.teachingProgressId == null -> "请选择教材进度"
            selected.startTime == null -> "请选择学习时段"
            else -> null
        }
    }

    private fun submitCustomLearning() {
        validateCustomLearning()?.let { message ->
            ToastUtils.showToast(message)
            return
        }
        // The loading dialog stays up until the commit observer dismisses it.
        LoadingManager.attach(this).showDefaultLoading()
        viewModel.commitCustomUserData(buildQueryParams(true))
    }

    private fun goToConfirm() {
        validateFixTime()?.let { message ->
            ToastUtils.showToast(message)
            return
        }
        viewModel.coursePlanBean?.let { bean ->
            ApplyConfirmActivity.start(this, bean, viewModel.levelBean)
        }
    }

    private fun updateTeachingProgress() {
        val list = viewModel.getTeachingProgressList()
        if (!list.isNullOrEmpty()) {
            viewModel.addTeachingProgressItems(list)
        } else {
            viewModel.getClassPeriodTimeData()
        }
    }

    // Preview plans drop spring and autumn; otherwise those two get their semester in the label
    private fun filterSeasons(list: List<CustomSeasonBean>?): List<CustomSeasonBean>? {
        // A null or empty list is returned unchanged. Otherwise every entry is copied with a new
        // content label, so the originals are left as they were.
        if (list.isNullOrEmpty()) return list
        // In preview mode spring and autumn are dropped and each label becomes the plain season
        // name.
        return if (saleMode == "预习") {
            list.filter { it.seasonName != "春季" && it.seasonName != "秋季" }
                .map { it.copy(content = it.seasonName) }
        } else {
            list.map {
                when (it.seasonName) {
                    "春季" -> it.copy(content = "春季（下学期）")
                    "秋季" -> it.copy(content = "秋季（上学期）")
                    else -> it.copy(content = it.seasonName)
                }
            }
        }
    }

    companion object {

        /**
         * The plan travels as the "coursePlanBean" extra that initView reads.
         */
        fun launch(context: Context, coursePlanBean: CoursePlanBean) {
            val intent = Intent(context, CoursePlanApplyActivity::class.java)
            intent.putExtra("coursePlanBean", coursePlanBean)
            context.startActivity(intent)
        }
    }
}
