/*
 * Hosts a bottom sheet where the user picks a barrage color and types barrage text to send.
 * setData stores the plain and gradient color lists and the saved config, and picks the starting
 * tab and index. onViewCreated marks that start item, binds both lists to horizontal rows and
 * wires the input filters and send button. Tapping an item always updates the tip preview, but
 * only an unlocked item becomes selectedItem and is written back into barrageConfig. Send passes
 * selectedItem, the config and the text to the listener. dismiss, dismissSafely and onCancel share
 * the dismissNotified flag, so onDismiss reaches the listener at most once.
 */
package com.dalbevel.ui.play.phonePlayer.view

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenvaro.jd100.R
import com.dalbevel.model.BarrageConfig
import com.dalbevel.model.SelectColorItem
import app.databinding.CourseListBinding3
import app.drag.GradientTextSpan
import app.util2.ToastUtils

/**
 * 弹幕颜色选择及输入弹窗
 */
class ColorPickerDialog : BottomSheetDialogFragment() {

    /**
     * Callback to the host: onSend carries the chosen color, the config and the typed text, and
     * onDismiss reports that the sheet closed.
     */
    interface BarrageListener {
        fun onSend(selectColorItem: SelectColorItem, barrageConfig: BarrageConfig, content: String)
        fun onDismiss()

    }

    // 弹窗布局的 DataBinding
    private lateinit var binding: CourseListBinding3

    /**
     * Adapters are created on the first onViewCreated and reused if the view is rebuilt.
     */
    private var normalAdapter: SelectColorAdapter? = null
    private var gradientAdapter: SelectColorAdapter? = null

    /**
     * Both lists stay empty until setData runs; the initial selection in onViewCreated reads them,
     * so setData must come first for a start item to be marked.
     */
    private var normalData: List<SelectColorItem> = ArrayList()
    private var gradientData: List<SelectColorItem> = ArrayList()

    // 当前选中的 tab（1 普通色，2 渐变色）、下标与颜色
    private var selectedTab: Int = 1        // 默认普通颜色
    /**
     * May be -1 when the configured color is not found; clearSelection and getOrNull both tolerate
     * that.
     */
    private var selectedIndex: Int = 0
    /**
     * The last unlocked color the user applied; onSendClick returns without sending while it is
     * null.
     */
    private var selectedItem: SelectColorItem? = null
    /**
     * The last tapped item, locked or not; updateTipText reads it to color the tip.
     */
    private var previewItem: SelectColorItem? = null

    // 发送按钮可用性
    private val sendEnabled = ObservableBoolean(false)

    private var barrageConfig: BarrageConfig? = null
    private var listener: BarrageListener? = null

    // 防重复 dismiss 回调
    private var dismissNotified = false


    // 文本 watcher 引用，便于释放
    private var inputWatcher: TextWatcher? = null

    // 颜色面板是否已播放进入动画
    private var layoutAnimated = false

    fun setListener(listener: BarrageListener) {
        this.listener = listener
    }

    fun removeListener() {
        this.listener = null
    }
    /* ==================== 对外接口 ==================== */

    @SuppressLint("NotifyDataSetChanged")
    fun setData(
        normalData: List<SelectColorItem>,
        gradientData: List<SelectColorItem>,
        barrageConfig: BarrageConfig
    ) {
        this.normalData = normalData
        this.gradientData = gradientData
        this.barrageConfig = barrageConfig

        // 优先定位到已配置的颜色
        selectedIndex = indexOfConfig(barrageConfig)
        // colorType 0 maps to tab 1 (plain) and any other value maps to tab 2 (gradient), matching
        // indexOfConfig.
        selectedTab = if (barrageConfig.colorType == 0) 1 else 2

        // Runs after the index lookup so that a locked saved color can override it.
        syncSelection(barrageConfig)

        // 同步到Adapter
        normalAdapter?.setList(normalData)
        // Only updates adapters that already exist; before onViewCreated, setupRecycler hands them
        // the stored lists instead.
        gradientAdapter?.setList(gradientData)
        normalAdapter?.notifyDataSetChanged()
        gradientAdapter?.notifyDataSetChanged()
    }

    /**
     * 已配置的颜色未解锁时，回退到普通颜色的第一项
     */
    private fun syncSelection(cfg: BarrageConfig) {
        val list = if (cfg.colorType == 0) normalData else gradientData
        // Checks whether the saved color is present in its list but locked. For example, a
        // gradient config naming a locked item moves the start to tab 1, index 0.
        val idx = list.indexOfFirst { !it.canUseColor && it.name == cfg.colorName }
        if (idx >= 0) {
            selectedTab = 1
            selectedIndex = 0
        }
    }

    /**
     * Uses a normal dismiss when the fragment can still commit. Otherwise it falls back to
     * state-loss dismissal and notifies the listener here, because that path skips the overridden
     * dismiss().
     */
    fun dismissSafely() {
        if (isAdded && !isStateSaved) {
            dismiss()
        } else {
            dismissAllowingStateLoss()
            if (!dismissNotified) {
                dismissNotified = true
                listener?.onDismiss()
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
        // dismissNotified is only ever set to true, so repeated dismiss or cancel calls notify the
        // listener once per fragment instance.
        if (!dismissNotified) {
            dismissNotified = true
            listener?.onDismiss()
        }
    }

    /* ==================== 生命周期 ==================== */

    /** 加载弹窗布局的 DataBinding */
    fun inflateBinding() {
        binding =
            DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.dialog_select_barrage_color_layout, null, false
            )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        inflateBinding()
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The ?: keeps the same adapter across view recreation, so a listener set through
        // setListener calls is not lost with the view.
        normalAdapter = normalAdapter ?: SelectColorAdapter()
        gradientAdapter = gradientAdapter ?: SelectColorAdapter()
        // Binds sendEnabled into the layout; the TextWatcher flips it as the text changes.
        binding.setLoading(sendEnabled)
        // 默认选中
        val initSet = if (selectedTab == 1) normalData else gradientData
        // getOrNull skips the preset when selectedIndex is -1 or past the list end. previewItem is
        // set before updateTipText because the tip's span color comes from it.
        initSet.getOrNull(selectedIndex)?.let { item ->
            item.selected = true
            onTabChanged(selectedTab, item)
            selectedItem = item
            previewItem = item
            updateTipText(item.text, item.name)
        }

        setupRecycler(binding.listView, normalAdapter!!, normalData)
        setupRecycler(binding.viewList, gradientAdapter!!, gradientData)

        binding.gradientImageView.setOnClickListener(::onPreviewClick)
        binding.searchInput.setOnClickListener(::onEditClick)
        binding.searchInput.setOnFocusChangeListener(::onEditFocusChange)
        binding.btnPrimary.setOnClickListener(::onSendClick)
        // 输入过滤：拒绝含空白字符的输入，并限制 30 字
        val noSpaceFilter = InputFilter { src, start, end, dest, dstart, dend ->
            val s = src.subSequence(start, end)
            // Returning "" drops the whole inserted chunk if it holds any whitespace, so pasting
            // "a b" inserts nothing; null accepts the input unchanged.
            if (s.any { it.isWhitespace() }) ""
            else null
        }
        // LengthFilter caps the field at 30 characters after whitespace has been rejected.
        binding.searchInput.filters = arrayOf(noSpaceFilter, InputFilter.LengthFilter(30))


        // TextWatcher
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The counter and the enabled state use the trimmed length. For example, typing
                // "abc" shows "3/30" and enables sending.
                val content = s?.trim() ?: ""
                sendEnabled.set(content.isNotEmpty() && content.length <= 30)
                if (sendEnabled.get()) {
                    binding.btnPrimary.isClickable = true
                } else {
                    binding.btnPrimary.isClickable = false
                }
                binding.textSubtitle.text = "${content.length}/30"
            }
        }
        binding.searchInput.addTextChangedListener(watcher)
        inputWatcher = watcher
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the watcher so a rebuilt view does not keep a listener bound to the old binding.
        inputWatcher?.let { binding.searchInput.removeTextChangedListener(it) }
        inputWatcher = null
    }


    /**
     * Back press or an outside tap ends up here, so the listener is told once, just as it is for
     * dismiss().
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        if (!dismissNotified) {
            dismissNotified = true
            listener?.onDismiss()
        }
    }

    /* ==================== 核心初始化 ==================== */

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialogNoDim)
        dialog.dismissWithAnimation = true

        // Handles only the ACTION_UP of the back key while the input has focus. Returning true
        // consumes the event. Returning false leaves the default back handling, which cancels the
        // dialog.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                // 输入框有焦点时，返回键直接关闭弹窗
                if (binding.searchInput.hasFocus()) {
                    dismiss()
                    return@setOnKeyListener true
                }
            }
            false
        }

        dialog.setOnShowListener { _ ->
            val bottomSheet =
                dialog.findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet?.let { view ->
                BottomSheetBehavior.from(view).apply {
                    // Keeps the sheet fully open: it cannot be dragged away, and skipCollapsed
                    // stops it from resting half-open.
                    isHideable = false
                    setState(BottomSheetBehavior.STATE_EXPANDED)
                    skipCollapsed = true
                }
                // Forces the sheet container to the full width of the window.
                val layoutParams = view.layoutParams
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                view.layoutParams = layoutParams
            }

            // 弹键盘
            binding.searchInput.requestFocus()
            // Posted so the keyboard request runs after the focus request has been processed.
            binding.searchInput.post {
                showKeyboard()
            }
        }
        // With ADJUST_RESIZE the window shrinks for the keyboard, so the input row stays above it.
        dialog.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return dialog
    }

    /* ==================== 内部逻辑 ==================== */

    @SuppressLint("NotifyDataSetChanged")
    private fun setupRecycler(
        recyclerView: RecyclerView,
        adapter: SelectColorAdapter,
        data: List<SelectColorItem>
    ) {
        val lm = LinearLayoutManager(context)
        lm.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = lm
        recyclerView.adapter = adapter
        adapter.apply {
            // The click order matters. previewItem is set before the tip is rebuilt, and
            // clearSelection runs while selectedTab and selectedIndex still point at the old item.
            setOnItemClickListener { _, view, position ->
                val clickedItem = getItem(position)
                this@ColorPickerDialog.previewItem = clickedItem
                clickedItem?.let { updateTipText(it.text, it.name) }
// 先清掉当前被选中状态，再处理新选中项
                clearSelection()
                // The unlocked or locked label reflects the tapped item, even when it will not
                // become the applied color.
                val canUse = clickedItem.canUseColor
                if (canUse) {
                    binding.textDesc.text = "已解锁"
                    binding.textDesc.setTextColor(Color.parseColor("#FFECB9"))
                } else {
                    binding.textDesc.text = "未解锁"
                    binding.textDesc.setTextColor(Color.parseColor("#4E5969"))
                }
// ① 选定 tab 与数据集
                val targetTab = if (clickedItem.type == 0) 1 else 2
                // The target list follows the item's type, and position is checked against that
                // list before the selection moves.
                val targetSet = if (targetTab == 1) normalData else gradientData
// ② 更新选中状态
                if (targetSet.getOrNull(position) != null) {
                    selectedTab = targetTab
                    selectedIndex = position
                    clickedItem.selected = true
// ③ 色彩落定
                    if (clickedItem.canUseColor) {
                        // Only unlocked colors replace selectedItem. A locked tap still highlights
                        // and moves selectedIndex, but sending keeps the previous usable color.
                        selectedItem = clickedItem
                        onColorApplied(selectedTab, clickedItem)
                    }
                }
// ④ 同步回 barrageConfig
                barrageConfig?.apply {
                    // Writes the applied color back into the shared config object. After a locked
                    // tap this rewrites the previous usable color.
                    selectedItem?.let {
                        colorType = it.type
                        colorName = it.name
                    }
                }

// ⑤ 更新 UI
                adapter.notifyItemChanged(position)
            }
            // Runs after the click listener is attached, giving the adapter the list that was
            // current at setup time.
            setList(data)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun clearSelection() {
        // Unmarks the item at the current tab and index and refreshes only that row in the
        // matching adapter; out-of-range indexes are ignored.
        if (selectedTab == 1) {
            if (selectedIndex >= 0 && selectedIndex < normalData.size) {
                normalData[selectedIndex].selected = false
                normalAdapter?.notifyItemChanged(selectedIndex)
            }
        } else {
            if (selectedIndex >= 0 && selectedIndex < gradientData.size) {
                gradientData[selectedIndex].selected = false
                gradientAdapter?.notifyItemChanged(selectedIndex)
            }
        }
    }

    private fun onSendClick(view: View) {
        val selected = selectedItem ?: return
        val currentConfig = barrageConfig ?: return
        // The empty check sees the raw text; the watcher has already kept the button from being
        // clickable for trimmed-empty text.
        if (binding.searchInput.text.isNullOrEmpty()) {
            ToastUtils.show("请输入弹幕内容")
            return
        }
        // The text is copied before the field is cleared. Clearing first would send an empty
        // string, and clearing also runs the watcher, which disables sending again.
        val content = "${binding.searchInput.text}"
        binding.searchInput.text?.clear()
        listener?.onSend(selected, currentConfig, content)
    }

    /**
     * Any focus change hides the color panel and resets layoutAnimated, so the next showPanel
     * plays the slide-in again.
     */
    private fun onEditFocusChange(view: View, hasFocus: Boolean) {
        if (layoutAnimated) {//取消动画状态
            layoutAnimated = false
        }
        binding.bottomPanel.visibility = View.GONE

    }

    private fun onEditClick(view: View) {
        if (layoutAnimated) {
            layoutAnimated = false
        }
    }

    private fun hideKeyboard() {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(binding.searchInput.windowToken, 0)
        // Clearing focus triggers onEditFocusChange, which hides the panel; onPreviewClick
        // therefore shows the panel with a delay afterwards.
        binding.searchInput.clearFocus()
    }

    private fun showKeyboard() {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.searchInput, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Works only while the panel is hidden. The keyboard goes away at once, and the panel appears
     * 250 ms later, after the focus-loss handler has hidden it.
     */
    private fun onPreviewClick(view: View) {
        if (binding.bottomPanel.visibility == View.GONE) {
            view.postDelayed({
                showPanel()
            }, 250)
            hideKeyboard()
        }
    }

    /**
     * Returns true if any one of the three checks holds: memory, core count or API level.
     */
    private fun isLowEndDevice(context: Context): Boolean {
        // 1. 检查总内存（不超过 6GB 视为低端）
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        // Integer division truncates to whole gigabytes, so a device reporting 7.9 GB counts as 7
        // and is not low-end by memory.
        val totalMemoryGB = memoryInfo.totalMem / (1024 * 1024 * 1024)

        // 2. 检查CPU核心数（不超过 6 核视为低端）
        val cpuCores = Runtime.getRuntime().availableProcessors()

        // 3. 检查Android版本（Android 8.0 及以下视为低端）
        val isOldApi = Build.VERSION.SDK_INT <= Build.VERSION_CODES.O

        // 4. 任一条件满足即视为低端机
        return totalMemoryGB <= 6 || cpuCores <= 6 || isOldApi
    }

    private fun animateSlideIn(panel: View, isGradient: Boolean) {
        val context=requireContext()

        // On low-end devices the panel just appears, with no animation.
        val isLowEndDevice = isLowEndDevice(context)

        if (isLowEndDevice) {
            return
        }
        // Slides from 300 px below (isGradient) or above back to its resting position in 100 ms.
        ObjectAnimator.ofFloat(
            panel, "translationY",
            if (isGradient) {
                300f
            } else {
                -300f
            }, 0f
        ).apply {
            duration = 100
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }
    }

    /**
     * showPanel always passes true, so the content slides up from below; layoutAnimated limits the
     * animation to once per time the panel is shown.
     */
    private fun showPanel() {
        // 显示底部颜色面板
        binding.bottomPanel.visibility = View.VISIBLE
        if (!layoutAnimated) {
            animateSlideIn(binding.contentLayout, true)

            layoutAnimated=true
        }
    }

    private fun onTabChanged(tab: Int, item: SelectColorItem) {
    }

    private fun onColorApplied(tab: Int, item: SelectColorItem) {
    }

    private fun updateTipText(pre: String, cur: String) {
        // Builds the tip as pre, the fixed phrase, then the color name. The span covers the first
        // occurrence of cur, so a name that also appears in pre is colored there instead.
        val fullText = "${pre}可使用 $cur 弹幕"
        val spannableString = SpannableStringBuilder(fullText)
        val startIndex = fullText.indexOf(cur)
        val endIndex = startIndex + cur.length

        if (startIndex != -1) {
            // Type 0 gets a single ForegroundColorSpan parsed from the item's color string; other
            // types get a left-to-right gradient span over the same range.
            if (previewItem?.type == 0) {
                val color = previewItem?.color
                if (color != null) {
                    val colorSpan = ForegroundColorSpan(Color.parseColor(color))
                    spannableString.setSpan(
                        colorSpan,
                        startIndex,
                        endIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                }
            } else {
                // 渐变色：用 GradientTextSpan 绘制
                val gradientColors = previewItem?.colors
                val gradientSpan =
                    if (previewItem != null && gradientColors != null) {
                        // 将颜色列表转换为 IntArray
                        val androidGradientColors = gradientColors.toIntArray()
                        // 从左到右渐变
                        GradientTextSpan(
                            androidGradientColors,
                            GradientDrawable.Orientation.LEFT_RIGHT
                        )
                    } else {
                        null
                    }

                spannableString.setSpan(
                    gradientSpan,
                    startIndex,
                    endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

        }

        // The tip text is replaced even when no span was applied, for example when
        // previewItem.color is null.
        binding.textHelp.text = spannableString
    }

    /**
     * Returns -1 when no item in the list chosen by colorType has the configured name.
     */
    private fun indexOfConfig(cfg: BarrageConfig): Int {
        return when (cfg.colorType) {
            0 -> normalData.indexOfFirst { it.name == cfg.colorName }
            else -> gradientData.indexOfFirst { it.name == cfg.colorName }
        }
    }

}
