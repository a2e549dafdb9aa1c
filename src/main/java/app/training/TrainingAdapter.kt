/*
 * Shows training rows through data binding and routes taps on them either to local expand and
 * selection state or to an ActionListener. The views registered in init send their clicks to
 * onItemChildClick, which checks editMode and flags on the item before it acts. An expand toggle
 * is redrawn with the ExpandPayload partial update, which reruns only updateExpandedItem instead
 * of the full bind. setList and setNewInstance copy expand flags from the current rows onto the
 * incoming ones, matched by training and service id, before the base class stores the new list.
 * editMode and selectedItems are observable and are handed to every row's binding.
 */
package app.training

import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import app.databinding.TrainingPlanBinding as TrainingBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.jd100.R
import com.dalbevel.model.courseplan.TrainingBean
import com.dalbevel.utils.getColor
import span.RadiusTagSpanHelper
import span.RadiusTagSpanParam
import app.util2.ToastUtils

class TrainingAdapter(private val listener: ActionListener) :
    BaseQuickAdapter<TrainingBean, BaseDataBindingHolder<TrainingBinding>>(R.layout.item_training),
    OnItemChildClickListener {

    /**
     * Shared by all rows; setEditMode is the only place that writes it.
     */
    private val editMode = ObservableBoolean(false)

    /**
     * toggleSelection fills this list, and setEditMode(false) clears it.
     */
    private val selectedItems = ObservableArrayList<TrainingBean>()

    /**
     * The partial-update path. The title is rebound because its text depends on expand. countText
     * turns grey when the row can't be downloaded in edit mode, the primary colour when expanded,
     * and dark otherwise.
     */
    private fun updateExpandedItem(binding: TrainingBinding, item: TrainingBean) {
        bindTitle(binding, item)
        binding.expandLayout.setExpanded(item.expand)
        // Registered again on every partial update so the icon follows the current expansion.
        binding.expandLayout.setOnExpansionUpdateListener { expansionFraction, state ->
            rotateExpandIcon(binding, expansionFraction, state)
        }
        binding.countText.setTextColor(
            if (!item.canDownload() && editMode.get()) 0xffc9cdd4.toInt()
            else if (item.expand) getColor(R.color.colorPrimary) else 0xff1d2129.toInt()
        )
    }

    /**
     * Maps expansion progress onto the icon angle, so 0.5 of the way open gives a rotation of 90
     * degrees.
     */
    private fun rotateExpandIcon(binding: TrainingBinding, expansionFraction: Float, state: Int) {
        val iconView = binding.iconAImage
        iconView.rotation = 180f * expansionFraction
    }

    /**
     * trainingId 12 with serviceId 3 gives "12_3", and a null id prints as "null".
     */
    private fun trainingKey(bean: TrainingBean): String {
        return "${bean.trainingId}_${bean.serviceId}"
    }

    /**
     * Incoming rows that share a key with a current row take that row's expand flag. When there
     * are no current rows, incoming rows keep their own flags.
     */
    private fun restoreExpandState(items: Collection<TrainingBean>) {
        if (data.isEmpty()) return
        val oldExpandMap = data
            .filter { it.trainingId != null || it.serviceId != null }
            .associateBy { trainingKey(it) }
        items.forEach { item ->
            oldExpandMap[trainingKey(item)]?.let { item.expand = it.expand }
        }
    }

    /**
     * Only active classes toggle, and the last expanded row can't be collapsed.
     */
    private fun toggleExpand(item: TrainingBean, position: Int) {
        if (position !in data.indices) {
            return
        }
        if (item.isActiveClass != true) {
            return
        }
        // The count includes this item. With one row open, tapping it does nothing; with two open,
        // the tapped one closes.
        if (item.expand && data.count { it.expand } <= 1) {
            return
        }
        item.expand = !item.expand
        notifyItemChanged(position, ExpandPayload)
    }

    /**
     * A row can be selected only if its position is valid, it is an active class and canDownload
     * is true.
     */
    private fun toggleSelection(item: TrainingBean, position: Int) {
        if (position !in data.indices) {
            return
        }
        if (item.isActiveClass != true) {
            return
        }
        if (!item.canDownload()) {
            return
        }
        if (selectedItems.contains(item)) selectedItems.remove(item)
        else selectedItems.add(item)
    }

    override fun setList(list: Collection<TrainingBean>?) {
        // Flags must be restored before super stores the list, or rows would bind with stale
        // expand values.
        list?.let { restoreExpandState(it) }
        super.setList(list)
    }

    override fun setNewInstance(data: MutableList<TrainingBean>?) {
        data?.let { restoreExpandState(it) }
        super.setNewInstance(data)
    }

    override fun convert(holder: BaseDataBindingHolder<TrainingBinding>, item: TrainingBean) {
        // A full bind is the payload path with no payloads.
        convert(holder, item, emptyList())
    }

    override fun convert(
        holder: BaseDataBindingHolder<TrainingBinding>,
        item: TrainingBean,
        payloads: List<Any>
    ) {
        // Without a data binding on the holder the row is left as it is.
        val binding = holder.dataBinding ?: return
        val position = holder.adapterPosition
        if (payloads.contains(ExpandPayload)) {
            updateExpandedItem(binding, item)
            return
        }
        binding.setTraining(item)
        binding.setExpanded(editMode)
        binding.setTrainings(selectedItems)
        binding.expandLayout.setExpanded(item.expand, false)
        // Numbered from the adapter position, so position 0 reads 第 1 次课.
        binding.countText.text = "第 ${position + 1} 次课"
        bindTitle(binding, item)
        // Applies the bound values now instead of on the next frame, so recycled rows don't show
        // old data.
        binding.executePendingBindings()
    }

    fun getSelectedItems():List<TrainingBean> {
        // Returns a copy, so callers can't change the adapter's selection.
        return selectedItems.toList()
    }

    fun setEditMode(edit: Boolean) {
        editMode.set(edit)
        if (!edit)
            selectedItems.clear()
    }
    /**
     * Uses the expanded or folded title. If that is empty, it falls back to studyContent, then to
     * a default sentence, prefixed with the level name for active fixed-time classes.
     */
    fun bindTitle(binding: TrainingBinding, item: TrainingBean) {
        var displayText = if (item.expand) item.trainingTitleExpand else item.trainingTitleFold
        // Reset on every bind because recycled views keep the previous value. The fallback text
        // drops to one line when the row is folded.
        binding.footerText.maxLines = 2
        if (displayText.isNullOrEmpty()) {
            val content = item.studyContent?.takeIf { it.isNotEmpty() }
                ?: "教研老师精心挑选内容，根据自己学校进度个性化选择学习内容"
            displayText = content
            if (item.isActiveClass == true) {
                if (!item.levelName.isNullOrEmpty() && item.isFixTime){
                    displayText = "【${item.levelName}】${content}"
                }
            }
            binding.footerText.maxLines = if (item.expand)2 else 1
        }
        // trainingType 为 2 时加“期中”标签，其他非 1 类型加“期末”标签
        if (item.trainingType != 1) {
            val tagText = if (item.trainingType == 2) "期中" else "期末" // 标签文本
            // The tag is always two characters, so the span 0..2 covers only the tag. Type 2 with
            // text X gives 期中X.
            val tagSpanParam = RadiusTagSpanParam(
                context = context,
                textView = binding.footerText,
                textContent = tagText + displayText,
                startPosition = 0,
                endPosition = 2,
                tagBackgroundColor = 0xfff06000.toInt(),
                tagRadius = 10f,
                tagHorizontalPaddingDp = 2f,
                tagLeftMargin = 0f,
                tagRightMargin = 4f,
                tagPadding = 2f,
            )
            RadiusTagSpanHelper.applyRadiusTag(tagSpanParam)
        } else {
            // 设置TextView内容
            binding.footerText.text = displayText
        }
    }

    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        if (position !in data.indices) {
            return
        }

        // The position was checked above, so indexing here can't go out of range.
        val item = data[position]
        when (view.id) {
            R.id.check_box -> {
                toggleSelection(item, position)
            }

            R.id.motionLayout,
            R.id.training_expand_iv,
            R.id.training_title_tv -> {
                // In edit mode, taps on the row area select the row instead of expanding it.
                if (editMode.get()) {
                    toggleSelection(item, position)
                } else {
                    toggleExpand(item, position)
                }
            }

            R.id.training_action_1_btn -> {
                if (editMode.get()) {
                    return
                }
                if (!item.isTestValid) {
                    // An invalid test shows showJDLLimit as a toast when it is non-empty, and
                    // otherwise does nothing.
                    item.showJDLLimit?.takeIf { it.isNotEmpty() }?.let {
                        ToastUtils.showToast(it)
                    }
                    return
                }
                listener.onTestClick(item)
            }

            R.id.training_action_2_btn -> {
                if (editMode.get()) {
                    return
                }
                if (!item.studyBtnState().get()) {
                    return
                }
                // Statuses 0, 1, 5, 6 and 7 open study with the bean, status 4 passes the training
                // id as an Int, and any other status is ignored.
                when (item.serviceStatus) {
                    0,
                    1,
                    5,
                    6,
                    7 -> listener.onStudyClick(item)

                    4 -> {
                        item.trainingId?.let {
                            listener.onStudyIdClick(it.toInt())
                        }
                    }
                }
            }
            R.id.training_action_5_btn -> {
                if (editMode.get()) {
                    return
                }
                listener .onSubmitClick(item)
            }

            R.id.training_action_4_btn -> {
                if (editMode.get()) {
                    return
                }
                listener.onReportClick(item)
            }

            R.id.training_action_3_btn -> {
                if (editMode.get()) {
                    return
                }
                if (!item.hasValidPaperId()) {
                    return
                }
                listener.onPaperClick(item)
            }

            R.id.training_action_2_explain_iv,
            R.id.training_action_2_explain-> {
                if (editMode.get()) {
                    return
                }
                if (!item.explainBtnState().get()) {
                    return
                }
                val status = item.serviceStatus
                // Only status 9 calls the listener, and it passes the row position, not the bean.
                when (status) {
                    9 -> {
                        listener.onExplainClick(position)
                    }
                }
            }
        }
    }


    interface  ActionListener {
        fun onExplainClick(position: Int)
        fun onTestClick(tb: TrainingBean)
        fun onStudyIdClick(trainingId: Int)
        fun onStudyClick(tb: TrainingBean)
        fun onSubmitClick(tb: TrainingBean)
        fun onPaperClick(tb: TrainingBean)
        fun onReportClick(tb: TrainingBean)
    }

    // 仅刷新展开状态时使用的局部刷新标记
    private object ExpandPayload

    /**
     * Only these view ids produce onItemChildClick callbacks, so a new button needs its id added
     * here as well as handled in the when.
     */
    init {
        // 添加子项点击事件
        addChildClickViewIds(
            R.id.motionLayout,
            R.id.training_title_tv,
            R.id.training_expand_iv,
            R.id.check_box,
            R.id.training_action_1_btn,
            R.id.training_action_2_explain_iv,
            R.id.training_action_2_explain,
            R.id.training_action_2_btn,
            R.id.training_action_3_btn,
            R.id.training_action_4_btn,
            R.id.training_action_5_btn,

        )
        setOnItemChildClickListener(this)
    }
}
