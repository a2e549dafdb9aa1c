/*
 * A full-screen, bottom-in dialog lets the user pick a subject from a three-column grid and
 * resolves it to a course code. The Builder inflates the layout, wires the grid and loads the
 * subject list on an IO coroutine tied to the activity's lifecycle, then applies results on the
 * main thread. A tap locks the choice in the adapter's shared observable field and requests that
 * subject's course. On success the course code goes to the callback, a stats report is sent and
 * the dialog closes; on failure the error is shown and the lock is cleared so another tap works.
 * create() must run first, since it sets binding.
 */
package com.dalbevel.ui.coursefree.horizontal_course_info.select_subject

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.http.HttpRequest
import com.zenvaro.http.exception.ApiException
import com.zenvaro.jd100.R
import app.util2.ToastUtils
import result.RetrofitClient
import app.databinding.ItemSelectSubjectBinding
import app.databinding.DialogSelectSubjectBinding
import app.dialog4.FullScreenDialog
import app.network.ApiService
import com.dalbevel.model.StEventMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SelectSubjectDialog private constructor(activity: Activity) :
    FullScreenDialog(activity, R.style.DialogTheme_BottomIn) {
    override fun isFullScreen(): Boolean {
        return true
    }

    class Builder(
        private val context: FragmentActivity,
        private val onSelectSubject: (courseCode: String) -> Unit
    ) {

        /**
         * Built together with the Builder, so each Builder owns exactly one dialog and every
         * create() call returns that same instance.
         */
        private val dialog = SelectSubjectDialog(context)
        val adapter = SubjectAdapter()

        /**
         * Assigned only in create(); setupRecyclerView reads it, so calling that earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var binding: DialogSelectSubjectBinding

        private fun getSelectCourse(displayName: String) {
            context.lifecycleScope.launch(Dispatchers.IO) {
                val result = HttpRequest.requestDataWrapper {
                    val coursesService = RetrofitClient.getService(ApiService::class.java)
                    coursesService.getSubjectTermCourse(displayName).run {
                        val t = term
                        // A response with a null or empty term becomes a failure, so the error
                        // branch below shows its message and unlocks the selection.
                        if (t.isNullOrEmpty().not()) {
                            this
                        } else throw ApiException(0, "没有符合的课程")
                    }
                }
                withContext(Dispatchers.Main) {
                    if (result.isSuccess()) {
                        result.data()?.run {
                            // A null course code is passed on as an empty string rather than
                            // skipped.
                            onSelectSubject((courseCode ?: ""))
                            // Runs in its own coroutine, so the dialog is dismissed without
                            // waiting for the report.
                            updateSubjectChoose(subjectId)
                            dialog.dismiss()
                        }
                    } else {
                        ToastUtils.show(result.error()?.message)
                        // Clearing the field re-enables clicks, because the click listener only
                        // proceeds while it is null.
                        adapter.selectedType.set(null)
                    }
                }
            }
        }

        private fun initData() {
            context.lifecycleScope.launch(Dispatchers.IO) {
                val result = HttpRequest.requestDataWrapper {
                    val coursesService: ApiService = RetrofitClient.getService(ApiService::class.java)
                    val response = coursesService.getSelectSubjects()
                    // A null subject list is a failure, but an empty list succeeds and leaves the
                    // grid empty.
                    response.subjects?.map {
                        SelectSubjectType.fromName(it)
                    } ?: throw ApiException(0, "请求科目数据失败")
                }
                withContext(Dispatchers.Main) {
                    if (result.isSuccess()) {
                        result.data()?.run {
                            adapter.setList(this)
                        }
                    } else {
                        // The same fixed message is shown whatever the error was, and the dialog
                        // closes because there is nothing to choose.
                        ToastUtils.show("请求科目数据失败")
                        dialog.dismiss()
                    }
                }
            }
        }

        private fun setupRecyclerView() {
            binding.recyclerView.run {
                layoutManager = GridLayoutManager(this@Builder.context, 3)
                adapter = this@Builder.adapter
            }
            adapter.setOnItemClickListener { _, view, position ->
                if (position !in adapter.data.indices) {
                    return@setOnItemClickListener
                }
                // Ignore further clicks once a subject has been chosen
                if (adapter.selectedType.get() != null) {
                    return@setOnItemClickListener
                }
                val type = adapter.data[position]
                // Set before the request starts, so taps made while it is in flight are ignored.
                adapter.selectedType.set(type)
                getSelectCourse(type.displayName)
            }
        }

        private fun updateSubjectChoose(id: Int) {
            context.lifecycleScope.launch(Dispatchers.Default) {
                HttpRequest.request {
                    val map = StEventMap().subjectSelect(id)
                    // Uses a short connect timeout with retries off, and the outcome is not
                    // inspected here.
                    RetrofitClient.newBuilder().setConnectTimeout(3).retryOnFailure(false).create(ApiService::class.java).reportStats(map.map)
                }
            }
        }

        fun create(): SelectSubjectDialog {
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.dialog_select_subject,
                null,
                false
            )
            // -1 is MATCH_PARENT, so the content fills the dialog in both directions.
            dialog.setContentView(binding.root, ViewGroup.LayoutParams(-1, -1))
            dialog.setCancelable(true)
            // Back press can close the dialog, while touches outside it do not.
            dialog.setCanceledOnTouchOutside(false)
            setupRecyclerView()
            initData()
            return dialog
        }

        inner class SubjectAdapter :
            com.chad.library.adapter.base.BaseQuickAdapter<SelectSubjectType, BaseDataBindingHolder<ItemSelectSubjectBinding>>(R.layout.item_select_subject) {

            /**
             * The same field instance is given to every item binding, so one set() call can update
             * observing item views without refreshing the list.
             */
            val selectedType = ObservableField<SelectSubjectType>()
            override fun convert(
                holder: BaseDataBindingHolder<ItemSelectSubjectBinding>,
                item: SelectSubjectType
            ) {
                // Holders without a data binding are left unbound.
                val binding = holder.dataBinding ?: return
                binding.setItem(item)
                binding.setSelectedType(selectedType)
                binding.iconIv.setImageResource(item.iconRes)
            }
        }
    }
}
