/*
 * Shows a dialog anchored to the bottom of the screen that lists special courses for a grade,
 * subject and study year, and passes the chosen Course to the caller's callback. The Builder
 * creates the dialog up front. build() inflates and wires the binding, then starts the load.
 * initData fetches the list off the main thread and fills a two-column grid on the main thread.
 * courseField holds the shared selection: it is given to the adapter, preset to the first course,
 * and read on confirm.
 */
package com.dalbevel.ui.coursefree.list

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.CourseInfoBinding
import app.databinding.CourseListBinding5
import app.dialog4.FullScreenDialog
import app.network.ApiService
import adapter.SpecialCourseAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.http.HttpRequest
import com.zenvaro.jd100.R
import com.dalbevel.model.video.Course
import com.dalbevel.utils.dpToPx
import com.dalbevel.utils.getDisplayHeight
import com.dalbevel.utils.getDisplayWidth
import app.ui.SpaceItemDecoration
import result.RetrofitClient.getApiService
import app.util2.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The constructor is private, so instances come only from Builder.build(), which sets binding
 * before anything reads it.
 */
class SpecialListDialog private constructor(context: FragmentActivity) : FullScreenDialog(
    context, R.style.DialogTheme_BottomIn
) {
    /**
     * Set in build(); reading it earlier throws UninitializedPropertyAccessException, so initData
     * must not run before build().
     */
    private lateinit var binding: CourseListBinding5

    class Builder(
        private val context: FragmentActivity,
        private val grade: String,
        private val subject: String,
        private val studyYear: String,
        private val enterDetail: (Course) -> Unit
    ) {
        /**
         * Created when the Builder is constructed, so each Builder owns exactly one dialog.
         */
        private val dialog = SpecialListDialog(context)
        /**
         * Stays null if the list never loads, which makes confirm show a toast instead of calling
         * the callback.
         */
        private val courseField = ObservableField<Course>()

        private fun onCancelClick(view: View) {
            dialog.dismiss()
        }

        private fun onConfirmClick(view: View) {
            val course = courseField.get()
            // With no selection the dialog stays open and only a toast is shown.
            if (course == null) {
                ToastUtils.showToast("请选择要学习的专项")
                return
            }
            // The callback runs before the dialog is dismissed.
            enterDetail(course)
            dialog.dismiss()
        }

        private fun onRetry() {
            initData()
        }

        private fun initData() {
            val binding = dialog.binding
            binding.panelLayout.showLoading()
            // Scoped to the activity's lifecycle, not the dialog's, so a request still running
            // when the dialog closes goes on until the activity is destroyed.
            context.lifecycleScope.launch(Dispatchers.IO) {
                val dataWrapper = HttpRequest.withDataWrapper {
                    getApiService(ApiService::class.java)
                        .getSpecialList(grade, subject, studyYear)
                }
                // View updates must happen on the main thread.
                withContext(Dispatchers.Main) {
                    dialog.binding.panelLayout.hideLoading()
                    if (dataWrapper.isSuccess) {
                        // Covers both a null data object and a null or empty list, so an empty
                        // response shows the empty state rather than a blank grid.
                        if (dataWrapper.data?.list.isNullOrEmpty()) {
                            dialog.binding.panelLayout.showEmpty("暂无专项", R.drawable.state_error_no_course)
                            return@withContext
                        }
                        // The footer is shown only when the response carries a message; otherwise
                        // it keeps its layout visibility.
                        dataWrapper.data?.msg?.let { msg ->
                            dialog.binding.footerText.text = msg
                            dialog.binding.footerText.visibility = View.VISIBLE
                        }
                        dataWrapper.data?.let {
                            val list = it.list ?: return@withContext
                            // A fresh adapter is made on every successful load, so a retry
                            // replaces any earlier one.
                            val baseQuickAdapter: BaseQuickAdapter<Course, BaseDataBindingHolder<CourseInfoBinding>> =
                                SpecialCourseAdapter(courseField)
                            dialog.binding.itemList.adapter = baseQuickAdapter
                            // Preselect the first course
                            courseField.set(list.firstOrNull())
                            baseQuickAdapter.setList(list)
                        }
                    } else {
                        // From the error state, the retry listener set in build() calls onRetry,
                        // which reruns this whole load.
                        dialog.binding.panelLayout.showError(dataWrapper.error)
                    }
                }
            }
        }

        fun build(): SpecialListDialog {
            val inflater = LayoutInflater.from(context)
            val binding = DataBindingUtil.inflate<CourseListBinding5>(
                inflater,
                R.layout.dialog_special_list,
                null,
                false
            )
            dialog.binding = binding
            // The height follows the content.
            dialog.setContentView(
                dialog.binding.root,
                ViewGroup.LayoutParams(getDisplayWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
            )
            // Together with the bottom-in theme, this pins the dialog to the bottom edge.
            dialog.window?.attributes?.gravity = Gravity.BOTTOM
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            // Lays the courses out in two columns.
            dialog.binding.itemList.layoutManager = GridLayoutManager(context, 2)
            dialog.binding.itemList.addItemDecoration(SpaceItemDecoration(12f.dpToPx(), true))
            dialog.binding.closeImage.setOnClickListener {
                onCancelClick(it)
            }
            dialog.binding.actionText.setOnClickListener {
                onConfirmClick(it)
            }
            // The list height is capped at half the display width (1080 px gives 540 px).
            dialog.binding.itemList.setMaxHeight(getDisplayWidth() * 1 / 2)
            dialog.binding.panelLayout.setRetryListener { onRetry() }
            // Loading starts as soon as the dialog is built, before the caller shows it.
            initData()
            return dialog
        }
    }
}
