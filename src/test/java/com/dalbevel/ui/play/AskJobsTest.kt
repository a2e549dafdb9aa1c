package com.dalbevel.ui.play

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ask.AskAdapter
import com.dalbevel.ui.play.phonePlayer.asklist.MyAskFragment
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.zenvaro.jd100.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Asking from an open player: the ask button, the sketch dialog's text, the backend and the player's ask list. */
@RunWith(RobolectricTestRunner::class)
class AskJobsTest : PlayerJobTest() {

    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun aTextQuestionReachesTheBackendAndShowsInTheAskList() {
        val player = openPhonePlayerWithASurface()
        touchControl(player, R.id.ask_img)
        val sketch = ShadowDialog.getLatestDialog()
        touch(sketch.findViewById(R.id.content_tv))
        val input = ShadowDialog.getLatestDialog() as Dialog
        input.findViewById<EditText>(R.id.input).setText("为什么0不是负数")
        touch(input.findViewById(R.id.confirm_tv))
        touch(sketch.findViewById(R.id.submit_tv))
        idle(100)

        val store = backend.javaClass.getDeclaredField("store").apply { isAccessible = true }.get(backend)
        val questions = store.javaClass.getDeclaredMethod("list", String::class.java).apply { isAccessible = true }
            .invoke(store, "questions") as JsonArray
        assertTrue(questions.map { it as JsonObject }.any {
            it["title"].asString == "为什么0不是负数" && it["userId"].asInt == 10001 && it["sectionId"].asString == "7111"
        })
        // The player's "提问" tab lists the user's questions.
        val list = player.supportFragmentManager.fragments.filterIsInstance<MyAskFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue((list.adapter as AskAdapter).data.any { it.title == "为什么0不是负数" })
        // Its row shows the question.
        layOut(list)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertTrue(rows.any { it.findViewById<TextView>(R.id.title_text)?.text?.toString() == "为什么0不是负数" })
    }
}
