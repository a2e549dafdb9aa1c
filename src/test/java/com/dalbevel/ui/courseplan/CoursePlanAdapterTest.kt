package com.dalbevel.ui.courseplan

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CoursePlanItemBinding
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.dalbevel.model.courseplan.CoursePlanBean
import com.dalbevel.ui.courseplan.list.CoursePlanAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A plan row of the course-plan list shows its schedule and tip; closing the tip hides it for good. */
@RunWith(RobolectricTestRunner::class)
class CoursePlanAdapterTest {
    @Test
    fun activePlanRowShowsScheduleAndTipUntilClosed() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat)
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        FrameLayout(context).addView(list)
        val adapter = CoursePlanAdapter {}
        list.adapter = adapter
        val plan = CoursePlanBean().apply {
            courseName = "【数学】初二规划"
            currentNum = 3
            startDay = "03.01"
            startTime = "08:00"
            endTime = "09:30"
            courseTips = "本期还剩 2 次"
        }
        adapter.setList(listOf(plan))

        val holder = adapter.onCreateViewHolder(list, CoursePlanBean.TYPE_PLAN)
        adapter.onBindViewHolder(holder, 0)
        val row = BaseDataBindingHolder<CoursePlanItemBinding>(holder.itemView).dataBinding!!

        assertEquals("当前学到：第 3 次\n学习日期：03.01\n学习安排：08:00~09:30", row.timeText.text.toString())
        assertEquals(View.VISIBLE, row.footerLayout.visibility)
        assertEquals("本期还剩 2 次", row.tagText.text.toString())

        row.statusIcon.performClick()
        assertEquals(View.GONE, row.footerLayout.visibility)
        assertNull(plan.courseTips)
        adapter.onBindViewHolder(holder, 0)
        assertEquals(View.GONE, row.footerLayout.visibility)
    }
}
