package com.dalbevel.ui.main

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.WrongBookSubjectAdapter
import com.dalbevel.JobTest
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalbevel.ui.main.phone.PhoneMainActivity
import com.dalbevel.ui.main.phone.PhoneMyWrongBookFragment
import com.zenvaro.jd100.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The wrong-question book as the user opens it from the main screen's WrongBook tab. */
@RunWith(RobolectricTestRunner::class)
class WrongBookJobsTest : JobTest() {

    @Test
    fun wrongBookShowsTheBackendsCounts() {
        val main = open(PhoneMainActivity::class.java, Intent(app, PhoneMainActivity::class.java))
        later(1_000)
        idle()
        val tab = main.get().supportFragmentManager.fragments.filterIsInstance<WrongBookFragment>().single()
        val page = tab.childFragmentManager.fragments.filterIsInstance<PhoneMyWrongBookFragment>().single()
        // The test account's three wrong questions, one of them reviewed.
        assertEquals("3 道｜已完成 1 道", page.requireView().findViewById<TextView>(R.id.label).text.toString())

        // Opened from the course tab's menu (as FreeSubjectFragment posts it) the book hides the tab bar and shows
        // its back button; back brings the bar again.
        val back = tab.requireView().findViewById<View>(R.id.icon_view)
        assertEquals(View.GONE, back.visibility)
        LiveEventBus.get<Any>("home_navigation_tab").post(1)
        LiveEventBus.get<Any>("secondary_navigation_tab").post(Triple(0, null, true))
        idle()
        assertEquals(View.VISIBLE, back.visibility)
        touch(back)
        assertEquals(View.GONE, back.visibility)
    }

    @Test
    fun aFingerOnASubjectTileOpensItsWrongQuestions() {
        val main = open(PhoneMainActivity::class.java, Intent(app, PhoneMainActivity::class.java))
        later(1_000)
        idle()
        // The user's finger on the bottom bar's 错题本.
        val bar = main.get().findViewById<ViewGroup>(R.id.bottom_navigation_bar)
        touch((0 until bar.childCount).map { bar.getChildAt(it) }.single { item ->
            item is ViewGroup && (0 until item.childCount).any { (item.getChildAt(it) as? TextView)?.text == "错题本" }
        })
        val tab = main.get().supportFragmentManager.fragments.filterIsInstance<WrongBookFragment>().single()
        val page = tab.childFragmentManager.fragments.filterIsInstance<PhoneMyWrongBookFragment>().single()
        val list = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val subjects = (list.adapter as WrongBookSubjectAdapter).data
        val maths = subjects.indexOfFirst { it.subjectType.subjectName == "数学" }
        val tile = checkNotNull(list.findViewHolderForAdapterPosition(maths)) { "the 数学 tile is not laid out" }.itemView
        while (shadowOf(main.get()).nextStartedActivity != null) continue
        // Its 数学 tile, as a finger reaches it: the subject's wrong questions open.
        touch(tile)
        val next = checkNotNull(shadowOf(main.get()).nextStartedActivity) { "nothing started" }
        assertEquals(WrongBookDetailWebViewActivity::class.java.name, next.component?.className)
        assertEquals(subjects[maths].subjectType.subjectId, next.getIntExtra("subjectId", -1))
    }
}
