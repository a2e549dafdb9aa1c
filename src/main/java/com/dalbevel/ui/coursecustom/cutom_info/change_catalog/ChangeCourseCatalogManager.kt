/*
 * Decides what happens when a training in a course plan is tapped: it starts at once through
 * onStartTraining, goes through a mid/end-term choice dialog, or has its catalog fetched for a
 * SelectContentDialog. Requests go through ChangeCourseCatalogViewModel, and three LiveData
 * observers turn its results into dialogs, toasts and onRefreshData calls. The selected training,
 * the training list and the booking id are stored here and mirrored into the view model.
 * setTrainingList should come before setSaleType and getFirstSelectTraining, since both read the
 * stored list.
 */
package com.dalbevel.ui.coursecustom.cutom_info.change_catalog

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.dalbevel.model.courseplan.TrainingBean
import com.dalbevel.model.courseplan.TrainingCatalog
import com.dalbevel.ui.courseplan.info.MidEndTermDialog
import com.dalbevel.ui.courseplan.info.SelectContentDialog
import app.network.ApiResponse
import result.ApiResult
import app.util2.ToastUtils

class ChangeCourseCatalogManager(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val onStartTraining: (TrainingBean) -> Unit,
    private val onRefreshData: (isShowDialog: Boolean) -> Unit
) {

    /**
     * Created during construction because init observes it, so a LifecycleOwner that is not a
     * ViewModelStoreOwner throws right away.
     */
    private val viewModel: ChangeCourseCatalogViewModel by lazy {
        if (lifecycleOwner is ViewModelStoreOwner) {
            ViewModelProvider(lifecycleOwner)[ChangeCourseCatalogViewModel::class.java]
        } else {
            throw IllegalArgumentException("LifecycleOwner must be a ViewModelStoreOwner (Activity or Fragment)")
        }
    }

    private var selectContentDialog: SelectContentDialog? = null

    init {
        observeViewModel()
    }

    private var pendingIndex = 0

    fun setPendingIndex(pendingIndex: Int) {
        this.pendingIndex = pendingIndex
    }

    fun selectTraining(item: TrainingBean?) {
        viewModel.selectedTraining = item
    }

    /** Selects [item] and opens its catalog choice; [vipState] lets a mid-term training start directly. */
    fun selectTraining(item: TrainingBean, vipState: Boolean) {
        selectTraining(item)
        onTrainingClick(item, vipState)
    }

    /** The plan's sale type, copied onto the trainings of the list (TrainingBean.saleType). */
    fun setSaleType(saleType: Int?) {
        // Only touches the list already set; a list passed to setTrainingList afterwards keeps its
        // own saleType values.
        trainingList?.forEach { it.saleType = saleType }
    }

    private var trainingList: List<TrainingBean>? = null

    private var bookingId: Int? = null

    /** The screen's current training list and its booking (reservation) id, for the catalog requests. */
    fun setTrainingList(trainings: List<TrainingBean>?, bookingId: Int?) {
        trainingList = trainings
        this.bookingId = bookingId
        viewModel.setTrainings(trainings, bookingId)
    }

    /** The first chosen training of the list (selectState 1): the one played after a catalog change. */
    fun getFirstSelectTraining(): TrainingBean? = trainingList?.firstOrNull { it.selectState == 1 }

    /** Closes the catalog dialog when the screen goes away. */
    fun release() = dismissSelectDialog()

    fun getCurrentTraining(): TrainingBean? {
        return viewModel.selectedTraining
    }

    /**
     * Routes by trainingIndex and trainingType. For example, index 7 with type 2 starts directly,
     * index 7 with type 1 opens the mid/end-term dialog, and an unlisted index such as 3 always
     * fetches the catalog.
     */
    fun onTrainingClick(training: TrainingBean, vipState: Boolean) {
        viewModel.selectedTraining = training
        when (training.trainingIndex) {
            7 -> onTraining7Click(training)
            8 -> onTraining8Click(training, vipState)
            9 -> onTraining9Click(training)
            15 -> onTraining15Click(training)
            16 -> onTraining16Click(training)
            else -> viewModel.getTrainingCatalog(training, true)
        }
    }

    private fun onTraining7Click(item: TrainingBean) {
        if (item.trainingType == 2) {
            onStartTraining(item)
        } else {
            showMidEndTermDialog(item)
        }
    }

    /**
     * Reversed from index 7: non-type-2 goes to the catalog, and type 2 starts only when vipState
     * is true, otherwise it asks via the dialog.
     */
    private fun onTraining8Click(item: TrainingBean, vipState: Boolean) {
        if (item.trainingType != 2) {
            viewModel.getTrainingCatalog(item, true)
        } else {
            if (vipState) {
                onStartTraining(item)
            } else {
                showMidEndTermDialog(item)
            }
        }
    }

    private fun onTraining9Click(item: TrainingBean) {
        if (item.trainingType == 2) {
            onStartTraining(item)
        } else {
            viewModel.getTrainingCatalog(item, true)
        }
    }

    /**
     * Indices 15 and 16 test for type 3, where 7 and 9 test for type 2.
     */
    private fun onTraining15Click(item: TrainingBean) {
        if (item.trainingType == 3) {
            onStartTraining(item)
        } else {
            showMidEndTermDialog(item)
        }
    }

    private fun onTraining16Click(item: TrainingBean) {
        if (item.trainingType == 3) {
            onStartTraining(item)
        } else {
            viewModel.getTrainingCatalog(item, true)
        }
    }

    private fun showMidEndTermDialog(item: TrainingBean) {
        // The callback's isInit flag maps per index: for 7 and 15 true changes the mid/end
        // training and false fetches the catalog, while for 8 true starts training and false
        // changes it. Only 7, 8 and 15 reach this dialog.
        MidEndTermDialog.Builder2(context, item) { isInit ->
            when (item.trainingIndex) {
                7 -> if (isInit) viewModel.changeMidEndTraining(item) else viewModel.getTrainingCatalog(item, true)
                8 -> if (isInit) onStartTraining(item) else viewModel.changeMidEndTraining(item)
                15 -> if (isInit) viewModel.changeMidEndTraining(item) else viewModel.getTrainingCatalog(item, true)
            }
        }.build().show()
    }

    private fun showSelectContentDialog(trainingCatalog: TrainingCatalog, isShowDialog: Boolean) {
        // create() may return null, in which case the field becomes null and nothing is shown;
        // choices come back through onSelectResult.
        selectContentDialog = SelectContentDialog.Builder(
            context, trainingCatalog,
            ::onSelectResult,
            isShowDialog
        ).create()?.apply { show() }
    }

    private fun observeViewModel() {
        viewModel.catalogResult.observe(lifecycleOwner) { result ->
            handleCatalogResult(result)
        }
        viewModel.selectResult.observe(lifecycleOwner) { result ->
            handleAdjustResult(result)
        }
        viewModel.trainingResult.observe(lifecycleOwner) { result ->
            handleTrainingResult(result)
        }
    }

    private fun handleCatalogResult(result: ApiResult<TrainingCatalog>) {
        // A missing or non-Boolean extra counts as false.
        val isShowDialog = result.extra as? Boolean ?: false
        // Any open catalog dialog closes first, so at most one is on screen, even when the request
        // failed.
        selectContentDialog?.dismiss()

        if (!result.isSuccess) {
            ToastUtils.show(result.error?.message ?: "获取课程目录失败")
            return
        }
        result.data?.let { showSelectContentDialog(it, isShowDialog) }
    }

    private fun handleAdjustResult(result: ApiResult<ApiResponse>) {
        val isShowDialog = result.extra as? Boolean ?: false
        selectContentDialog?.dismiss()

        if (!result.isSuccess) {
            ToastUtils.show(result.error?.message ?: "选课失败")
        } else {
            // When a dialog flow asked for this change, the success toast is skipped and the flag
            // is passed on to onRefreshData instead.
            if (!isShowDialog) {
                ToastUtils.showSuccess("调整成功")
            }
            onRefreshData(isShowDialog)
        }
    }

    private fun handleTrainingResult(result: ApiResult<TrainingBean>) {
        if (!result.isSuccess) {
            ToastUtils.show(result.error?.message ?: "交换课程失败")
            return
        }
        val training = result.data ?: return
        val isChange = result.extra as? Boolean ?: false

        // A changed training refreshes quietly and then reopens its catalog; any other result
        // refreshes with the dialog flag set.
        if (isChange) {
            onRefreshData(false)
            viewModel.getTrainingCatalog(training, true)
        } else {
            onRefreshData(true)
        }
    }

    /**
     * Called by SelectContentDialog with the chosen catalog ids; its result returns through
     * handleAdjustResult.
     */
    fun onSelectResult(catalogIds: List<Int>, isInit: Boolean) {
        viewModel.selectCatalog(catalogIds, isInit)
    }

    fun updateTraining(training: TrainingBean, isShow: Boolean) {
        // isShow goes to the view model, while handleCatalogResult reads its flag back from
        // result.extra.
        viewModel.getTrainingCatalog(training, isShow)
    }

    fun submitCatalogChange(
        trainings: List<TrainingBean>?,
        replaceIndex: Int?,
    ) {
        // Sends the new list with the booking id last stored by setTrainingList.
        viewModel.setTrainings(trainings, bookingId)
    }

    fun dismissSelectDialog() {
        selectContentDialog?.dismiss()
        selectContentDialog = null
    }
}
