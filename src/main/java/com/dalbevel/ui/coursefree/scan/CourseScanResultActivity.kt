/*
 * Shows the sections found for a scanned or typed code as a checkable tree, and turns the checked
 * sections into a playback request. If the start intent carries "scanCode", the code is loaded at
 * once; otherwise the user types a code into an input view and submits it through onClick. Results
 * come back from CourseScanViewModel through scanResultLiveData and fill the adapter. Each check
 * change runs syncChildCheck and then refreshSelection, which updates the total duration and the
 * shared selectAll flag. The start button asks the view model to build lessons; the
 * playLessonsLiveData observer opens the player and closes this screen.
 */
package com.dalbevel.ui.coursefree.scan

import android.content.Context
import android.content.Intent
import android.view.View
import app.base.BaseActivity
import app.databinding.CourseScanBinding
import app.dialog4.CustomAlertDialog
import app.tree.expand.ExpandableNodeAdapter
import app.tree.expand.TreeNode
import app.util2.ToastUtils
import app.util2.ActivityUtils
import app.util2.TimeUtil
import com.zenvaro.jd100.R
import com.dalbevel.model.ScanResultLevel
import com.dalbevel.model.ScanResultSection
import com.dalbevel.ui.play.utils.PlayerUtils
import scan.ScanResultLevelBinder
import scan.ScanResultSectionBinder

class CourseScanResultActivity : BaseActivity<CourseScanBinding, CourseScanViewModel>() {
    /**
     * Assigned in initListener before any load is requested, so the result observer can use it;
     * only requestScanResult starts a load, and it is reached only after this assignment.
     */
    lateinit var adapter: ExpandableNodeAdapter

    override fun getTitleText(): String
        = "扫码结果"

    override fun shouldUseImmersive(): Boolean = true

    override fun getLayoutId2(): Int = R.layout.activity_course_scan_reslut

    override fun getViewModelClass(): Class<CourseScanViewModel> = CourseScanViewModel::class.java

    override fun initView() {
        viewModel.scanResultLiveData.observe(this) {
            // A successful result with no levels shows the empty state, but a gift message is
            // still shown in a dialog.
            if (it.isSuccess) {
                val levelList = it.data?.levelList
                if (levelList.isNullOrEmpty()) {
                    binding.headLayout.showEmpty()
                } else {
                    binding.headLayout.showContent()
                    adapter.setList(it.data?.levelList)
                    // A non-empty segment name is shown in preference to the lesson name; if both
                    // are missing the text is blank.
                    binding.countText.text = if (!it.data?.segmentName.isNullOrEmpty()) it.data?.segmentName else it.data?.lessonName ?: ""
                }
                if (!it.data?.giftMsg.isNullOrEmpty()) {
                    it.data?.giftMsg?.let { msg ->
                        CustomAlertDialog.AlertDialogBuilder(this)
                                .setTitle("提示")
                                .setMessage(msg)
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(false)
                                .setAutoDismiss(true)
                                .setNegativeButton("确定") { _, _ ->
                                }
                                .create().show()
                    }
                }
            } else {
                binding.headLayout.showError(it.exception)
            }
        }
        viewModel.playLessonsLiveData.observe(this) {
            // An empty list comes from buildPlayLessons when nothing is checked or there is no
            // loaded data.
            if (it.isNullOrEmpty()) {
                ToastUtils.show("未选择课程")
            } else {
                PlayerUtils.playLessons(this, it)
                // The screen is closed after playback starts, so going back does not return to
                // this selection.
                finish()
            }
        }
    }

    override fun initListener() {
        binding.viewModel = viewModel
        adapter = ExpandableNodeAdapter()
        adapter.addItemBinder(ScanResultLevel::class.java, ScanResultLevelBinder())
        adapter.addItemBinder(ScanResultSection::class.java, ScanResultSectionBinder())
        binding.resultList.adapter = adapter
        binding.clickHandler = View.OnClickListener { v -> onClick(v) }
        // The clicked node toggles first, then parents are recomputed from their children across
        // the whole list, so a parent's state always follows its children after a click.
        adapter.setOnItemClickListener { _, _, position ->
            val model = adapter.data[position]
            when (model) {
                is ScanResultLevel -> {
                    model.checkNode()
                }
                is ScanResultSection -> {
                    model.checkNode()
                }
            }
            adapter.data.forEach { item ->
                if (item is TreeNode) {
                    syncChildCheck(item)
                }
            }
            refreshSelection()
        }
        binding.headLayout.setRetryListener {
            requestScanResult()
        }
        // A missing or empty code switches to manual entry: the title changes, input is enabled,
        // and the input view replaces the content area.
        val scanCode = intent.getStringExtra("scanCode")
        if (scanCode.isNullOrEmpty()) {
            updateTitle("输入小节id学习")
            binding.enabled = true
            binding.headLayout.createCustomView(R.layout.layout_input_code)
        } else {
            viewModel.scanCode = scanCode
            binding.enabled = false
            requestScanResult()
        }
    }

    private fun requestScanResult() {
        binding.headLayout.showLoading()
        // Only reached once scanCode has been set, either from the intent or from the input field
        // in onClick.
        viewModel.loadScanResult(viewModel.scanCode!!)
    }

    private fun refreshSelection() {
        // The whole list is redrawn because a single click can change the state of a node, its
        // children and its parents.
        adapter.notifyDataSetChanged()
        var total = 0
        adapter.data.forEach { item ->
            if (item is ScanResultSection && item.isChecked) {
                // A missing playTime counts as 0. For example, checked sections of 300 and 600
                // with one null give a total of 900.
                total += item.playTime ?: 0
            }
        }
        val playTimeText = "已选课程时长：${TimeUtil.formatDurationHours(total.toLong(), false)}"
        binding.actionText.text = playTimeText
        // selectAll becomes true when no section in the list is unchecked. A list with no sections
        // therefore also reads as all selected.
        viewModel.selectAll.value = !adapter.data.any { it is ScanResultSection && !it.isChecked }
    }

    // A parent node is checked only when all of its children are checked.
    private fun syncChildCheck(node: TreeNode) {
        // A leaf keeps its own state. Children are resolved depth-first before the parent reads
        // them, so a change at the deepest level reaches the top in one pass.
        if (node.childNode.isNullOrEmpty()) return
        node.childNode?.forEach { child ->
            syncChildCheck(child)
        }
        var allChild = true
        node.childNode?.forEach { child ->
            if (!child.isChecked) allChild = false
        }
        node.isChecked = allChild
    }

    fun onClick(v: View) {
        when (v.id) {
            R.id.search_code_tv -> {
                val scanCode = binding.searchInput.text?.trim().toString()
                if (scanCode.isEmpty()) {
                    ToastUtils.show("请输入小节id")
                } else if (scanCode != viewModel.scanCode) {
                    viewModel.scanCode = scanCode
                    ActivityUtils.hideSoftInput(this)
                    requestScanResult()
                }
            }
            R.id.start_course_tv -> {
                viewModel.buildPlayLessons()
            }
            R.id.bottom_check_iv, R.id.bottom_check_tv -> {
                // A null value is treated as true, so the first toggle from an unknown state
                // clears every selection.
                viewModel.selectAll.value = !(viewModel.selectAll.value ?: true)
                // Every level and every section is set to the new flag. refreshSelection then
                // recomputes the duration total and selectAll from the resulting states.
                adapter.data.forEach { item ->
                    when (item) {
                        is ScanResultLevel -> {
                            item.checkNode(viewModel.selectAll.value ?: false)
                        }
                        is ScanResultSection -> {
                            item.checkNode(viewModel.selectAll.value ?: false)
                        }
                    }
                }
                refreshSelection()
            }
        }
    }

    companion object {
        /**
         * Passing a null or empty code opens the screen in manual entry mode.
         */
        fun start(context: Context, code: String?) {
            context.startActivity(Intent(context, CourseScanResultActivity::class.java).putExtra("scanCode", code))
        }
    }
}
