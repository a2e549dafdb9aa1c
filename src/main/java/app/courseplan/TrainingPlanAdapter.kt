/*
 * Binds one training row per TrainingBean and routes taps on that row to a TrainingActionListener.
 * convert fills the index, the subtitle and the download icon. For active-class items it also adds
 * a schedule line and picks the status text, optional action label and icon tint from
 * serviceStatus. Inactive items show only a period count. seasonType only changes the replay
 * wording. onItemChildClick reads the tapped item from data by position. For downloads it repeats
 * the handoutUrl check, so the icon and the click rules agree.
 */
package app.courseplan

import android.graphics.Color
import android.view.View
import app.databinding.TrainingItemBinding
import span.RadiusTagSpanHelper
import span.RadiusTagSpanParam
import app.util2.ToastUtils
import app.util2.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.jd100.R
import com.dalbevel.MainApplication
import com.dalbevel.model.courseplan.TrainingBean
import com.dalbevel.utils.getColor
import com.dalbevel.utils.parseColor

class TrainingPlanAdapter(private val clickListener: TrainingActionListener,private val seasonType:String) :
    BaseQuickAdapter<TrainingBean, BaseDataBindingHolder<TrainingItemBinding>>(R.layout.item_plan_training_list),
    OnItemChildClickListener {
    /**
     * The adapter only delivers child clicks for view ids registered here, so any new clickable
     * view in the row must be added to this list.
     */
    init {
        addChildClickViewIds(R.id.root_cl, R.id.operator_tv, R.id.download_tv)
        setOnItemChildClickListener(this)
    }

    /**
     * onAdjust gets a position, used for statuses 10 and 9. onMakeUp gets the trainingId, used for
     * status 4. onEnter gets the bean, used for root taps that pass canEnterTraining and for
     * status 1. onDownload runs only after the handout and status checks pass.
     */
    interface TrainingActionListener {
        fun onAdjust(position: Int)
        fun onMakeUp(trainingId: Int)
        fun onEnter(trainingBean: TrainingBean)
        fun onDownload(trainingBean: TrainingBean)
    }

    override fun convert(
        holder: BaseDataBindingHolder<TrainingItemBinding>, item: TrainingBean
    ) {
        val binding = holder.dataBinding ?: return
        binding.setTraining(item)
        binding.titleText.text = item.trainingIndex.toString()
        // When studyContent is null or empty, this fallback text is used. The subtitle may later
        // gain a level-name prefix or a tag in front.
        var teacherContent = if (item.studyContent.isNullOrEmpty()) {
            "教研老师精心挑选内容，根据自己学校进度个性化选择学习内容"
        } else {
            item.studyContent
        }
        val handoutUrl = item.handoutUrl
        // Only a url starting with "http" gets the download icon, so "processing", empty or any
        // other text shows the none icon. Both icons are then tinted further down.
        if (handoutUrl.isNullOrEmpty() || !handoutUrl.startsWith("http")) {
            binding.imageView.setImageResource(R.drawable.download_none_icon)
        } else {
            binding.imageView.setImageResource(R.drawable.ic_download)
        }
        // A null isActiveClass counts as inactive and goes to the period-count branch.
        if (item.isActiveClass == true) {
            if (!item.levelName.isNullOrEmpty()) {
                teacherContent = "【${item.levelName}】${teacherContent}"
            }
            // Example: startDay, weekZh and timePeriod are joined with single spaces, such as
            // "03-02 周六 19:00-20:00".
            binding.countText.text = "${item.startDay} ${item.weekZh} ${item.timePeriod}"
            binding.countText.visibility = View.VISIBLE
            val colorBlue =
                ColorUtils.getCompatColor(MainApplication.getInstance(), R.color.colorBlue)
            val textBlack =
                ColorUtils.getCompatColor(MainApplication.getInstance(), R.color.textBlackLow)
            //根据服务状态设置状态文字、操作按钮和下载图标颜色
            when (item.serviceStatus) {
                // Each branch sets infoText, stateText and the icon tint. Hidden stateText is also
                // cleared, so a reused row does not keep the label from an earlier item.
                0 -> {
                    // Example: if seasonType starts with 寒 or 暑 (such as "暑期"), the row says the
                    // replay is made that night. Any other first character gives the Sunday-night
                    // wording.
                    binding.infoText.text = "未参加\n" + if (arrayOf("寒","暑").contains(seasonType.substring(0,1))) "当晚生成回放" else "周日晚生成回放"
                    binding.infoText.setTextColor(textBlack)
                    binding.stateText.visibility = View.GONE
                    binding.stateText.text =""
                    binding.imageView.setColorFilter(colorBlue)
                }
                1 -> {
                    binding.infoText.text = "未参加"
                    binding.infoText.setTextColor(textBlack)
                    binding.stateText.visibility = View.VISIBLE
                    binding.stateText.text ="查看回放"
                    binding.stateText.setTextColor(colorBlue)
                    binding.imageView.setColorFilter(colorBlue)
                }
                2 -> {
                    binding.infoText.text = "已取消"
                    binding.infoText.setTextColor(textBlack)
                    binding.stateText.visibility = View.GONE
                    binding.stateText.text =""
                    binding.imageView.setColorFilter(parseColor("#FFB2B4B8"))
                }
                3 -> {
                    binding.infoText.text = "未学习 无回放"
                    binding.infoText.setTextColor(textBlack)
                    binding.stateText.visibility = View.GONE
                    binding.stateText.text =""
                    binding.imageView.setColorFilter(parseColor("#FFB2B4B8"))
                }
                //补学
                4 -> {
                    binding.infoText.text = "未学习"
                    binding.infoText.setTextColor(textBlack)
                    binding.stateText.visibility = View.VISIBLE
                    binding.stateText.text ="补学"
                    binding.stateText.setTextColor(colorBlue)
                    binding.imageView.setColorFilter(parseColor("#FFB2B4B8"))
                }
                6 -> {
                    binding.infoText.text = if (arrayOf("寒","暑").contains(seasonType.substring(0,1))) "当晚生成回放" else "周日晚生成回放"
                    binding.infoText.setTextColor(textBlack)
                    binding.stateText.visibility = View.GONE
                    binding.stateText.text =""
                    binding.imageView.setColorFilter(colorBlue)
                }
                5 -> {
                    binding.infoText.text = "查看回放"
                    binding.infoText.setTextColor(colorBlue)
                    binding.stateText.visibility = View.GONE
                    binding.stateText.text =""
                    binding.imageView.setColorFilter(colorBlue)
                }
                7 -> {
                    binding.infoText.text = "开始学习"
                    binding.infoText.setTextColor(colorBlue)
                    binding.stateText.visibility = View.GONE
                    binding.stateText.text =""
                    binding.imageView.setColorFilter(colorBlue)
                }
                // Statuses 10 and 9 both show the 调整内容 label, which matches the onAdjust case in
                // the click handler. Status 10 pairs it with blue 开始学习, and 9 pairs it with grey
                // 未开始.
                10 -> {
                    binding.infoText.text = "开始学习"
                    binding.infoText.setTextColor(colorBlue)
                    binding.stateText.visibility = View.VISIBLE
                    binding.stateText.text ="调整内容"
                    binding.stateText.setTextColor(colorBlue)
                    binding.imageView.setColorFilter(colorBlue)
                }
                8 -> {
                    binding.infoText.text = "未开始"
                    binding.infoText.setTextColor(textBlack)
                    binding.stateText.visibility = View.GONE
                    binding.stateText.text =""
                    binding.imageView.setColorFilter(parseColor("#FFB2B4B8"))
                }
                9 -> {
                    binding.infoText.text = "未开始"
                    binding.infoText.setTextColor(textBlack)
                    binding.stateText.visibility = View.VISIBLE
                    binding.stateText.text ="调整内容"
                    binding.stateText.setTextColor(colorBlue)
                    binding.imageView.setColorFilter(parseColor("#FFB2B4B8"))
                }
                else -> {//无回放
                    binding.infoText.text = "未学习 无回放"
                    binding.infoText.setTextColor(textBlack)
                    binding.stateText.visibility = View.GONE
                    binding.stateText.text =""
                    binding.imageView.setColorFilter(parseColor("#FFB2B4B8"))
                }
            }
        } else {
            // countText, which the active branch made visible, is hidden again here so a reused
            // row does not show another item's schedule.
            binding.infoText.text = "共${item.periodNum}个时段"
            binding.infoText.setTextColor(getColor(R.color.textBlackLow))
            binding.stateText.visibility = View.GONE
            binding.stateText.text = ""
            binding.countText.visibility = View.GONE
            binding.imageView.setColorFilter(getColor(R.color.textBlackLow))
        }
        // trainingType 1 gets a plain subtitle on a white background. Every other type gets a
        // coloured two-character tag in front.
        if (item.trainingType == 1) {
            binding.subtitleText.text = teacherContent
            binding.container.setBackgroundColor(Color.WHITE)
        } else {
            // Only 2 maps to 期中; any other value that is not 1 falls back to 期末.
            val prefix = when (item.trainingType) {
                2 -> "期中"
                else -> "期末"
            }
            // The tag spans characters 0 to 2, exactly the two-character prefix. For example, "期中"
            // followed by the content tags only "期中".
            RadiusTagSpanParam(
                context = context,
                textView = binding.subtitleText,
                textContent = "$prefix$teacherContent",
                startPosition = 0,
                endPosition = 2,
                tagBackgroundColor = 0xfff06000.toInt(),
                tagRadius = 10f,
                tagHorizontalPaddingDp = 2f,
                tagLeftMargin = 0f,
                tagRightMargin = 4f,
                tagPadding = 2f
            ).apply {
                RadiusTagSpanHelper.applyRadiusTag(this)
            }
            binding.container.setBackgroundColor(0xfff1f7ff.toInt())
        }
        // Applies the setTraining binding at once, so the row is complete before it is drawn
        // instead of on a later frame.
        binding.executePendingBindings()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // data is indexed by the click position directly.
        val item = data[position]
        when (view.id) {
            R.id.root_cl -> {
                // A tap on the row body does nothing unless canEnterTraining returns true.
                if (item.canEnterTraining()) {
                    clickListener.onEnter(item)
                }
            }
            //训练按钮
            R.id.operator_tv -> {
                val intStatus = item.serviceStatus
                // Statuses other than 1, 4, 9 and 10 ignore the tap.
                when (intStatus) {
                    1 -> {
                        clickListener.onEnter(item)
                    }
                    4 -> {//补学
                        // A status-4 item with a null trainingId triggers no make-up call.
                        item.trainingId?.let {
                            clickListener.onMakeUp(it)
                        }
                    }
                    10, 9 -> {
                        clickListener.onAdjust(position)
                    }
                    else -> {

                    }
                }
            }
            //下载课件
            R.id.download_tv -> {
                val handoutUrl = item.handoutUrl
                //空字符串或者非http开头的内容都需要提示
                if (handoutUrl.isNullOrEmpty() || !handoutUrl.startsWith("http")) {
                    // The exact value "processing" gives the handout-generating toast. Any other
                    // empty or non-http value says there is no handout.
                    if (handoutUrl == "processing") {
                        ToastUtils.showToast("讲义正在生成中")
                    } else {
                        ToastUtils.showToast("本节无讲义")
                    }
                    return
                }
                // Downloads are allowed only for statuses 0, 1, 5, 6, 7 and 8. For example,
                // statuses 2, 3, 4, 9 and 10 get the toast saying downloads open once the course
                // opens.
                if (!arrayOf(0, 1, 5, 6, 7, 8).contains(item.serviceStatus)) {
                    //课程未开放
                    ToastUtils.showToast("课程开放后可下载")
                    return
                }
                clickListener.onDownload(item)
            }
        }
    }

}
