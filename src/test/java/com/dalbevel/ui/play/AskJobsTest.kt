/*
 * Drives the phone player opened by PlayerJobTest through the ways of asking a question: typing
 * one in the ask button's sketch dialog, sending a teacher question through the AI helper's
 * JavaScript bridge, cancelling a held voice button, and erasing on the sketch. Each test first
 * acts on the screens and lets queued work run with the base class's idle helpers. It then reads
 * the result from the in-process backend's private store via reflection, or from the ask lists in
 * the player and under 我的. The base class's backend, app and touch helpers are shared across all
 * the tests.
 */
package com.dalbevel.ui.play

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import adapter2.MultiTypeAdapter
import app.ask.AskAdapter
import app.network.ApiService
import com.dalbevel.model.AdapterItem
import com.dalbevel.ui.main.phone.PhoneMainActivity
import com.dalbevel.ui.main.phone.PhoneMeFragment
import com.dalbevel.ui.play.base.aiask.HumanAskDialog
import com.dalbevel.ui.play.phonePlayer.asklist.MyAskFragment
import com.dalbevel.ui.usercenter.MyQuestionActivity
import com.dalbevel.widget.sketch.SketchView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.zenvaro.jd100.R
import com.zenvaro.webview.JsBridge
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import result.RetrofitClient
import java.awt.image.BufferedImage
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking

/** Asking from an open player (the ask button's sketch dialog, the AI helper's teacher question): the backend, the ask lists. */
@RunWith(RobolectricTestRunner::class)
class AskJobsTest : PlayerJobTest() {

    /**
     * Flattens a view tree depth-first with each parent before its children; a view that is not a
     * ViewGroup yields just itself.
     */
    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun aTextQuestionReachesTheBackendAndShowsInTheAskList() {
        val player = openPhonePlayerWithASurface()
        touchControl(player, R.id.ask_img)
        // The sketch dialog is kept here because content_tv opens a second dialog on top of it,
        // and submit_tv belongs to this first one.
        val sketch = ShadowDialog.getLatestDialog()
        touch(sketch.findViewById(R.id.content_tv))
        val input = ShadowDialog.getLatestDialog() as Dialog
        input.findViewById<EditText>(R.id.input).setText("为什么0不是负数")
        touch(input.findViewById(R.id.confirm_tv))
        touch(sketch.findViewById(R.id.submit_tv))
        // Lets the submission's request and its response finish before the store and the list are
        // read.
        idle(100)

        // Reads the backend's private store field and calls its list method by name, which returns
        // the stored records of the given kind as a JsonArray.
        val store = backend.javaClass.getDeclaredField("store").apply { isAccessible = true }.get(backend)
        val questions = store.javaClass.getDeclaredMethod("list", String::class.java).apply { isAccessible = true }
            .invoke(store, "questions") as JsonArray
        // A matching record needs the same title, userId and sectionId; any other field may
        // differ.
        assertTrue(questions.map { it as JsonObject }.any {
            it["title"].asString == "为什么0不是负数" && it["userId"].asInt == 10001 && it["sectionId"].asString == "7111"
        })
        // The player's "提问" tab lists the user's questions.
        val list = player.supportFragmentManager.fragments.filterIsInstance<MyAskFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The adapter data updates before any row exists, so the rows are checked only after
        // layOut creates them.
        assertTrue((list.adapter as AskAdapter).data.any { it.title == "为什么0不是负数" })
        // Its row shows the question.
        layOut(list)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        // The safe calls skip rows that have no title_text view.
        assertTrue(rows.any { it.findViewById<TextView>(R.id.title_text)?.text?.toString() == "为什么0不是负数" })
    }

    @Test
    fun aTeacherQuestionFromTheAiHelperKeepsItsPictureAndMyQuestionsShowsIt() {
        // The user has used the AI helper once today (a first use opens with the robot's GIF, whose native library the host lacks).
        runBlocking { RetrofitClient.getService(ApiService::class.java).addAiUseNum() }
        val player = openPhonePlayerWithASurface()
        touchControl(player, R.id.ai_ask_img)
        // The AI page's part: it has put the frame the user cut into the object store, and asks a teacher with it.
        val url = "https://icon.example/qa/ai-ask-7111.png"
        // A 320x180 PNG; the size the row finally shows must match it, so that the real picture
        // can be told apart from a placeholder.
        val picture = java.io.ByteArrayOutputStream().also { ImageIO.write(BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB), "png", it) }
        // The PUT goes through the app's own OkHttp client, so a later load from the same URL
        // finds these bytes; close releases the response.
        RetrofitClient.getOkHttpClient().newCall(Request.Builder().url(url).put(picture.toByteArray().toRequestBody("image/png".toMediaType())).build()).execute().close()
        // aiAskView is null until the helper opens; the bridge is the object the WebView
        // registered under the name "android".
        val page = shadowOf(checkNotNull(player.aiAskView).binding.webView).getJavascriptInterface("android") as JsBridge
        // The bridge message carries the text Base64-encoded without line breaks; the later
        // assertions use the plain text as the question's title.
        val text = Base64.encodeToString("0为什么不是负数".toByteArray(), Base64.NO_WRAP)
        page.goApp("""{"action":"teacherAsk","data":{"text":"$text","url":"$url","messageId":"m1","subjectId":2,"gradeName":"初一"}}""")
        idle()
        val dialog = ShadowDialog.getLatestDialog() as HumanAskDialog
        touch(dialog.findViewById(R.id.submit_tv))
        idle(100)
        // The question with the decoded title must carry the uploaded URL exactly, once, as its
        // imgUrl.
        assertEquals(listOf(url), stored("questions").filter { it["title"].asString == "0为什么不是负数" }.map { it["imgUrl"].asString })

        // 我的 → 提问: the question's row shows its picture.
        val main = open(PhoneMainActivity::class.java, Intent(app, PhoneMainActivity::class.java)).get()
        val bar = main.findViewById<ViewGroup>(R.id.bottom_navigation_bar)
        // single fails if the 我的 label appears in no bar item or in more than one.
        touch((0 until bar.childCount).map { bar.getChildAt(it) }.single { views(it).any { v -> (v as? TextView)?.text == "我的" } })
        val me = main.supportFragmentManager.fragments.filterIsInstance<PhoneMeFragment>().single().requireView().findViewById<RecyclerView>(R.id.tag_list)
        // indexOfFirst gives -1 when no 提问 item exists, which makes the later checkNotNull fail.
        val index = (me.adapter as MultiTypeAdapter).data.indexOfFirst { (it as? AdapterItem)?.name == "提问" }
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // list scrolls to the row and idles first.
        me.scrollToPosition(index)
        idle()
        touch(checkNotNull(me.findViewHolderForAdapterPosition(index)).itemView)
        val list = follow(main, MyQuestionActivity::class.java).get().findViewById<RecyclerView>(R.id.recyclerView)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.title_text)?.text?.toString() == "0为什么不是负数" }
        // The picture, not the 48x48 loading or error placeholder.
        fun shown() = (row.findViewById<ImageView>(R.id.photo_image).drawable as? BitmapDrawable)?.bitmap?.let { it.width to it.height }
        // The image loads asynchronously, so this idles up to 50 times until the bitmap reaches
        // 320x180.
        repeat(50) { if (shown() != 320 to 180) idle() }
        assertEquals(320 to 180, shown())
    }

    @Test
    fun aVoiceQuestionCutOffWhileHeldEndsTheRecording() {
        // The granted RECORD_AUDIO permission keeps the voice button away from the permission
        // request flow.
        shadowOf(app as android.app.Application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        runBlocking { RetrofitClient.getService(ApiService::class.java).addAiUseNum() }
        val player = openPhonePlayerWithASurface()
        touchControl(player, R.id.ai_ask_img)
        val ai = checkNotNull(player.aiAskView)
        (shadowOf(ai.binding.webView).getJavascriptInterface("android") as JsBridge).goApp("""{"action":"voiceInput","data":{}}""")
        idle()
        val talk = ai.binding.voiceView.binding.pressTalkBtn
        val t = android.os.SystemClock.uptimeMillis()
        talk.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        idle()
        // The system takes the gesture (a call comes in, a parent scrolls) before the finger lifts.
        talk.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_CANCEL, 10f, 10f, 0))
        idle()
        // After the cancel, the voice panel hides and the button's label returns to its idle text.
        assertEquals(View.GONE, ai.binding.voiceView.visibility)
        assertEquals("按住说话", talk.text.toString())
    }

    /** A finger drawn over [view] through [points] (the view's own coordinates), as its window gets it. */
    private fun drag(view: View, vararg points: Pair<Float, Float>) {
        // The points are given in the view's own coordinates, so the view's window offset is added
        // before the events go to the root view, as a real finger's would.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val t = android.os.SystemClock.uptimeMillis()
        points.forEachIndexed { i, (x, y) ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; points.size - 1 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16L, action, at[0] + x, at[1] + y, 0))
        }
        idle(2)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theEraserWipesTheStrokeItCrossesAndNothingElse() {
        val player = openPhonePlayerWithASurface()
        touchControl(player, R.id.ask_img)
        val dialog = ShadowDialog.getLatestDialog()
        val sketch = views(dialog.window!!.decorView).filterIsInstance<SketchView>().single()
        // A blue pen stroke across, then the eraser from below up through its middle.
        drag(sketch, 40f to 100f, 150f to 100f, 260f to 100f, 260f to 100f)
        touch(dialog.findViewById(R.id.eraser_ll))
        // The eraser runs straight up along x=150, from y=170 to y=30, crossing the stroke at
        // (150, 100).
        drag(sketch, 150f to 170f, 150f to 130f, 150f to 30f, 150f to 30f)

        // The picture the question sends: the stroke is cut where the eraser crossed it, and kept beside.
        val picture = sketch.bitmap
        // At the crossing point the pen colour is gone; 35 px to the left, at (115, 100), the
        // stroke keeps it.
        assertNotEquals(0xff0090f0.toInt(), picture.getPixel(150, 100))
        assertEquals(0xff0090f0.toInt(), picture.getPixel(115, 100))
    }
}
