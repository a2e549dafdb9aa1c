/*
 * Binds Course rows of two view types into swipeable cards that show a colored status tag before
 * the course name, and passes taps to a CourseActionListener. Type 1 rows wrap the same swipe item
 * binding inside a container with a subject background, while type 0 rows use it directly. One
 * SwipeManager, keyed by adapter position strings, works with the openPosition field so that at
 * most one row stays swiped open, and closeOpenedItem closes that row from outside. Child clicks
 * are throttled, close the parent swipe layout, then call onSetTop or onItemClick.
 */
package adapter

import android.view.View
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.SubjectType
import com.dalbevel.model.video.Course
import com.dalbevel.utils.UserUtils
import com.dalbevel.widget.swipelayout.SwipeManager
import com.dalbevel.widget.swipelayout.SwipeRevealLayout
import app.util2.ClickThrottle
import app.common.DeviceInfo
import app.databinding.ContainerBinding
import app.databinding.SwipeCourseItemBinding
import com.chad.library.adapter.base.module.LoadMoreModule
import span.RadiusTagSpanHelper
import span.RadiusTagSpanParam
import app.util2.ToastUtils
import app.drag.applyStateDrawable

/**
 * When enableTopAnim is true and a course that is not pinned gets pinned, the tapped view's window
 * location is posted on the "top_anim" bus. subjectType supplies the background for type 1 rows.
 */
class CourseFreeAdapter(
    private val itemListener: CourseActionListener,
    private val enableTopAnim: Boolean = false,
    private val subjectType: SubjectType? = null
) :
    BaseMultiItemQuickAdapter<Course, BaseViewHolder>(null),
    OnItemChildClickListener,
    LoadMoreModule {
    private val swipeManager = SwipeManager()
    /**
     * Holds the position of the row that is swiped open, or -1 when no row is open. onOpened sets
     * it; onClosed and closeOpenedItem reset it.
     */
    private var openPosition = -1

    init {
        // Maps each itemType to a layout: 0 for ordinary rows and 1 for the first-card row.
        // convert branches on these same values.
        addItemType(0, R.layout.item_course)
        addItemType(1, R.layout.item_first_course)
        addChildClickViewIds(
            R.id.swipe_right,
            R.id.root_cl,
            R.id.set_top_iv,
            R.id.set_top_tv
        )
        setOnItemChildClickListener(this)
        // Opening one bound layout closes the others. onStartOpen also closes the previous row by
        // hand.
        swipeManager.setOnlyOneOpen(true)
    }

    fun closeOpenedItem() {
        if (openPosition >= 0) {
            // SwipeManager keys are adapter positions turned into strings, the same keys that bind
            // uses at the end of convert.
            swipeManager.close(openPosition.toString())
            openPosition = -1
        }
    }

    override fun convert(holder: BaseViewHolder, item: Course) {
        // 适配item种类
        var binding: SwipeCourseItemBinding? = null
        if (item.itemType == 1) {  // 第一个课程卡片
            val dataBinding = BaseDataBindingHolder<ContainerBinding>(holder.itemView).dataBinding
                ?: return
            // Without a subjectType, resource id 0 is passed.
            dataBinding.backIcon.setImageResource(subjectType?.subjectBgDrawable ?: 0)
            binding = dataBinding.toolbar
        }
        if (item.itemType == 0) {
            binding = BaseDataBindingHolder<SwipeCourseItemBinding>(holder.itemView).dataBinding
                ?: return
            binding.divider.visibility = View.VISIBLE
        }
        // Rows with any other itemType, or with no data binding, stay unbound.
        binding ?: return
        // Position 0 hides the divider whatever its type, which undoes the VISIBLE that type 0
        // rows set above.
        if (getItemPosition(item) == 0) {
            binding.divider.visibility = View.GONE
        }
        binding.course = item
        // A row is selectable only if it needs no activation, has publishState 1 and has authType
        // 1. A null in any of these fields makes it not selectable.
        val selectable =
            item.isNeedActive != true && item.publishState != null && item.publishState == 1
                    && item.authType != null && item.authType == 1
        binding.selectable = selectable
        if (DeviceInfo.isT8Device()) {
            binding.iconView.visibility = View.VISIBLE
            binding.badgeText.visibility = View.VISIBLE
        }
        // A null or empty province gives an empty exclusive label, so the province tag never
        // appears.
        val userProvince = UserUtils.instance.user.province?.takeIf { it.isNotEmpty() } ?: ""
        val provinceExclusive = if (userProvince.isNotEmpty()) {
            "${userProvince}专用"
        } else {
            ""
        }
        // Published rows not forbidden by plan get orange when they need activation,
        // top_btn_normal when they are province-exclusive with authType 1, and blue otherwise. All
        // other rows get top_btn_normal.
        val color = if (!item.forbidByPlan && item.publishState != null && item.publishState == 1) {
            if (item.isNeedActive == true) {
                context.resources.getColor(R.color.buttonOrange)
            } else if (provinceExclusive.isNotEmpty() && item.authType != null && item.authType == 1) {
                context.resources.getColor(R.color.top_btn_normal)
            } else {
                context.resources.getColor(R.color.colorBlue)
            }
        } else {
            context.resources.getColor(R.color.top_btn_normal)
        }
        // For publishState 1 the checks run in order: activation, plan lock, province exclusivity.
        // Any publishState other than 0 or 1, including null, takes the else label. Example: a
        // published course that needs no activation, is not locked, has province "X" and authType
        // 1 gets the tag "X专用".
        var tag = when {
            item.publishState == 0 -> "未发布"
            item.publishState == 1 -> {
                if (item.isNeedActive == true) {
                    "待激活"
                } else if (item.forbidByPlan) {
                    "定时锁定"
                } else if (provinceExclusive.isNotEmpty() && item.authType != null && item.authType == 1) {
                    provinceExclusive
                } else {
                    ""
                }
            }
            else -> "发布中"
        }
        val text = "${tag}${item.courseName}"
        // The tag span covers 0 until tag.length, so an empty tag gives an empty range and the
        // title shows only the name.
        RadiusTagSpanHelper.applyRadiusTag(
            RadiusTagSpanParam(
                context,
                binding.titleText,
                text,
                startPosition = 0,
                endPosition = tag.length,
                tagBackgroundColor = color,
                tagRadius = 10f,
                tagHorizontalPaddingDp = 2f,
                tagLeftMargin = 0f,
                tagRightMargin = 4f,
                tagPadding = 2f
            )
        )
        // Rows that need activation show the activate icon and editable state, except when the
        // common config detailStyle is 1.
        if (item.isNeedActive == true && DataStoreProperty.commonConfig.styles.detailStyle != 1) {
            binding.editable = true
            binding.statusText.applyStateDrawable(R.drawable.active_course_btn_icon, 1f, 0)
        } else {
            binding.editable = false
            binding.statusText.applyStateDrawable(R.drawable.start_learn_btn_icon, 1f, 0)
        }
        // The row's adapter position is stored as the tag. The swipe callbacks read it back to
        // index data and to track openPosition.
        binding.swipeLayout.tag = holder.adapterPosition
        binding.swipeLayout.setSwipeListener(object : SwipeRevealLayout.SwipeListener {
            override fun onClosed(view: SwipeRevealLayout) {
                openPosition = -1

            }

            override fun onSlide(view: SwipeRevealLayout, slideOffset: Float) {

            }

            override fun onOpened(view: SwipeRevealLayout) {
                openPosition = view.tag as Int
                // A row flagged autoClose closes again as soon as it opens, then shows a toast.
                // The toast reason is checked in order: unpublished, not activated,
                // subject-special, then a generic message.
                if (data[view.tag as Int].autoClose) { // 不可置顶时打开后自动关闭并提示
                    view.close(true)
                    if (item.publishState == null || item.publishState != 1) {
                        ToastUtils.show("课程未发布")
                    } else if (item.isNeedActive == true) {
                        ToastUtils.show("课程未激活")
                    } else if (item.isSubjectSpecial) {
                        ToastUtils.show("专项课程暂不支持置顶")
                    } else {
                        ToastUtils.show(context.resources.getString(R.string.can_not_set_top_tip))
                    }
                }
            }

            override fun onStartOpen(view: SwipeRevealLayout) {
                val viewPosition = view.tag as Int
                // Closes another open row before this one starts to open.
                if (openPosition >= 0 && openPosition != viewPosition) {
                    swipeManager.close(openPosition.toString())
                }
            }
        })
        // Registers this layout under the same position key that onStartOpen and closeOpenedItem
        // use.
        swipeManager.bind(binding.swipeLayout, holder.adapterPosition.toString())
        binding.executePendingBindings()
    }

    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        i: Int
    ) {
        // Returns early when ClickThrottle.check returns true for this key with 500L, which drops
        // repeated taps.
        if (ClickThrottle.check(
                "com/dalbevel/ui/coursefree/list/CourseFreeAdapteronItemChildClick(Lcom/chad/library/adapter/base/BaseQuickAdapter;Landroid/view/View;I)V",
                500L
            )
        ) return
        // A tapped child inside a swipe layout closes that layout, with animation, before the
        // action runs.
        if (view.parent is SwipeRevealLayout) {
            (view.parent as SwipeRevealLayout).close(true)
        }
        when (view.id) {
            R.id.swipe_right -> {
                itemListener.onSetTop(data[i], i)
                // hasTop is read after onSetTop, so it shows the course's state once the listener
                // has returned.
                if (data[i].hasTop.not() && enableTopAnim) {
                    val loc = IntArray(2)
                    view.getLocationInWindow(loc)
                    LiveEventBus.get<IntArray>("top_anim").post(loc)
                }
            }
            R.id.set_top_iv,
            R.id.set_top_tv -> {
                itemListener.onSetTop(data[i], i)
            }
            R.id.root_cl -> {
                itemListener.onItemClick(data[i])

            }

        }
    }

    /**
     * onSetTop gets either a row index or -1 (TopCourseAdapter passes -1).
     */
    interface CourseActionListener {
        fun onSetTop(course: Course, pos: Int)
        fun onItemClick(course: Course)
    }
}
