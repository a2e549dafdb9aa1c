package com.dalbevel.ui.usercenter

import android.app.Activity
import android.content.Intent
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import adapter2.MultiTypeAdapter
import com.dalbevel.JobTest
import com.dalbevel.model.AdapterItem
import com.dalbevel.ui.main.phone.PhoneMainActivity
import com.dalbevel.ui.main.phone.PhoneMeFragment
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zenvaro.jd100.R
import com.zenvaro.webview.JsBridge
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * My questions and collection, from the Me tab. The asking screens are web pages: the test plays a page's part only
 * through the bridge the screen gives it ("android"); the rest is the app's code and the stand-in's answers.
 */
@RunWith(RobolectricTestRunner::class)
class QuestionJobsTest : JobTest() {
    override val loggedIn = false

    /** The account's own entry of the common config, as the server keeps it; the log-in reads it. */
    private fun logInWith(key: String, json: String) {
        val store = backend.javaClass.getDeclaredField("store").apply { isAccessible = true }.get(backend)
        val users = store.javaClass.getDeclaredMethod("list", String::class.java).apply { isAccessible = true }
            .invoke(store, "users") as JsonArray
        val user = users.map { it.asJsonObject }.single { it.get("mobile").asString == phone }
        user.add("commonConfig", JsonObject().apply { add(key, JsonParser.parseString(json)) })
        logIn()
    }

    private fun meItem(name: String): PhoneMainActivity {
        val main = open(PhoneMainActivity::class.java, Intent(app, PhoneMainActivity::class.java)).get()
        val me = main.supportFragmentManager.fragments.filterIsInstance<PhoneMeFragment>().single()
        val list = me.requireView().findViewById<RecyclerView>(R.id.tag_list)
        val index = (list.adapter as MultiTypeAdapter).data.indexOfFirst { (it as? AdapterItem)?.name == name }
        list.scrollToPosition(index)
        idle()
        tap(checkNotNull(list.findViewHolderForAdapterPosition(index)) { "no item $name" }.itemView)
        return main
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun web(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { web(g.getChildAt(it)) } }

    private fun web(activity: Activity): WebView = checkNotNull(web(activity.window.decorView))

    /** What the page does: calls the bridge the screen gave its web view. */
    private fun goApp(web: WebView, json: String) {
        (checkNotNull(shadowOf(web).getJavascriptInterface("android")) as JsBridge).goApp(json)
        idle()
    }

    @Test
    fun outOfClassQuestionIsAskedOnItsPageAndMyQuestionsListsIt() {
        // A VIP of the AI answers (aCUserType 2): my questions ask on the out-of-class page and list the AI chats.
        logInWith("aiAnswerState", """{"userType": 0, "canUserNum": 5, "artificialState": 2, "aCUserType": 2}""")
        val main = meItem("提问")
        val questions = follow(main, MyQuestionActivity::class.java).get()
        val list = questions.findViewById<RecyclerView>(R.id.recyclerView)
        val answer = "按正负可分为正有理数、0和负有理数。"
        assertEquals(1, texts(list).count { it == answer })
        assertTrue(texts(list).toString(), "有理数可以怎么分类？" in texts(list))  // the row's question, beside its answer

        touch(questions, R.id.ask_btn)
        val ask = follow(questions, OutClassAskActivity::class.java).get()
        val page = web(ask)
        (page as com.zenvaro.webview.JDWebView).loadListener.onJsLoadSuccess()
        assertEquals("""send_externalChat_info('{"send_version":"1"}')""", shadowOf(page).lastEvaluatedJavascript)
        // The page asks for the text input; the user types and sends, and the app hands the text to the page.
        goApp(page, """{"action":"textInput","data":{"text":""}}""")
        val input = ShadowDialog.getLatestDialog()
        input.findViewById<EditText>(R.id.search_edit).setText("负数有没有绝对值？")
        tap(input.findViewById(R.id.search_button))
        val sent = JSONObject(shadowOf(page).lastEvaluatedJavascript
            .removePrefix("send_externalText_value('").removeSuffix("')"))
        assertEquals("负数有没有绝对值？", String(Base64.decode(sent.getString("text"), Base64.NO_WRAP)))
        assertEquals("true", sent.getString("send"))
        // The page has asked: my questions start again from the newest page.
        goApp(page, """{"action":"askSuccess"}""")
        ask.finish()
        idle()
        assertEquals(1, texts(list).count { it == answer })

        // The AI chat's row opens its chat, which hands the page the chat's id.
        tap(checkNotNull(list.findViewHolderForAdapterPosition(0)).itemView)
        val chat = follow(questions, OutClassAIAskActivity::class.java).get()
        goApp(web(chat), """{"action":"getAIChatInfo"}""")
        assertEquals("""javascript:send_aichat_info('{"currentSessionId":"31"}')""", shadowOf(web(chat)).lastLoadedUrl)
    }

    @Test
    fun collectedQuestionOpensItsDetailAndLeavesTheListWhenRemovedThere() {
        // Both new styles off: the Me tab's collection is the native list.
        logInWith("styles", """{"detailStyle": 0, "newHome": false, "homeStyle": 1, "canFold": false, "isFormal": true,
            "newWrongBook": false, "newSearch": false, "newNoteBook": false, "isMicroUser": false, "playMicroType": 0,
            "isShowDzx": false, "isBelowVideo": false}""")
        val main = meItem("收藏")
        val collection = follow(main, QuestionCollectionActivity::class.java).get()
        val list = collection.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf("正数和负数0是正数还是负数？"), texts(list).filter { it.endsWith("？") })
        assertTrue(texts(list).toString(), "2025-10-09 08:00:00" in texts(list))  // when it was collected

        tap(checkNotNull(list.findViewHolderForAdapterPosition(0)).itemView)
        val started = checkNotNull(shadowOf(collection).nextStartedActivity)
        val detail = open(QuestionDetailActivity::class.java, started).get()
        assertEquals("https://answers.example/client/qaContent/1", shadowOf(web(detail)).lastLoadedUrl)
        goApp(web(detail), """{"action":"deleteCollection"}""")
        detail.onBackPressed()
        assertTrue(detail.isFinishing)
        shadowOf(collection).receiveResult(started, shadowOf(detail).resultCode, shadowOf(detail).resultIntent)
        idle()
        assertEquals(emptyList<String>(), texts(list).filter { it.endsWith("？") })
    }
}
