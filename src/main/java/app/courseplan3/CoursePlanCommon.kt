/*
 * Shared helpers for the course plan screens. They build a plan title from CoursePlanBean fields,
 * read an asset file into one string, format time ranges, pick the user's display name, and fill a
 * StateHeadLayout with a result view. The functions are independent of each other and keep no
 * state of their own. They read the application instance and the current user from singletons.
 */
package app.courseplan3

import android.app.Activity
import com.zenvaro.jd100.R
import com.zenvaro.widget.StateHeadLayout
import com.dalbevel.MainApplication
import com.dalbevel.model.courseplan.CoursePlanBean
import com.dalbevel.utils.UserUtils
import app.util2.ClickThrottle
import app.databinding.PlanSuccessBinding
import app.util2.ColorUtils
import app.util.Logger
import app.util2.TimeUtil
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

/**
 * The optional prefix is the first character of seasonType plus "-term" when term is positive. For
 * example, seasonType "ABC" with term 2 gives "【A-2】 ". A null season with term 0 gives no prefix.
 * gradeTypeCh is used in preference to gradeCh.
 */
fun buildTitle(bean: CoursePlanBean?): String {
    //学期
    var title = ""
    val term = if ((bean?.term ?: 0) > 0) "-${bean?.term}" else ""
    //季节类型首字
    val seasonType = bean?.seasonType?.substring(0, 1) ?: ""
    title += "$seasonType${term}"
    if (title.isNotEmpty()) title = "【${title}】 "
    // The prefix is kept so that the fixed-time branch can rebuild the title from scratch while
    // keeping the bracket.
    val prefix = title
    //年级、科目、销售模式
    val type = bean?.gradeTypeCh ?: bean?.gradeCh.orEmpty()
    title += type + (bean?.subject.orEmpty()) + (bean?.saleMode.orEmpty())

    //固定时间且有版本和层级时, 标题带上版本和层级
    val fixTime = bean?.isFixTime ?: false
    val ch = bean?.editionCh
    val levelKey = bean?.levelKey
    // The rebuilt title uses gradeCh rather than gradeTypeCh and puts the edition before the sale
    // mode, followed by a space and the level name.
    if (fixTime && !ch.isNullOrEmpty() && !levelKey.isNullOrEmpty()) {
        title =
            prefix + (bean?.gradeCh.orEmpty()) + (bean?.subject.orEmpty()) + ch + (bean?.saleMode ?: "") + " " + (bean?.levelName
                ?: "")
    }
    return title
}

/**
 * 读取assets 课程数据
 */
fun readAssetText(fileName: String): String {
    // Lines are appended without separators, so line breaks vanish. On an IOException the text
    // read so far, possibly empty, is returned.
    val buffer = StringBuffer()
    try {
        val asset = MainApplication.getInstance().assets.open(fileName)
        BufferedReader(InputStreamReader(asset)).use { reader ->
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                buffer.append(line)
            }
        }
    } catch (e: IOException) {
        e.printStackTrace()
        Logger.w("assets 课程读取失败 message :" + e.message)
    }
    return buffer.toString()
}

/**
 * 时间段显示
 */
fun formatTimeRange(date: String?, start: Long?, end: Long?): String {
    return "$date ${formatTimeSpan(start, end)}"
}

/**
 * 时间段显示(时分)
 */
fun formatTimeSpan(start: Long?, end: Long?): String {
    // A null start or end is formatted as 0.
    return "${TimeUtil.formatHourMinute(start ?: 0)}~${TimeUtil.formatHourMinute(end ?: 0)}"
}

/**
 * 时间段显示(时分)
 */
fun formatTimeRangeTrimmed(start: String?, end: String?, unitLength: Int): String {
    return "${trimTimeSuffix(start ?: "", unitLength)}~${
        trimTimeSuffix(
            end ?: "",
            unitLength
        )
    }"
}

/**
 * Removes the last unitLength characters, so "09:30:00" with unitLength 3 gives "09:30". A string
 * shorter than or equal to unitLength gives an empty string.
 */
fun trimTimeSuffix(timeStr: String, unitLength: Int): String {
    return if (timeStr.length < unitLength) {
        ""
    } else {
        timeStr.substring(0, timeStr.length - unitLength)
    }
}

fun getDisplayName(): String? {
    val realname = UserUtils.getInstance().user.realname
    // Falls back to username when realname is null or empty.
    return if (realname.isNullOrEmpty()) {
        UserUtils.getInstance().user.username
    } else {
        realname
    }
}

/** The form without an activity: the layout's own activity shows the result. */
fun showResultView(
    stateFrameLayout: StateHeadLayout,
    isSuccess: Boolean,
    title: String,
    subTitle: String? = null,
    subTitle2: String? = null,
    onClickConfirmButton: () -> Unit,
) = showResultView(stateFrameLayout.context as Activity, stateFrameLayout, isSuccess, title, subTitle, subTitle2, onClickConfirmButton)

/**
 * Inflates a fresh result layout on each call and puts it into stateFrameLayout as its custom
 * view. The tick is always shown as checked.
 */
fun showResultView(
    activity: Activity,
    stateFrameLayout: StateHeadLayout,
    isSuccess: Boolean,
    title: String,
    subTitle: String? = null,
    subTitle2: String? = null,
    onClickConfirmButton: () -> Unit,
) {
    val view = PlanSuccessBinding.inflate(activity.layoutInflater)
    //全部走正在排课
    view.tickView.isChecked = true
    view.tickView.isClickable = false
    // On failure the tick stays checked but is recoloured red and its animation is turned off.
    if (!isSuccess) {
        view.tickView.config.setOverlayColor(ColorUtils.getCompatColor(view.tickView.context, R.color.red))
        view.tickView.config.setAnim(false)
    }
    view.doneText.text = title
    view.hintText.text = subTitle
    view.subtitleText.text = subTitle2
    // The confirm action is bound to titleText. A click is ignored when ClickThrottle reports a
    // fast click for this key within the 500 ms window.
    view.titleText.setOnClickListener {
        // 防止重复点击
        if (ClickThrottle.isFastClick(
                "com/dalbevel/ui/courseplan/CoursePlanCommonKt\$showResultView\$2onClick(Landroid/view/View;)V",
                500L
            )
        ) {
            return@setOnClickListener
        }
        onClickConfirmButton()
    }
    stateFrameLayout.setCustomView(view.root)
}
