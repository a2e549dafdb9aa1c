/*
 * Shows a weekly recommendation list or detail page in a web view, and turns the page's
 * "playVideo" message into a playable lesson. getPageUrl chooses the address from the intent and
 * records whether the detail page is open. That decides whether Back closes the activity directly.
 * The bridge parses the section array, groups the sections by type into a list of sections with
 * header entries, and passes the result to PlayerUtils. The "dzx" extra, read in initView, changes
 * the course and classify values of that lesson.
 */
package com.dalbevel.ui.webview

import android.content.Context
import android.content.Intent
import com.zenvaro.webview.JsBridge
import com.dalbevel.base.webview.WebViewActivity
import com.dalbevel.model.RecommendSection
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.model.video.SectionInfo
import com.dalbevel.ui.play.utils.PlayerUtils
import app.util2.StatusBarUtil
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.LinkedHashMap

class WeekRecommendWebViewActivity : WebViewActivity() {

    /**
     * Set only inside getPageUrl when an id leads to the detail page.
     */
    private var recommendDetail: Boolean = false

    /**
     * Picks the course and classifyType values in buildSectionLesson.
     */
    private var dzx: Boolean = false

    /**
     * An explicit url wins over everything else. Otherwise, an empty id opens the list page, and
     * any other id opens the detail page for that id and sets recommendDetail.
     */
    override fun getPageUrl(): String {
        val id = intent.getStringExtra("id") ?: ""
        val url = intent.getStringExtra("url") ?: ""
        return when {
            url.isNotEmpty() -> {
                url
            }

            id.isEmpty() -> {
                "https://wrongbook.lesson-platform.example/recommendList"
            }

            else -> {
                recommendDetail = true
                "https://wrongbook.lesson-platform.example/recommendDetail?id=$id"
            }
        }
    }

    override fun initView() {
        // Read before the base setup runs, so the flag is in place before the page can send
        // messages.
        dzx = intent.getBooleanExtra("dzx", false)
        StatusBarUtil.setStatusBarTransparent(this)
        super.initView()
    }

    override fun onBackPressed() {
        // On the detail page, Back closes the activity without the base class's back handling.
        if (recommendDetail) {
            finishPage()
        } else {
            super.onBackPressed()
        }
    }

    private fun finishPage() {
        finish()
    }

    override fun getJavascriptBridge(): JsBridge {
        return RecommendBridge()
    }

    inner class RecommendBridge : JsBridge(this@WeekRecommendWebViewActivity) {
        override fun otherAction(type: String?, data: JSONObject?, json: String?) {
            // The base bridge handles its own actions first, and this class then adds two more.
            super.otherAction(type, data, json)
            runOnUiThread {
                when (type) {
                    "toMainAc" -> {
                        finishPage()
                    }

                    "playVideo" -> {
                        playVideo(data)
                    }
                }
            }
        }

        private fun playVideo(data: JSONObject?) {
            // A message without a body is ignored.
            if (data == null) {
                return
            }
            val lesson = buildSectionLesson(data)
            lesson?.let {
                PlayerUtils.playLesson(this@WeekRecommendWebViewActivity, it)
            }
        }

        /**
         * Uses the strict get* calls, so any missing or mistyped key, in the payload or in any
         * section, throws JSONException. In that case nothing is played. The "authType" value is
         * stored as subject, and the "subject" value becomes the level.
         */
        private fun buildSectionLesson(json: JSONObject): PlayLesson? {
            return try {
                val data = json.getJSONObject("data")
                val recommendSections = ArrayList<RecommendSection>()
                val subject = data.getInt("authType")
                val playType = data.getInt("playType")
                val playID = data.getString("playID")
                val levelCode = data.getInt("subject")
                val sectionId = data.getString("sectionId")
                val sections = data.getJSONArray("sections")
                val length = sections.length()
                for (idx in 0 until length) {
                    val obj = sections.getJSONObject(idx)
                    val id = obj.getString("id")
                    val name = obj.getString("name")
                    val cover = obj.getString("cover")
                    val duration = obj.getLong("duration")
                    val type = obj.getInt("type")
                    recommendSections.add(RecommendSection(cover, id, name, type, duration, subject, playID))
                }
                // An empty "sections" array gives null, so playVideo plays nothing.
                if (recommendSections.isEmpty()) {
                    null
                } else {
                    buildRecommendLesson(
                        recommendSections, level = levelCode, sectionId = sectionId,
                        course = if (dzx) subject else 53, classifyType = if (dzx) 11 else 7
                    )
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
        }

        /**
         * Expects a non-empty list, because the playID is taken from the first section. This is
         * guaranteed by the isEmpty check in buildSectionLesson.
         */
        private fun buildRecommendLesson(
            recommendSections: List<RecommendSection>,
            level: Int,
            sectionId: String,
            course: Int,
            classifyType: Int
        ): PlayLesson {
            val playID = recommendSections[0].playID
            // For example, classifyType 7 and playID "p1" give "7--2-p1".
            val shareId = "$classifyType--2-$playID"
            val sectionInfos = ArrayList<SectionInfo>()
            // The list always starts with one title entry that has an empty id.
            sectionInfos.add(
                SectionInfo(
                    "",
                    "推荐视频",
                    playdata_duration = 0,
                    hour = 0,
                    length = 0,
                    correctRate = 0
                )
            )
            // Group sections by type, keeping the order in which types first appear
            val map = LinkedHashMap<Int, ArrayList<RecommendSection>>()
            // Sections of types [1, 0, 1], named a, b and c, give the groups {1: [a, c], 0: [b]}.
            for (recommendSection in recommendSections) {
                val type = recommendSection.type
                var list = map[type]
                if (list == null) {
                    list = ArrayList()
                    map[type] = list
                }
                list.add(recommendSection)
            }
            for (entry in map.entries) {
                // Type 0 gets the first group label, and every other type gets the second.
                val name = if (entry.key == 0) "【本周推荐】" else "【本周必听】"
                // Each group starts with a header entry whose id is "-100", followed by its
                // sections. For the example above, the result is: title, header, a, c, header, b.
                sectionInfos.add(
                    SectionInfo(
                        "-100",
                        name,
                        playdata_duration = 0,
                        hour = 0,
                        length = 0,
                        correctRate = 0
                    )
                )
                for (section in entry.value) {
                    // The Long duration is narrowed with toInt().
                    sectionInfos.add(
                        SectionInfo(
                            section.id,
                            section.name,
                            0,
                            section.duration.toInt(),
                            null,
                            null
                        )
                    )
                }
            }
            // Placeholder ids of "-2" and -2 are used with the first section's playID. Playback
            // starts at the sectionId sent by the page.
            return PlayLesson(
                "-2",
                "-2",
                -2,
                playID,
                shareId,
                classifyType,
                course,
                -1,
                playName = "推荐视频",
                subjectId = level,
                authCourseId = 0,
                sectionList = sectionInfos,
                startSectionId = sectionId
            )
        }
    }

    companion object {
        /**
         * id and url may be null. getPageUrl treats a missing extra as empty, so with neither set
         * the list page opens.
         */
        fun start(context: Context, id: String? = null, url: String? = null, dzx: Boolean = false) {
            val intent = Intent(context, WeekRecommendWebViewActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("url", url)
            intent.putExtra("dzx", dzx)
            intent.putExtra("white", false)
            context.startActivity(intent)
        }
    }
}
