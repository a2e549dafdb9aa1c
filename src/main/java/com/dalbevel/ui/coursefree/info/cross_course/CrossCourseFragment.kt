/*
 * Lists the chapters of one label in either activated or unactivated form and pages through them
 * with load-more. It can also play a lesson or show a teacher contact dialog. newInstance stores
 * the flag and identifiers in the arguments. initObserver copies them into fields and subscribes
 * to three LiveData sources, and initView picks the adapter type from the flag and sends the first
 * search. Search results are appended to the adapter, and its lesson count compared with the
 * server total decides whether more pages remain.
 */
package com.dalbevel.ui.coursefree.info.cross_course

import android.os.Bundle
import android.view.View
import app.base.BaseFragment
import com.zenvaro.http.exception.ApiException
import com.zenvaro.jd100.R
import com.dalbevel.model.LabelLesson
import com.dalbevel.ui.play.utils.PlayerUtils
import com.dalbevel.widget.expandrecyclerview.ExpandableAdapter
import app.databinding.StateListBinding2
import app.label.ContactTeacherDialog
import app.label.LabelLessonAdapter as CrossCourseAdapter
import app.label.LabelCourseAdapter as UnAuthCrossCourseAdapter
import app.util2.ToastUtils

class CrossCourseFragment: BaseFragment<StateListBinding2, CrossCourseViewModel>() {
    /**
     * Holds a lesson adapter for activated chapters or a course adapter for unactivated ones. The
     * search observer casts it back using the same hasAuth test, so both places must agree.
     */
    lateinit var adapter: ExpandableAdapter<ExpandableAdapter.Item>
    private var labelId: Int? = null
    private var authId: Int? = null
    private var courseCode: String? = null

    /**
     * Null until initObserver reads the arguments; initView treats null as malformed input.
     */
    var hasAuth: Boolean? = null
        private set

    companion object Factory {
        fun newInstance(hasAuth: Boolean, labelId: Int, authId: Int, courseCode: String): CrossCourseFragment {
            val args = Bundle()
            args.putBoolean("hasAuth", hasAuth)
            args.putInt("labelID", labelId)
            args.putInt("authID", authId)
            args.putString("courseCode", courseCode)
            val fragment = CrossCourseFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * A missing int key reads as 0 and a missing boolean as false, so with a bundle present only
     * courseCode can stay null, while a null bundle leaves every field null.
     */
    override fun initObserver() {
        arguments?.apply {
            hasAuth = getBoolean("hasAuth", false)
            labelId = getInt("labelID")
            authId = getInt("authID")
            courseCode = getString("courseCode")
        }
        viewModel.getSearchLabelLiveData().observe(this) {
            if (it.isSuccess()) {
                val total = it.data?.total ?: 0
                val list = it.data?.list
                if (hasAuth == true) {
                    (adapter as CrossCourseAdapter).apply {
                        if (!list.isNullOrEmpty()) {
                            addCourses(list.toMutableList())
                        }
                        if (getCourses().isEmpty()) {
                            binding.stateLayout.showEmpty("暂无数据", R.drawable.state_error_no_course)
                        }
                        // Stops paging once the adapter holds at least the server total. For
                        // example, a total of 25 with 20 lessons loaded keeps load-more open,
                        // while 25 of 25 turns it off.
                        if (total <= countLessons()) {
                            binding.refreshLayout.finishLoadMoreWithNoMoreData()
                        } else {
                            binding.refreshLayout.finishLoadMore()
                        }
                    }
                } else {
                    (adapter as UnAuthCrossCourseAdapter).apply {
                        if (!list.isNullOrEmpty()) {
                            addCourses(list.toMutableList())
                        }
                        if (getCourses().isEmpty()) {
                            binding.stateLayout.showEmpty("暂无数据", R.drawable.state_error_no_course)
                        }
                        if (total <= countLessons()) {
                            binding.refreshLayout.finishLoadMoreWithNoMoreData()
                        } else {
                            binding.refreshLayout.finishLoadMore()
                        }
                    }
                }
                adapter.notifyDataSetChanged()
            } else {
                binding.refreshLayout.finishLoadMore()
                // A failure on the first page replaces the list with the error state, while a
                // failure on a later page keeps the items already shown and only shows a toast.
                if (viewModel.page <= 1) {
                    binding.stateLayout.showError(it.exception)
                } else {
                    ToastUtils.showToast(it.exception?.msg)
                }
            }
        }
        viewModel.getPlayLiveData().observe(this) {
            // Clears the loading indicator whether or not the play request succeeded.
            viewModel.setLoading(false)
            if (it.isSuccess()) {
                it.data?.apply {
                    activity?.let { it1 -> PlayerUtils.playLesson(it1, this, null) }
                }
            } else {
                ToastUtils.showToast(it.exception?.msg)
            }

        }
        viewModel.getContactTeacherLiveData().observe(this) {
            // Opens the contact dialog with whatever data the result carries, without checking for
            // success.
            activity?.let { it1 -> ContactTeacherDialog.Builder2(it1, it.data).build().show() }
        }
    }

    override fun initView() {
        // Any missing argument shows a data error and skips the adapter and request setup
        // entirely.
        if (hasAuth == null || labelId == null || authId == null || courseCode == null) {
            binding.stateLayout.showError(ApiException(0, "数据异常"))
        } else {
            adapter = if (hasAuth == true) {
                // Only the activated list gets a click handler for playback. Without an attached
                // activity, the method returns before any setup.
                activity?.let { act ->
                    CrossCourseAdapter(act, ::onLessonClick)
                } ?: return
            } else {
                activity?.let { act ->
                    UnAuthCrossCourseAdapter(act)
                } ?: return
            }
            binding.expandableList.setAdapter(adapter)
            binding.refreshLayout.setEnableRefresh(false)
            binding.refreshLayout.setEnableLoadMore(true)
            binding.refreshLayout.setOnLoadMoreListener {
                viewModel.requestSearchLabel(hasAuth!!, labelId!!, authId!!, courseCode!!)
            }
            binding.stateLayout.setRetryListener {
                // Resets to the first page, so a failure right after a retry is treated as a
                // first-page failure and shows the error state again.
                viewModel.page = 1
                viewModel.requestSearchLabel(hasAuth!!, labelId!!, authId!!, courseCode!!)
            }
            viewModel.requestSearchLabel(hasAuth!!, labelId!!, authId!!, courseCode!!)

            // The contact-teacher bar appears only on the unactivated tab.
            binding.layoutLinear.visibility = if (hasAuth == true) View.GONE else View.VISIBLE
            binding.textState.setOnClickListener {
                viewModel.getContactTeacherInfo()
            }
        }
    }

    private fun onLessonClick(lesson: LabelLesson) {
        // Passes -1 as the label id if it was never read.
        viewModel.getPlayInfo(lesson, labelId ?: -1)
    }

    override fun getLayoutId(): Int {
        return com.zenvaro.jd100.R.layout.fragment_cross_course
    }

    override fun getViewModelClass(): Class<CrossCourseViewModel> {
        return CrossCourseViewModel::class.java
    }
}
