/*
 * Bridges a store web page to native screens. The page either calls the @JavascriptInterface
 * methods directly or sends named actions that JsBridge hands to otherAction, and each path moves
 * onto the UI thread before touching the Activity. Navigation results go back to the host through
 * the constructor callbacks, while refreshes for other screens go out as LiveEventBus events. A
 * playVideo action flows through parseLesson, which reads the page's section array, then
 * buildLesson, which turns it into a grouped PlayLesson for PlayerUtils.
 */
package com.dalbevel.ui.main

import android.app.Activity
import android.webkit.JavascriptInterface

import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.webview.JsBridge
import com.dalbevel.MainApplication
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.market.MarketAction
import com.dalbevel.market.MarketApi
import com.dalbevel.model.RecommendSection
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.model.video.SectionInfo
import com.dalbevel.ui.coursefree.horizontal_course_info.store.StoreCommonActivity
import com.dalbevel.ui.play.utils.PlayerUtils
import com.dalbevel.ui.usercenter.MyOrderActivity
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.WechatUtil

import app.util2.ClickThrottle

import org.json.JSONException
import org.json.JSONObject

import app.util2.ToastUtils

/**
 * The callbacks belong to the host: changeImmersiveState gets the immersive and appHead flags from
 * pageChange, reloadDefaultUrl is shared by goShopping, goToListen and goToOrder, finishOrder
 * serves the finishOrder action, and onGoBack serves goBack.
 */
open class StoreJsAndroidInteraction(
    val context: Activity,
    private val changeImmersiveState: (Boolean, Boolean) -> Unit,
    private val reloadDefaultUrl: () -> Unit,
    private val finishOrder: () -> Unit,
    private val onGoBack: () -> Unit
) : JsBridge(context) {

    @JavascriptInterface
    fun goBack() {
        // WebView runs JavascriptInterface methods on a background thread, so the host callback is
        // posted to the UI thread; every bridge method below makes the same hop.
        context.runOnUiThread {
            onGoBack.invoke()
        }
    }

    @JavascriptInterface
    fun goShopping() {
        context.runOnUiThread {
            reloadDefaultUrl.invoke()
        }
    }

    @JavascriptInterface
    fun goToListen() {
        context.runOnUiThread {
            reloadDefaultUrl.invoke()
            // Asks the course list and the course plan list to refresh, then posts 0 on
            // home_navigation_tab to select the first home tab.
            LiveEventBus.get<Any>("refresh_course_list").post(true)
            LiveEventBus.get<Any>("refresh_course_plan_list").post(true)
            LiveEventBus.get<Any>("home_navigation_tab").post(0)
        }
    }

    @JavascriptInterface
    fun goToOrder() {
        context.runOnUiThread {
            // The store page is reset to its default URL before the order list opens, so the
            // WebView is already back at that page when the order screen closes.
            reloadDefaultUrl.invoke()
            MyOrderActivity.start(context, "https://wap.jd100.com/pages/MyOrder/MyOrder?isApp=1", false)
        }
    }

    /**
     * Reads data.url plus two layout flags and opens StoreCommonActivity; missing flags default to
     * a shown header and no immersive bar. It runs on the UI thread because otherAction calls it
     * inside runOnUiThread.
     */
    fun openNewPage(json2: JSONObject?) {
        val data = json2?.optJSONObject("data") ?: return
        val url = data.optString("url") ?: return
        val immersive = data.optBoolean("immersiveStatusBar", false)
        val showAppHead = data.optBoolean("appHead", true)
        // Page style code: app header shown or not, combined with immersive status bar or not
        val requestCode = if (showAppHead) {
            // For example, appHead true with immersiveStatusBar false gives -1000, and both false
            // gives -1002; each of the four combinations gets its own code.
            if (immersive) -1001 else -1000
        } else {
            if (immersive) -1003 else -1002
        }
        StoreCommonActivity.start(context, url, "购课", requestCode)
    }

    override fun otherAction(action: String?, json2: JSONObject?, json: String?) {
        context.runOnUiThread {
            when (action) {
                JSON2_PAGE_CHANGE -> {
                    // immersive must be present because getBoolean is used, while appHead defaults
                    // to false here, unlike openNewPage, where it defaults to true.
                    val data = json2?.getJSONObject("data") ?: return@runOnUiThread
                    val immersive = data.getBoolean("immersive")
                    val showAppHead = data.optBoolean("appHead", false)
                    changeImmersiveState(immersive, showAppHead)
                }
                JSON2_FINISH_ORDER -> {
                    finishOrder.invoke()
                }
                JSON2_PLAY_VIDEO -> {
                    // playLesson is passed as the lambda to PlayerUtils.checkCanPlayFreeCourse,
                    // together with the message for a missing trial permission; the JSON is parsed
                    // only when that lambda runs.
                    PlayerUtils.checkCanPlayFreeCourse(context, "课程的试听权限未开通，\n请先联系老师开通权限。") {
                        playLesson(json2)
                    }
                }
                JSON2_ADD_WECHAT -> {
                    startAddWechat()
                }
                JSON2_ADD_WECHAT1 -> {
                    // The ADD_WECHAT market action is reported before the jump is tried, so it is
                    // sent even when the URL turns out to be missing.
                    MarketApi.uploadForChannel(MainApplication.getInstance(), MarketAction.ADD_WECHAT, DataStoreProperty.userAdChannel)
                    val data = json2?.optJSONObject("data")
                    try {
                        // A null data object throws here, and a missing workWechatUrl makes
                        // getString throw JSONException; both land in the catch and show the
                        // failure toast.
                        val workWechatUrl = data?.getString("workWechatUrl") ?: throw Exception()
                        WechatUtil.jumpWechat(workWechatUrl, context)
                    } catch (e: Exception) {
                        ToastUtils.showToast("添加微信失败")
                    }
                }
                JSON2_NEW_PAGE -> {
                    openNewPage(json2)
                }
            }
        }
    }

    fun startAddWechat() {
        // Ignore repeated taps within 500 ms
        if (ClickThrottle.isFastClick("com/dalbevel/ui/main/StoreJsAndroidInteractionstartAddWechat()V", 500L)) return
        val wechatInfo = DataStoreProperty.userWechatInfo
        // Returns without opening anything when the stored crmUser is empty; otherwise it goes
        // into the mini program path query along with the current userID.
        val crmUserId = wechatInfo.crmUser.takeIf {
            it.isNotEmpty()
        } ?: return
        WechatUtil.openMiniProgram(context, "YOUR_MINI_PROGRAM_ID", "pages/index/index?id=$crmUserId&uid=${UserUtils.getInstanceHolder().user.userID}")
    }

    /**
     * Returns null when data is missing, when the sections array is absent or empty, or when any
     * section lacks id, name, cover, duration or type. authType and playID come from the outer
     * data and are copied into every section.
     */
    private fun parseLesson(json: JSONObject): PlayLesson? {
        return try {
            val data = json.getJSONObject("data")
            val sections = ArrayList<RecommendSection>()
            val authType = data.optInt("authType")
            val playID = data.optString("playID")
            val subjectCode = data.optInt("subject")
            val defaultSectionId = data.optString("sectionId")
            val jsonArrayVideos = data.optJSONArray("sections") ?: return null
            val size = jsonArrayVideos.length()
            for (i in 0 until size) {
                val video = jsonArrayVideos.getJSONObject(i)
                val guid = video.getString("id")
                val sectionName = video.getString("name")
                val pic = video.getString("cover")
                val length = video.getLong("duration")
                val type = video.getInt("type")
                sections.add(RecommendSection(pic, guid, sectionName, type, length, authType, playID))
            }
            if (sections.isEmpty()) return null
            buildLesson(sections, subjectCode, defaultSectionId)
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Does nothing when the JSON is null or parseLesson rejects it, and no message is shown.
     */
    private fun playLesson(json: JSONObject?) {
        json ?: return
        val lesson = parseLesson(json) ?: return
        PlayerUtils.playLesson(context, lesson)
    }

    /**
     * Needs a non-empty list, which parseLesson checks before calling. The first section's playID
     * is used for the whole lesson; for example, playID "abc" gives subjectKey "7--2-abc".
     */
    private fun buildLesson(sections: List<RecommendSection>, subjectCode: Int, defaultSectionId: String): PlayLesson {
        val firstSection = sections[0]
        val playID = firstSection.playID
        val subjectKey = "7--2-$playID"
        val titleSections: MutableList<SectionInfo> = mutableListOf(
            SectionInfo("", "推荐视频", 0, 0, 0, 0, null, sectionGroup = null, sames = null, examples = null))
        // groupBy keeps first-appearance order. Types [1, 0, 1] give the top entry, a "-100"
        // header for type 1 with its two items, then a header for type 0 with one item, six
        // entries in all. Type 0 gets the first label and any other type gets the second.
        sections.groupBy {
            it.type
        }.forEach {
            titleSections.add(
                SectionInfo("-100", if (it.key == 0) "【本周推荐】" else "【本周必听】", 0, 0, 0, 0, null,
                    sectionGroup = null, sames = null, examples = null)
            )
            it.value.forEach { item ->
                titleSections.add(
                    SectionInfo(item.id, item.name, 0, item.duration.toInt(), null, null, null,
                        sectionGroup = null, sames = null, examples = null)
                )
            }
        }
        return PlayLesson(
            "-2",
            "-2",
            -2,
            playID,
            subjectKey,
            7,
            53,
            -1,
            playName = "推荐视频",
            subjectId = subjectCode,
            authCourseId = 0,
            sectionList = titleSections,
            startSectionId = defaultSectionId,
        )
    }

    /**
     * These are the action names matched in otherAction; JSON2_ADD_WECHAT1 maps to addWorkWechat,
     * which takes its URL from the page rather than from the stored user info.
     */
    companion object {

        private const val JSON2_FINISH_ORDER = "finishOrder"
        private const val JSON2_PLAY_VIDEO = "playVideo"
        private const val JSON2_ADD_WECHAT = "addWechat"
        private const val JSON2_ADD_WECHAT1 = "addWorkWechat"
        private const val JSON2_PAGE_CHANGE = "pageChange"
        private const val JSON2_NEW_PAGE = "newPage"

    }

}
