/*
 * Shows pinned courses as cards, each titled with a province tag before the course name, and
 * reports taps to the same CourseActionListener as CourseFreeAdapter. Tapping cancel_top_iv calls
 * onSetTop with -1, and tapping the card calls onItemClick. Both taps are throttled.
 */
package adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.jd100.R
import com.dalbevel.model.video.Course
import com.dalbevel.utils.UserUtils
import app.util2.ClickThrottle
import app.databinding.CourseCardBinding3
import span.RadiusTagSpanHelper
import span.RadiusTagSpanParam

class TopCourseAdapter(
    private val itemListener: CourseFreeAdapter.CourseActionListener,
    
) :
    BaseQuickAdapter<Course, BaseDataBindingHolder<CourseCardBinding3>>(R.layout.item_top_course),
    OnItemChildClickListener {

    init {
        addChildClickViewIds(R.id.root_cl)
        addChildClickViewIds(R.id.cancel_top_iv)
        setOnItemChildClickListener(this)
    }

    override fun convert(holder: BaseDataBindingHolder<CourseCardBinding3>, item: Course) {
        val binding = holder.dataBinding ?: return
        binding.course = item
        val index = getItemPosition(item)
        // visible is true only for the first item.
        binding.visible = index == 0
        val userProvince = UserUtils.instance.user.province?.takeIf { it.isNotEmpty() } ?: ""
        val provinceExclusive = if (userProvince.isNotEmpty()) {
            "${userProvince}专用"
        } else {
            ""
        }
        // Every row gets the province prefix when the user has a province; no authType check is
        // made here. Example: province "X" gives the tag "X专用" over 0 until its length, and no
        // province gives an empty range.
        val text = "${provinceExclusive}${item.courseName}"
        RadiusTagSpanHelper.applyRadiusTag(
            RadiusTagSpanParam(
                context,
                binding.nameText,
                text,
                startPosition = 0,
                endPosition = provinceExclusive.length,
                tagBackgroundColor = context.resources.getColor(R.color.top_btn_normal),
                tagRadius = 10f,
                tagHorizontalPaddingDp = 2f,
                tagLeftMargin = 0f,
                tagRightMargin = 4f,
                tagPadding = 2f
            )
        )
        binding.executePendingBindings()
    }

    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        i: Int
    ) {
        // Returns early when ClickThrottle.check returns true for this key with 500L.
        if (ClickThrottle.check(
                "com/dalbevel/ui/coursefree/list/TopCourseAdapteronItemChildClick(Lcom/chad/library/adapter/base/BaseQuickAdapter;Landroid/view/View;I)V",
                500L
            )
        ) return
        when (view.id) {
            R.id.cancel_top_iv -> {
                // Passes -1 in place of the row index.
                itemListener.onSetTop(data[i], -1)
            }
            R.id.root_cl -> {
                itemListener.onItemClick(data[i])
            }
        }
    }
}
