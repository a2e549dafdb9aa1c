package com.dalbevel.ui.course

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import adapter2.MultiTypeAdapter
import adapter.CourseFreeAdapter
import android.webkit.WebView
import androidx.databinding.ObservableField
import com.dalbevel.model.LessonNode
import com.dalbevel.model.SectionPreview
import com.dalbevel.model.SubjectType
import com.dalbevel.ui.advert.AddWechatCourseActivity
import com.dalbevel.ui.contact_teacher.CourseInfoAddWechatDialog
import com.dalbevel.ui.coursecustom.custom_list.CustomCourseFragment
import com.dalbevel.ui.coursecustom.custom_list.CustomCourseListFragment
import com.dalbevel.ui.coursecustom.cutom_info.CustomCourseInfoActivity
import com.dalbevel.ui.coursecustom.web.CustomLearnV4Fragment
import com.dalbevel.ui.coursefree.info.CourseInfoActivity
import com.dalbevel.ui.coursefree.info.LessonSegmentFragment
import com.dalbevel.ui.coursefree.info.CourseIntroActivity
import com.dalbevel.ui.coursefree.list.CourseFreeFragment
import com.dalbevel.ui.courseplan.list.PlanCourseLevelActivity
import com.dalbevel.ui.main.CourseFragment
import com.dalbevel.ui.main.phone.PhoneMainActivity
import com.dalbevel.ui.play.PlayerJobTest
import com.dalbevel.ui.play.phonePlayer.PhonePlayerActivity
import com.dalbevel.ui.play.utils.PlayerUtils
import com.zenvaro.webview.JsBridge
import lesson.preview.LessonPreviewFinalItemData
import com.dalbevel.model.courseplan.CoursePlanBean
import com.dalbevel.model.video.Course
import app.qrcode.QrCodeUtils
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.ui.coursefree.horizontal_course_info.HorizontalCourseInfoActivity
import com.dalbevel.ui.coursefree.info.CourseEvaluationActivity
import com.dalbevel.ui.coursefree.list.CourseActiveActivity
import com.dalbevel.ui.coursefree.scan.CourseScanActivity
import com.dalbevel.ui.coursefree.scan.CourseScanResultActivity
import com.willy.ratingbar.BaseRatingBar
import com.zenvaro.widget.StateHeadLayout
import com.dalbevel.ui.courseplan.info.apply.ApplyConfirmActivity
import com.dalbevel.ui.courseplan.info.apply.BeforeApplyActivity
import com.dalbevel.ui.courseplan.info.apply.CoursePlanApplyActivity
import com.dalbevel.ui.courseplan.info.proxyapply.ProxyApplyActivity
import com.dalbevel.ui.courseplan.info.change.ChangeClassActivity
import com.dalbevel.ui.courseplan.info.change.ChangeLevelActivity
import com.dalbevel.ui.courseplan.info.change.ChangeStudyContentActivity
import com.dalbevel.ui.courseplan.info.change.ChangePeriodTimeActivity
import com.dalbevel.ui.courseplan.info.change.MakeUpActivity
import com.dalbevel.ui.courseplan.info.exam.CoursePlanExamTestActivity
import com.dalbevel.ui.courseplan.info.ranking.CoursePlanRankingListActivity
import com.dalbevel.ui.courseplan.info.CoursePlanInfoActivity
import com.dalbevel.ui.courseplan.list.CoursePlanFragment
import com.dalbevel.ui.courseplan.list.CoursePlanViewModel
import com.dalbevel.ui.customlearn.detail.CustomLearnActivity
import com.dalbevel.ui.search.CourseSearchActivity
import com.dalbevel.ui.search.pad.PadCourseSearchActivity
import com.dalbevel.ui.usercenter.LatestListenActivity
import app.network.ApiService
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zenvaro.jd100.R
import course.nav.CourseInfoNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.FragmentActivity
import com.dalbevel.ui.coursefree.horizontal_course_info.SectionFilterTipDialog
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import kotlinx.coroutines.runBlocking
import result.RetrofitClient

/** The Course tab's and the course plans' jobs, through the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class CourseJobsTest : PlayerJobTest() {
    override val loggedIn = false

    /** The stand-in's data, as the server holds it (read to see what a request stored). */
    private fun data(): JsonObject {
        val store = backend.javaClass.getDeclaredField("store").apply { isAccessible = true }.get(backend)
        return store.javaClass.getDeclaredField("root").apply { isAccessible = true }.get(store) as JsonObject
    }

    private fun list(name: String): JsonArray = data().getAsJsonArray(name) ?: JsonArray().also { data().add(name, it) }

    private fun plan(): JsonObject = list("coursePlans").map { it.asJsonObject }.first { it["reservationId"].asInt == 9001 }

    /** Every text the view shows (its own and its children's). */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The texts of every row of the list, scrolled through from the top. */
    private fun rows(list: RecyclerView): Set<String> {
        val out = LinkedHashSet<String>()
        for (i in 0 until (list.adapter?.itemCount ?: 0)) {
            showRow(list, i)
            out.addAll(texts(list).filter { it.isNotBlank() })
        }
        return out
    }

    /** Scrolls the list to its [i]-th row and lays it out; the row's view. */
    private fun showRow(list: RecyclerView, i: Int): View? {
        // A list its screen squeezes to nothing is given a phone's width and a row's height to show its rows in.
        val width = list.width.takeIf { it > 0 } ?: 1080
        val height = list.height.takeIf { it > 0 } ?: 300
        list.scrollToPosition(i)
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        list.layout(list.left, list.top, list.left + width, list.top + height)
        return list.findViewHolderForAdapterPosition(i)?.itemView
    }

    /** The innermost view under [view] that shows this text and takes taps. */
    private fun tappable(view: View, text: String): View? {
        if (view is ViewGroup) {
            (0 until view.childCount).firstNotNullOfOrNull { tappable(view.getChildAt(it), text) }?.let { return it }
        }
        return view.takeIf { it.hasOnClickListeners() && texts(it).any { t -> t.contains(text) } }
    }

    /** Taps what shows this text in the list, scrolled through from the top until it shows. */
    private fun tapText(list: RecyclerView, text: String) {
        val target = (0 until (list.adapter?.itemCount ?: 0)).firstNotNullOfOrNull { showRow(list, it); tappable(list, text) }
        tap(target ?: error("no $text in ${rows(list)}"))
    }

    /** The player a tap started, once it loaded and plays its section. */
    private fun player(from: Activity): PhonePlayerActivity = follow(from, PhonePlayerActivity::class.java).get().also { idle(100) }

    /** Lets a tap start a player (PlayerUtils drops a second start within a second of the first). */
    private fun playerMayStart() =
        PlayerUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -10_000L)

    /** A touch on the n-th star of a rating bar (of 5). */
    private fun touchStar(bar: BaseRatingBar, n: Int) {
        val x = bar.width * (n - 0.5f) / 5
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1f, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, 1f, 0))
    }

    /** The row of the list that shows this text. */
    private fun row(list: RecyclerView, text: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { r -> texts(r).any { it.contains(text) } }
            ?: error("no row with $text in ${texts(list)}")

    /** The screen the callers below start from. */
    private val host: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    /** The activity the host started last, opened as the program would, once its requests and frames ran. */
    private fun <A : Activity> followHost(type: Class<A>): A = follow(host, type).get().also { settle() }

    /** Requests finish and the frames they ask for are drawn. */
    private fun settle() {
        idle()
        later(100)
        idle()
    }

    /** The logged-in main screen's course tab, on the page whose tab a finger touches by its title. */
    private fun courseTab(title: String): Pair<PhoneMainActivity, CourseFragment> {
        logIn()
        val main = open(PhoneMainActivity::class.java, Intent(app, PhoneMainActivity::class.java)).get()
        settle()
        val course = main.supportFragmentManager.fragments.filterIsInstance<CourseFragment>().single()
        touch(tappable(course.requireView(), title) ?: error("no tab in ${texts(course.requireView())}"))
        settle()
        return main to course
    }

    private fun shown(view: View, text: String) = texts(view).let { assertTrue("$text not in $it", it.any { t -> t.contains(text) }) }

    /** The user's plan as the course-plan list holds it (what its rows hand to the plan screens). */
    private fun listedPlan(): CoursePlanBean {
        val model = CoursePlanViewModel()
        model.reload()
        // The list loads on IO threads, which take longer while the machine is busy.
        repeat(10) { if (model.courseListLiveData.value == null) idle() }
        return model.courseListLiveData.value!!.data!!.first { it.reservationId == 9001 }
    }

    @Test
    fun courseRowOpensTheCoursePageWithItsLessons() {
        data().getAsJsonObject("configs").getAsJsonObject("commonConfig").getAsJsonObject("styles").addProperty("detailStyle", 1)
        logIn()
        CourseInfoNavigator.navigate(host, Course("M7A"))
        val page = followHost(HorizontalCourseInfoActivity::class.java)
        settle()
        val lessons = rows(page.findViewById(R.id.expand_list))
        assertTrue("$lessons", lessons.containsAll(listOf("第一章 有理数", "正数和负数", "有理数的加法")))
        val previews = page.findViewById<RecyclerView>(R.id.detail_list)
        rows(previews).let { assertTrue("$it", listOf("认识负数", "数轴").all { s -> it.any { t -> t.endsWith(s) } }) }
        touchText(previews, "数轴")
        // The trial check (canListenSSX) refuses the test account: play begins at the call its success runs.
        @Suppress("UNCHECKED_CAST")
        val section = (HorizontalCourseInfoActivity::class.java.getDeclaredField("pendingSection").apply { isAccessible = true }
            .get(page) as ObservableField<SectionPreview?>).get()!!
        val node = (HorizontalCourseInfoActivity::class.java.getDeclaredField("previewAdapter").apply { isAccessible = true }
            .get(page) as MultiTypeAdapter).data.filterIsInstance<LessonPreviewFinalItemData>().map { it.lessonNode }
            .first { n -> n.lessonPreview?.sections?.any { it.id == section.id } == true }
        // The refusal offers the teacher's WeChat and shows its way out.
        val refusal = ShadowDialog.getLatestDialog() as CourseInfoAddWechatDialog
        touch(refusal.findViewById(R.id.close_iv))
        assertFalse(refusal.isShowing)
        playerMayStart()
        HorizontalCourseInfoActivity::class.java.getDeclaredMethod("startPlay", SectionPreview::class.java, LessonNode::class.java)
            .apply { isAccessible = true }.invoke(page, section, node)
        val player = player(page)
        assertEquals("7112", player.viewModel.section.sectionId)
        assertEquals(videoAddress("M7A/1-2.etvx"), playingAddress())
    }

    /** The texts the list's rows show as selected (the current lesson, the label in force), scrolled through from the top. */
    private fun marked(list: RecyclerView): Set<String> {
        val out = LinkedHashSet<String>()
        fun walk(v: View) {
            if (v is TextView && v.isSelected && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        for (i in 0 until (list.adapter?.itemCount ?: 0)) {
            showRow(list, i)
            walk(list)
        }
        return out
    }

    /** The course's label chips, "重点" naming the lesson "有理数的加法", as its catalog serves them. */
    private fun labelM7A() {
        val course = list("courses").map { it.asJsonObject }.first { it["courseCode"].asString == "M7A" }
        course.add("labels", JsonParser.parseString("""[{"id": 7, "name": "重点"}]"""))
        course.getAsJsonArray("lessons").map { it.asJsonObject }.first { it["lessonName"].asString == "有理数的加法" }
            .add("label", JsonParser.parseString("""[{"id": 7, "name": "重点"}]"""))
    }

    @Test
    fun coursePageMarksTheCurrentLessonAndItsLabel() {
        data().getAsJsonObject("configs").getAsJsonObject("commonConfig").getAsJsonObject("styles").addProperty("detailStyle", 1)
        labelM7A()
        logIn()
        CourseInfoNavigator.navigate(host, Course("M7A"))
        val page = followHost(HorizontalCourseInfoActivity::class.java)
        settle()
        val lessons = page.findViewById<RecyclerView>(R.id.expand_list)
        val previews = page.findViewById<RecyclerView>(R.id.detail_list)
        // The preview rows name their lessons; the catalog and the preview mark the same, current, lesson.
        assertTrue(rows(previews).containsAll(listOf("正数和负数", "有理数的加法")))
        val current = marked(lessons)
        assertEquals(1, current.size)
        assertEquals(current, marked(previews))
        val other = listOf("正数和负数", "有理数的加法").first { it !in current }
        touchText(lessons, other)
        settle()
        assertEquals(setOf(other), marked(lessons))
        assertEquals(setOf(other), marked(previews))
        // The label chips show their names and mark the one in force.
        val chips = page.findViewById<RecyclerView>(R.id.result_list)
        assertEquals(setOf("全部", "重点"), rows(chips))
        assertEquals(setOf("全部"), marked(chips))
        touchText(chips, "重点")
        settle()
        assertEquals(setOf("重点"), marked(chips))
        assertEquals(setOf("有理数的加法"), marked(previews))
    }

    /** What [read] finds on each section card of the preview rows, by section name. */
    private fun <T> cards(list: RecyclerView, read: (View) -> T): Map<String, T> {
        val out = LinkedHashMap<String, T>()
        fun walk(v: View) {
            val title = v.findViewById<TextView>(R.id.title_label)
            if (title?.parent == v) out[title.text.toString().substringAfterLast(' ')] = read(v)
            else if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        for (i in 0 until (list.adapter?.itemCount ?: 0)) walk(showRow(list, i) ?: continue)
        return out
    }

    /** The texts a card shows on its label lines (an empty one too). */
    private fun labelLines(card: View): List<String> {
        fun shownIn(v: View): List<String> = when {
            v.visibility != View.VISIBLE -> emptyList()
            v is TextView -> listOf(v.text.toString().trim())
            v is ViewGroup -> (0 until v.childCount).flatMap { shownIn(v.getChildAt(it)) }
            else -> emptyList()
        }
        return shownIn(card.findViewById(R.id.layout_one)) + shownIn(card.findViewById(R.id.layout_two))
    }

    @Test
    fun coursePageCardsShowTheirLabelsAndRowsTheirTimeAndProgress() {
        data().getAsJsonObject("configs").getAsJsonObject("commonConfig").getAsJsonObject("styles").addProperty("detailStyle", 1)
        // The user heard one of the two sections of "正数和负数" (as the player reports it).
        list("listenRecords").add(JsonParser.parseString("""{"userID": 10001, "section": "7111", "playID": "L-M7A-1"}"""))
        logIn()
        CourseInfoNavigator.navigate(host, Course("M7A"))
        val maths = followHost(HorizontalCourseInfoActivity::class.java)
        settle()
        val previews = maths.findViewById<RecyclerView>(R.id.detail_list)
        // A label with its count and its free tag, a label with its VIP tag, and no line for a section without labels.
        assertEquals(mapOf("认识负数" to listOf("例题", "免费"), "数轴" to listOf("拓展", "VIP"), "加法法则" to emptyList()),
            cards(previews, ::labelLines))
        assertTrue(rows(previews).containsAll(listOf("15分钟  已学50%", "13分钟  已学0%")))
        // The tapped card is marked, and the current lesson stays marked.
        val current = marked(previews)
        touchText(previews, "数轴")
        settle()
        assertEquals(setOf("数轴"), cards(previews) { it.findViewById<View>(R.id.card).isSelected }.filterValues { it }.keys)
        assertEquals(current, marked(previews))
        // The English course's card shows its two labels on one line (no tag applies).
        CourseInfoNavigator.navigate(host, Course("E7A"))
        val english = followHost(HorizontalCourseInfoActivity::class.java)
        settle()
        assertEquals(mapOf("Words" to listOf("单词", "听力")), cards(english.findViewById(R.id.detail_list), ::labelLines))
        assertTrue(rows(english.findViewById(R.id.detail_list)).contains("14分钟  已学0%"))
    }

    @Test
    fun freeCoursePageListsItsLessonsUnderTheirLabels() {
        val course = list("courses").map { it.asJsonObject }.first { it["courseCode"].asString == "C7G" }
        course.add("labels", JsonParser.parseString("""[{"id": 7, "name": "重点"}]"""))
        course.add("hotSpotList", JsonParser.parseString(
            """[{"hotspotName": "中心句", "totalTime": 300000, "questionNum": 3, "knowledgePointNum": 2, "lessonId": "L-C7G-1"}]"""))
        // The user has received the free course of the grade.
        list("users").map { it.asJsonObject }.first { it["userID"].asInt == 10001 }.getAsJsonArray("courses")
            .add(JsonParser.parseString("""{"authCourseId": 503, "courseCode": "C7G", "closeTime": "2030-08-31 23:59:59", "isGive": true}"""))
        logIn()
        // The free course opens on the lesson list page (CourseInfoActivity), as the wechat page hands it over.
        AddWechatCourseActivity.start(host, null)
        val wechat = followHost(AddWechatCourseActivity::class.java)
        (shadowOf(wechat.findViewById<WebView>(R.id.webView)).getJavascriptInterface("android") as JsBridge)
            .goApp("""{"action":"giveUpCourse","data":{"text":"course_list","id":1008}}""")
        settle()
        val page = follow(wechat, CourseInfoActivity::class.java).get().also { settle() }
        val fragment = page.supportFragmentManager.fragments.filterIsInstance<LessonSegmentFragment>().single().requireView()
        // The label chips show their names and mark the one in force; a tap moves the mark.
        val chips = fragment.findViewById<RecyclerView>(R.id.recycler_view2)
        repeat(10) { if (chips.adapter == null) settle() } // The chips come with the lesson list's answer.
        assertEquals(setOf("全部", "必考点", "重点"), rows(chips))
        assertEquals(setOf("全部"), marked(chips))
        rows(fragment.findViewById<RecyclerView>(R.id.recycler_view3)).let { assertTrue("$it", it.any { t -> t.endsWith("抓住文章中心") }) }
        tapText(chips, "重点")
        settle()
        assertEquals(setOf("重点"), marked(chips))
        // The exam points' chip lists them by name.
        tapText(chips, "必考点")
        settle()
        assertEquals(setOf("必考点"), marked(chips))
        val points = fragment.findViewById<RecyclerView>(R.id.recycler_view)
        rows(points) // Its rows bind in the frame after they are laid out.
        settle()
        assertTrue(rows(points).contains("中心句"))
    }

    @Test
    fun aLabelsLessonsAcrossCoursesShowAndARowPlays() {
        // The stand-in has no free course left to give at log-in: the grade's free course (C7G) stays one to buy.
        data().getAsJsonObject("configs").getAsJsonObject("giftCourse").addProperty("totalNum", 0)
        logIn()
        // The course page as the level picker opens it (提高, 按专题听) with the levels the course serves; the
        // course as its list row holds it.
        val levels = list("courses").map { it.asJsonObject }.first { it["courseCode"].asString == "M7A" }.getAsJsonArray("levels")
            .map { com.google.gson.Gson().fromJson(it, com.dalbevel.model.Level::class.java) }
        CourseInfoActivity.start(host, Course(termCourseCode = "M7A", authCourseId = 501, courseName = "七年级数学（上）",
            closeDate = "2030-08-31 23:59:59", grade = "初一"), com.dalbevel.model.LevelListenInfo(levels[1], 2, levels))
        val page = followHost(CourseInfoActivity::class.java)
        // The label chip 重点 offers the label's lessons in all courses; the dialog names it.
        val chips = page.supportFragmentManager.fragments.filterIsInstance<LessonSegmentFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.recycler_view2)
        repeat(10) { if (chips.adapter == null) settle() }
        tapText(chips, "重点")
        settle()
        tap(page, R.id.action_text)
        settle()
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        shown(dialog, "初中所有“重点”章节")
        fun tab(activated: Boolean): RecyclerView = page.supportFragmentManager.fragments
            .filterIsInstance<com.dalbevel.ui.coursefree.info.cross_course.CrossCourseFragment>()
            .single { it.hasAuth == activated }.requireView().findViewById(R.id.expandable_list)
        // 已激活章节: the user's courses, each a header that opens to its lessons of the label.
        val mine = tab(true)
        assertEquals(setOf("七年级数学（上）", "七年级英语（上）"), rows(mine))
        listOf("七年级数学（上）", "七年级英语（上）").forEach { tapText(mine, it) }
        rows(mine) // Its rows bind in the frame after they are laid out.
        settle()
        assertEquals(setOf("七年级数学（上）", "有理数的加法", "七年级英语（上）", "Unit 1 My name's Gina"), rows(mine))
        // A lesson's row plays it.
        playerMayStart()
        tapText(mine, "有理数的加法")
        val player = player(page)
        assertEquals("7121", player.viewModel.section.sectionId)
        assertEquals(videoAddress("M7A/2-1.etvx"), playingAddress())
        // 未激活章节: the grade's courses the user has not bought, with their lessons of the label.
        tap(tappable(dialog, "未激活章节") ?: error("no tab in ${texts(dialog)}"))
        settle()
        val others = tab(false)
        tapText(others, "七年级语文阅读（赠）")
        rows(others)
        settle()
        assertEquals(setOf("七年级语文阅读（赠）", "抓住文章中心"), rows(others))
    }

    @Test
    fun courseRowsShowTheirPublishState() {
        val subject = loggedInSubjectPage()
        // Published (1), bought (authType 1), for a user in 北京: the row's tag names the province, not 发布中.
        assertTrue(rows(subject.requireView().findViewById(R.id.second_list)).contains("北京专用七年级数学（上）"))
    }

    @Test
    fun aLaterCoursePageThatFailsIsAskedForAgainFromItsFooter() {
        // 20 more maths courses: the subject's list comes in two pages of 20.
        val owned = list("users").map { it.asJsonObject }.first { it["userID"].asInt == 10001 }.getAsJsonArray("courses")
        repeat(20) { owned.add(JsonParser.parseString("""{"authCourseId": ${601 + it}, "courseCode": "M7A", "closeTime": "2030-08-31 23:59:59"}""")) }
        // The network drops once, as the second page is asked for.
        var dropped = false
        RetrofitClient.addInterceptor { chain ->
            if (!dropped && chain.request().url.queryParameter("pageNum") == "2") { dropped = true; throw java.io.IOException("network down") }
            chain.proceed(chain.request())
        }
        val subject = loggedInSubjectPage()
        val list = subject.requireView().findViewById<RecyclerView>(R.id.second_list)
        val adapter = list.adapter as CourseFreeAdapter
        val footer = checkNotNull(showRow(list, adapter.itemCount - 1))
        assertTrue(dropped)
        assertEquals(View.VISIBLE, footer.findViewById<View>(R.id.load_more_load_fail_view).visibility)
        // The footer's tap asks again and brings the second page.
        tap(footer)
        assertEquals(21, adapter.data.size)
    }

    /** The course tab's first subject page, as a logged-in user's main screen opens it. */
    private fun loggedInSubjectPage(): androidx.fragment.app.Fragment {
        logIn()
        val main = open(PhoneMainActivity::class.java, Intent(app, PhoneMainActivity::class.java)).get()
        val free = main.supportFragmentManager.fragments.filterIsInstance<CourseFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<CourseFreeFragment>().single()
        val pager = free.requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.pager)
        return checkNotNull(free.childFragmentManager.findFragmentByTag("f${pager.currentItem}")) { "no subject page" }
    }

    /** The row of the list (scrolled to) that shows this text. */
    private fun shownRow(list: RecyclerView, text: String): View =
        (0 until (list.adapter?.itemCount ?: 0)).firstNotNullOfOrNull { i -> showRow(list, i)?.takeIf { texts(it).contains(text) } }
            ?: error("no $text in ${rows(list)}")

    @Test
    fun courseListShowsItsRowsPinnedCardSubjectTabsAndFilterOptions() {
        logIn()
        val main = open(PhoneMainActivity::class.java, Intent(app, PhoneMainActivity::class.java)).get()
        val free = main.supportFragmentManager.fragments.filterIsInstance<CourseFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<CourseFreeFragment>().single()
        val view = free.requireView()
        val pager = view.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.pager)
        val subject = checkNotNull(free.childFragmentManager.findFragmentByTag("f${pager.currentItem}")) { "no subject page" }
        // The row shows its name and its study year (2025).
        val courses = rows(subject.requireView().findViewById(R.id.second_list))
        assertTrue("$courses", courses.containsAll(listOf("北京专用七年级数学（上）", "25-26学年")))
        // The pinned course's card shows its subject's picture.
        val card = checkNotNull(showRow(view.findViewById(R.id.recycler_list), 0)) { "no pinned card" }
        assertEquals(SubjectType.SUBJECT_MATH.drawableRes, shadowOf(card.findViewById<ImageView>(R.id.cover_image).drawable).createdFromResId)
        // Only the shown subject's tab is marked.
        val tabs = view.findViewById<RecyclerView>(R.id.recycler_top)
        val marked = (0 until tabs.adapter!!.itemCount).map { showRow(tabs, it)!!.findViewById<View>(R.id.image_view).isSelected }
        assertEquals(marked.indices.map { it == pager.currentItem }, marked)
        // The filter dialog names its groups and options; a tapped option is marked, the one it replaces no longer.
        showFree(main)
        touch(view.findViewById(R.id.filter_btn_ll))
        val filters = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycler_view)
        val options = rows(filters)
        assertTrue("$options", options.containsAll(listOf("年级", "初一", "学年", "2025-2026", "课程", "全部", "已购")))
        tapText(filters, "全部")
        tapText(filters, "已购")
        assertTrue(shownRow(filters, "已购").findViewById<View>(R.id.name_text).isSelected)
        assertFalse(shownRow(filters, "全部").findViewById<View>(R.id.name_text).isSelected)
    }

    @Test
    fun coursePageShowsItsProvinceTagAndItsIntroItsTeachers() {
        logIn()
        // The user's bought course (authCourseId 501), as the course lists hand it on.
        CourseInfoActivity.start(host, Course(termCourseCode = "M7A", authCourseId = 501, courseName = "七年级数学（上）", closeDate = "2030-08-31 23:59:59"), null)
        val page = followHost(CourseInfoActivity::class.java)
        // A course bought for the user's province is tagged with it.
        assertEquals("北京专用", page.findViewById<TextView>(R.id.hint_text).text.toString())
        tap(page, R.id.state_head_layout_right_image_2)
        val intro = follow(page, CourseIntroActivity::class.java).get()
        texts(intro.window.decorView).let { assertTrue("$it", it.containsAll(listOf("王老师", "数学教研组"))) }
    }

    @Test
    fun courseWithoutCloseDateStillOffersItsLevels() {
        logIn()
        val levels = list("courses").map { it.asJsonObject }.first { it["courseCode"].asString == "M7A" }.getAsJsonArray("levels")
            .map { com.google.gson.Gson().fromJson(it, com.dalbevel.model.Level::class.java) }
        // A course the lists hand on without a close date.
        CourseInfoActivity.start(host, Course(termCourseCode = "M7A", authCourseId = 501, courseName = "七年级数学（上）"),
            com.dalbevel.model.LevelListenInfo(levels[1], 2, levels))
        val page = followHost(CourseInfoActivity::class.java)
        tap(page, R.id.switch_level_btn)
        assertTrue(ShadowDialog.getLatestDialog() is com.dalbevel.ui.coursefree.list.CourseLevelDialog)
    }

    @Test
    fun freeCourseIsOfferedForTheUsersGrade() {
        logIn()
        AddWechatCourseActivity.start(host, null)
        val page = followHost(AddWechatCourseActivity::class.java)
        // The page's button to go on without the teacher: the app asks for the free course of the user's grade (02-2025).
        (shadowOf(page.findViewById<WebView>(R.id.webView)).getJavascriptInterface("android") as JsBridge)
            .goApp("""{"action":"giveUpCourse","data":{"text":"course_list","id":1008}}""")
        settle()
        val next = checkNotNull(shadowOf(page).nextStartedActivity) { "nothing started; toast ${ShadowToast.getTextOfLatestToast()}" }
        assertEquals(CourseInfoActivity::class.java.name, next.component?.className)
        assertEquals("C7G", next.getParcelableExtra<Course>("course")?.courseCode)
    }

    @Test
    fun searchesShowTheBackendsResultsAndAnEmptyOneAsksForText() {
        logIn()
        val phone = open(CourseSearchActivity::class.java, CourseSearchActivity.createIntent(app, "", "")).get()
        phone.findViewById<EditText>(R.id.search_input).setText("有理数的加法")
        tap(phone, R.id.search_btn)
        settle()
        shown(phone.findViewById(R.id.result_list), "有理数的加法")
        // The filter panel names the results' subjects and grades.
        tap(phone, R.id.filter_ll)
        rows(phone.findViewById<View>(R.id.filter_view).findViewById(R.id.recycler_view)).let { assertTrue("$it", it.containsAll(listOf("科目", "数学", "年级", "初一"))) }
        phone.findViewById<EditText>(R.id.search_input).setText("数轴")
        tap(phone, R.id.search_btn)
        settle()
        shown(phone.findViewById(R.id.result_list), "七年级数学（上）")
        assertTrue(texts(phone.findViewById(R.id.result_list)).none { it.contains("有理数的加法") })
        phone.findViewById<EditText>(R.id.search_input).setText("")
        tap(phone, R.id.search_btn)
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast())

        val pad = open(PadCourseSearchActivity::class.java, Intent(app, PadCourseSearchActivity::class.java)).get()
        pad.findViewById<EditText>(R.id.search_input).setText("Unit 1")
        tap(pad, R.id.search_btn)
        settle()
        shown(pad.findViewById(R.id.result_list), "Unit 1")
    }

    @Test
    fun scannedCourseCodeOpensTheScanResultWithTheCourse() {
        logIn()
        host.startActivity(Intent(host, CourseScanActivity::class.java))
        val scan = followHost(CourseScanActivity::class.java)
        val image = QrCodeUtils.encodeText("https://school.example/course/JD-M7A-0101", 400)
        scan.onDecodeResult(QrCodeUtils.decodeBitmap(image), null, 1f)
        val code = shadowOf(scan).resultIntent.getStringExtra("code")
        assertTrue(scan.isFinishing)
        CourseScanResultActivity.start(host, code)
        val result = followHost(CourseScanResultActivity::class.java)
        shown(result.window.decorView, "第一章 有理数")
        // A scanned code can't be edited; select-all checks every section and shows checked.
        assertFalse(result.findViewById<View>(R.id.search_input).isEnabled)
        val before = result.findViewById<View>(R.id.bottom_check_iv).isSelected
        tap(result, R.id.bottom_check_tv)
        assertEquals(listOf(!before, !before), listOf(R.id.bottom_check_iv, R.id.bottom_check_tv).map { result.findViewById<View>(it).isSelected })
    }

    @Test
    fun activationPageOpens() {
        logIn()
        CourseActiveActivity.start(host, "https://wap.course.example/pages/ActivateCourse/NewActivate/Activate?courseCode=M7A", "课程激活")
        val page = followHost(CourseActiveActivity::class.java)
        assertTrue(!page.isFinishing)
        shown(page.window.decorView, "课程激活")
    }

    @Test
    fun submittedCourseEvaluationIsStored() {
        logIn()
        CourseEvaluationActivity.start(host, PlayLesson("S-M7A", "R-M7A", 71, "L-M7A-1", "", 1, 1, 1, playName = "正数和负数", subjectId = 2, authCourseId = 501))
        val page = followHost(CourseEvaluationActivity::class.java)
        touchStar(page.findViewById(R.id.evaluation_course_attractive_rb), 5)
        touchStar(page.findViewById(R.id.evaluation_course_effect_rb), 4)
        page.findViewById<EditText>(R.id.evaluation_course_et).setText("讲得很清楚，例题也很有代表性")
        tap((page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as StateHeadLayout).rightTv)
        settle()
        val comment = list("courseComments").last().asJsonObject
        assertEquals("L-M7A-1", comment["lessonguid"].asString)
        assertEquals("讲得很清楚，例题也很有代表性", comment["content"].asString)
        assertTrue(page.isFinishing)
    }

    @Test
    fun latestListenShowsTheBackendsRecords() {
        logIn()
        list("listenRecords").add(JsonParser.parseString(
            """{"id": 1, "userID": 10001, "playID": "L-M7A-2", "section": "S-M7A-2-1", "duration": 390, "levelID": 1, "startTime": 1760000000000}"""))
        val screen = open(LatestListenActivity::class.java, Intent(app, LatestListenActivity::class.java)).get()
        settle()
        shown(screen.findViewById(R.id.recyclerView), "有理数的加法")
    }

    @Test
    fun planRowOpensItsDetail() {
        val (screen, course) = courseTab("计划学")
        val plans = course.childFragmentManager.fragments.filterIsInstance<CoursePlanFragment>().single().requireView()
        touch(row(plans.findViewById(R.id.recyclerView), "七年级数学"))
        val detail = follow(screen, CoursePlanInfoActivity::class.java).get()
        settle()
        shown(detail.window.decorView, "已完成：1/3次")
        // A joined plan offers its exams and its ranking.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(R.id.exam_test_tv, R.id.ranking_tv).map { detail.findViewById<View>(it).visibility })
        val trainings = rows(detail.findViewById(R.id.recycler_items))
        assertTrue("$trainings of ${detail.findViewById<RecyclerView>(R.id.recycler_items).adapter?.itemCount}", trainings.any { it.contains("有理数的加法") })
        // A training plays its sections (playId its trainingId).
        playerMayStart()
        touchText(detail.findViewById(R.id.recycler_items), "正数和负数")
        val player = player(detail)
        assertEquals("7111", player.viewModel.section.sectionId)
        assertEquals(videoAddress("M7A/1-1.etvx"), playingAddress())
    }

    @Test
    fun undoingAGiveUpLeavesNoGiveUpPromptBehind() {
        plan().addProperty("marked", true)
        val (_, course) = courseTab("计划学")
        fun dialogs(text: String) = ShadowDialog.getShownDialogs().filter { it.isShowing && texts(it.window!!.decorView).any { t -> t.contains(text) } }
        // The plan marked for giving up is put to the user: 撤销放弃, then 确认 in the second check.
        touch(dialogs("申请放弃 【七年级数学秋季计划】").single().findViewById(R.id.dialog_negative))
        touch(dialogs("撤销后").single().findViewById(R.id.dialog_negative))
        settle()
        assertFalse(plan()["marked"].asBoolean)
        assertEquals(emptyList<Any>(), dialogs("申请放弃"))
    }

    @Test
    fun applyPicksALevelThatTheBackendStores() {
        logIn()
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        screen.supportFragmentManager.beginTransaction().add(android.R.id.content, CoursePlanFragment()).commitNow()
        settle()
        // A plan's row among those not joined yet (未参加) opens the level picker with the plan's levels;
        // a level's row shows its target score (校本 60-80, 联盟 80-100, 精英 100+) and opens the plan's page.
        fun pageOf(plan: String, level: String): CustomCourseInfoActivity {
            val plans = screen.findViewById<RecyclerView>(R.id.recyclerView)
            var joined = true
            val notJoined = (0 until plans.adapter!!.itemCount).firstNotNullOf { i ->
                showRow(plans, i)?.takeIf { r ->
                    if (texts(r).any { it.contains("未参加") }) joined = false
                    !joined && texts(r).any { it.contains(plan) }
                }
            }
            tap(notJoined)
            val picker = follow(screen, PlanCourseLevelActivity::class.java).get()
            settle()
            val levels = picker.findViewById<RecyclerView>(R.id.recycler_list)
            // A level's row also shows what the level is; the tapped one is checked.
            assertEquals(listOf("目标：60-80", "课本同步，夯实基础", "目标：80-100", "同步提高", "目标：100+", "拓展拔高"), rows(levels).toList())
            touchText(levels, level)
            assertTrue(row(levels, level).isSelected)
            touch(picker, R.id.text_footer)
            return follow(picker, CustomCourseInfoActivity::class.java).get().also { settle() }
        }
        val info = pageOf("七年级数学", "目标：80-100")
        shown(info.window.decorView, "当前安排：每周六")
        // A plan not joined yet has no exams and no ranking to offer.
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.exam_test_tv, R.id.ranking_tv).map { info.findViewById<View>(it).visibility })
        // Apply starts with the plan the plan's page holds (its menu opens it once the sale and questionnaire checks pass).
        CoursePlanApplyActivity.launch(info, info.intent.getParcelableExtra("coursePlanBean")!!)
        val apply = follow(info, CoursePlanApplyActivity::class.java).get()
        settle()
        // The season it shows opens the season picker, whose row reads that season, checked.
        touchText(apply.findViewById(R.id.select_recycler_view), "秋季（上学期）")
        val seasons = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.list_view)
        val season = checkNotNull(showRow(seasons, 0)).findViewById<TextView>(R.id.label)
        assertEquals("秋季（上学期） true", "${season.text} ${season.isSelected}")
        ShadowDialog.getLatestDialog().dismiss()
        touch(row(apply.findViewById(R.id.select_recycler_view), "七年级"))
        settle()
        touch(apply, R.id.confirm_btn)
        settle()
        assertEquals("B", list("customRequests").last().asJsonObject["level"].asString)

        // A fixed-time plan (语文): 立即报名 asks for grade, group, edition, progress and period, then a first class.
        list("users").map { it.asJsonObject }.first { it["userID"].asInt == 10001 }.addProperty("surveyDone", true)
        val fixed = pageOf("七年级语文", "目标：100+")
        touch(fixed, R.id.apply_right_now_tv)
        val fixedApply = follow(fixed, CoursePlanApplyActivity::class.java).get().also { settle() }
        val choices = fixedApply.findViewById<RecyclerView>(R.id.select_recycler_view)
        for (choice in listOf("七年级", "人教版", "第一单元", "每周六 09:00~10:30")) {
            touchText(choices, choice)
            settle()
        }
        touch(fixedApply, R.id.confirm_btn)
        val confirm = follow(fixedApply, ApplyConfirmActivity::class.java).get().also { settle() }
        shown(confirm.findViewById(R.id.label1), "学习时段：【秋】每周六 09:00~10:30")
        shown(confirm.findViewById(R.id.first_begin_select_time_tv), "2099-01-03")
        // The first date opens its picker, laid out with the dates the plan offers.
        touch(confirm, R.id.first_begin_select_time_tv)
        shown(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view), "2099-01-10")
        ShadowDialog.getLatestDialog().dismiss()
        touch(confirm, R.id.confirm_btn)
        settle()
        shown(confirm.window.decorView, "恭喜你规划成功")
        val joined = list("coursePlans").map { it.asJsonObject }.last()
        assertEquals(listOf(303, 401), listOf(joined["saleId"].asInt, joined["textbookId"].asInt))
        assertEquals("C", joined["levelKey"].asString)
        assertEquals(listOf("2099-01-03", "2099-01-10"), joined.getAsJsonArray("trainings").map { it.asJsonObject["startDay"].asString })
        // The refreshed list holds the joined plan among those joined (已参加); its row opens its plan page.
        settle()
        val plans = screen.findViewById<RecyclerView>(R.id.recyclerView)
        tap((0 until plans.adapter!!.itemCount).asSequence().map { showRow(plans, it) }
            .takeWhile { r -> r == null || texts(r).none { it.contains("未参加") } }.first { r -> r != null && texts(r).any { it.contains("七年级语文") } }!!)
        assertEquals(joined["reservationId"].asInt, follow(screen, CoursePlanInfoActivity::class.java).get().intent.getParcelableExtra<CoursePlanBean>("coursePlanBean")!!.reservationId)
    }

    @Test
    fun planExamsAndRankingShowTheBackendsData() {
        logIn()
        list("papers").add(JsonParser.parseString(
            """{"userID": 10001, "trainingId": 7001, "paperId": "P7001-10001", "finished": true, "score": 90, "allNum": 10, "finishNum": 10}"""))
        list("papers").add(JsonParser.parseString("""{"userID": 10001, "trainingId": 7002, "paperId": "P7002-10001", "finished": false}"""))
        val plan = listedPlan()
        CoursePlanExamTestActivity.start(host, plan.reservationId!!)
        val exams = followHost(CoursePlanExamTestActivity::class.java)
        val papers = exams.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(2, papers.childCount - 1)
        assertEquals(1, texts(papers).count { it == "未完成" })

        CoursePlanRankingListActivity.start(host, plan)
        val ranking = followHost(CoursePlanRankingListActivity::class.java)
        assertEquals("1 名", ranking.findViewById<TextView>(R.id.sub_text).text.toString())
        shown(ranking.findViewById(R.id.recycler_view), "林晓")
    }

    @Test
    fun changesOfClassLevelAndPeriodReachTheBackend() {
        logIn()
        val plan = listedPlan()
        ChangeClassActivity.start(host, plan, 7002)
        val change = followHost(ChangeClassActivity::class.java)
        touch(row(change.findViewById(R.id.recycler_view), "北师大版"))
        touch(change, R.id.confirm_btn)
        settle()
        assertEquals("北师大版", plan()["edition"].asString)
        shown(change.window.decorView, "已调整为北师大版")
        // 调难度 sends the plan's edition with the level picked: the answer names the level.
        ChangeLevelActivity.start(host, listedPlan(), 7002)
        val level = followHost(ChangeLevelActivity::class.java)
        touchText(level.findViewById(R.id.recycler_view), "目标：100+")
        touch(level, R.id.confirm_btn)
        settle()
        assertEquals("C", plan()["levelKey"].asString)
        shown(level.window.decorView, "调难度成功")
        shown(level.window.decorView, "已调整为精英（目标：100+）")

        // The plan page's menu (调时段) opens it for the next training to come, 7003, not the missed 7002.
        CoursePlanInfoActivity.start(host, listedPlan())
        val detail = followHost(CoursePlanInfoActivity::class.java)
        touch(detail, R.id.right_img)
        touch(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById(R.id.third_text))
        val period = follow(detail, ChangePeriodTimeActivity::class.java).get().also { settle() }
        val sunday = row(period.findViewById(R.id.recycler_list), "周日")
        shown(sunday, "周日 09:00~10:30")
        touch(sunday)
        touch(period, R.id.confirm_btn)
        settle()
        val (missed, next) = plan().getAsJsonArray("trainings").drop(1).map { it.asJsonObject }
        assertEquals("周日 09:00-10:30", "${next["weekZh"].asString} ${next["timePeriod"].asString}")
        assertEquals("周六 09:00-10:30", "${missed["weekZh"].asString} ${missed["timePeriod"].asString}")
        // The plan page's row shows 7003 on that Sunday of its week (it was Thursday 01-01).
        CoursePlanInfoActivity.start(host, listedPlan())
        val trainings = rows(followHost(CoursePlanInfoActivity::class.java).findViewById(R.id.recycler_items))
        assertTrue("$trainings", "01月04日 周日 09:00~10:30" in trainings)
    }

    @Test
    fun studyContentAdjustedOnThePlanPageIsStoredAndShown() {
        logIn()
        // Joined as the apply confirmation joins it: 语文 (sale 303) on Saturdays, 春 and then 济南的冬天.
        runBlocking { RetrofitClient.getService(ApiService::class.java).createService(10001, "人教版", "A", 303, 21, null) }
        val joined = list("coursePlans").map { it.asJsonObject }.last()
        val model = CoursePlanViewModel().apply { reload() }
        repeat(10) { if (model.courseListLiveData.value == null) idle() }
        CoursePlanInfoActivity.start(host, model.courseListLiveData.value!!.data!!.first { it.reservationId == joined["reservationId"].asInt })
        val detail = followHost(CoursePlanInfoActivity::class.java)
        // The first class to come offers 调整内容, for itself and the classes after it.
        touchText(detail.findViewById(R.id.recycler_items), "调整内容")
        val adjust = follow(detail, ChangeStudyContentActivity::class.java).get().also { settle() }
        val contents = adjust.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(listOf("春", "济南的冬天"), (0 until contents.childCount).map { contents.getChildAt(it).findViewById<TextView>(R.id.end_text).text.toString() })
        // 济南的冬天 is set first; 春 moves after it.
        touch(contents.getChildAt(1).findViewById(R.id.set_top_iv))
        touch(adjust, R.id.confirm_tv)
        settle()
        shown(adjust.window.decorView, "调整内容成功")
        assertEquals(listOf("济南的冬天" to 2, "春" to 1), joined.getAsJsonArray("trainings").map { it.asJsonObject.let { t -> t["studyContent"].asString to t["bookOrder"].asInt } })
        // The plan page, refreshed, shows its first class with the content set first.
        shown(checkNotNull(showRow(detail.findViewById(R.id.recycler_items), 0)), "济南的冬天")
    }

    @Test
    fun missedPlanTrainingIsMadeUpInAPeriodToCome() {
        logIn()
        CoursePlanInfoActivity.start(host, listedPlan())
        val detail = followHost(CoursePlanInfoActivity::class.java)
        touchText(detail.findViewById(R.id.recycler_items), "补学")
        val makeUp = follow(detail, MakeUpActivity::class.java).get().also { settle() }
        val period = checkNotNull(showRow(makeUp.findViewById(R.id.recycler_view), 1)) { "no period" }
        // The period reads as the plan page's row of the training it moves to (2099-01-01, a Thursday).
        shown(period, "周四 09:00~10:30")
        val trainings = rows(detail.findViewById(R.id.recycler_items))
        assertTrue("$trainings", "01月01日 周四 09:00~10:30" in trainings)
        touch(period)
        touch(makeUp, R.id.confirm_btn)
        settle()
        assertEquals("2099-01-01", plan().getAsJsonArray("trainings")[1].asJsonObject["startDay"].asString)
        assertEquals(1, plan()["makeUpsUsed"].asInt)
    }

    @Test
    fun changeOfClassOpensFromThePlanPagesMenu() {
        logIn()
        plan().getAsJsonArray("trainings")[1].asJsonObject.add("doneSections", JsonParser.parseString("""["7121"]"""))
        CoursePlanInfoActivity.start(host, listedPlan())
        val detail = followHost(CoursePlanInfoActivity::class.java)
        // A learned training whose content is not chosen yet becomes the one the menu acts on.
        touchText(detail.findViewById(R.id.recycler_items), "有理数的加法")
        touch(detail, R.id.right_img)
        touch(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById(R.id.second_text))
        val next = checkNotNull(shadowOf(detail).nextStartedActivity) { "nothing started; toast ${ShadowToast.getTextOfLatestToast()}" }
        assertEquals(ChangeClassActivity::class.java.name, next.component?.className)
        assertEquals(7002, next.getIntExtra("currentTrainingId", -1))
    }

    @Test
    fun applyAsksForTheQuestionnaireUntilItIsFilled() {
        logIn()
        val model = CoursePlanViewModel().apply { reload() }
        repeat(10) { if (model.courseListLiveData.value == null) idle() }
        CoursePlanInfoActivity.start(host, model.courseListLiveData.value!!.data!!.first { !it.isActive && it.reservationId == 9001 })
        val page = followHost(CoursePlanInfoActivity::class.java)
        shown(page.window.decorView, "共1次，每次90分钟")
        // Not joined: no exams and no ranking to offer.
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.exam_test_tv, R.id.ranking_tv).map { page.findViewById<View>(it).visibility })
        touch(page, R.id.apply_right_now_tv)
        val before = follow(page, BeforeApplyActivity::class.java).get().also { settle() }
        // The pre-apply test (after its two confirmations): the question's answers read their text, the tapped one is checked.
        touch(before, R.id.confirm_btn)
        touch(before, R.id.confirm_btn)
        settle()
        val choices = before.findViewById<RecyclerView>(R.id.test_recyclerview)
        touchText(choices, "A. 能保证")
        assertEquals(listOf(true, false), listOf("A. 能保证", "B. 不能保证").map { row(choices, it).findViewById<View>(R.id.constraint_layout).isSelected })
        // The next two questions answered, 完成 stores the questionnaire and opens the application.
        for (answer in listOf("A. 会按时完成", "A. 在课程中提问老师")) {
            touch(before, R.id.next_btn)
            touchText(choices, answer)
        }
        touch(before, R.id.next_btn)
        assertEquals(CoursePlanApplyActivity::class.java.name, shadowOf(before).nextStartedActivity?.component?.className)
        touch(page, R.id.apply_right_now_tv)
        assertEquals(CoursePlanApplyActivity::class.java.name, shadowOf(page).nextStartedActivity?.component?.className)
    }

    @Test
    fun applyNeedsAGradeAndThenReachesTheBackend() {
        logIn()
        CoursePlanApplyActivity.launch(host, listedPlan())
        val apply = followHost(CoursePlanApplyActivity::class.java)
        touch(apply, R.id.confirm_btn)
        assertEquals("请选择年级", ShadowToast.getTextOfLatestToast())
        touch(row(apply.findViewById(R.id.select_recycler_view), "七年级"))
        settle()
        touch(apply, R.id.confirm_btn)
        settle()
        val request = list("customRequests").lastOrNull()?.asJsonObject
            ?: error("nothing stored; toast ${ShadowToast.getTextOfLatestToast()}, rows ${texts(apply.findViewById(R.id.select_recycler_view))}")
        assertEquals("七年级", request["gradeName"].asString)
        assertEquals("人教版", request["versionName"].asString)
    }

    @Test
    fun proxyApplicationShowsItsChoicesAndIsStored() {
        // 13800000005's plans are applied for by proxy: the plan page's 立即申请 opens 代申请.
        logIn("13800000005")
        val model = CoursePlanViewModel().apply { reload() }
        repeat(10) { if (model.courseListLiveData.value == null) idle() }
        CoursePlanInfoActivity.start(host, model.courseListLiveData.value!!.data!!.first { !it.isActive && it.reservationId == 9005 })
        val page = followHost(CoursePlanInfoActivity::class.java)
        touch(page, R.id.apply_right_now_tv)
        val proxy = follow(page, ProxyApplyActivity::class.java).get().also { settle() }
        shown(proxy.findViewById(R.id.submit_apply), "下一步")
        // Grade rows read their grade and the picked one is checked; next come the grade's subjects, one to pick.
        val grades = proxy.findViewById<RecyclerView>(R.id.list_view)
        touchText(grades, "七年级")
        assertTrue(row(grades, "七年级").isSelected)
        touch(proxy, R.id.submit_apply)
        settle()
        val content = proxy.findViewById<ViewGroup>(R.id.content_layout)
        val subjects = content.getChildAt(0) as RecyclerView
        touchText(subjects, "数学")
        assertEquals(listOf(true, false), listOf("数学", "英语").map { row(subjects, it).isSelected })
        // The subject's choices, scrolled through below the subjects: a sale mode, a level, a time, and at their
        // end a first date from the dates its row opens.
        val choices = content.getChildAt(1) as RecyclerView
        for (choice in listOf("七年级数学秋季定制", "夯实难度", "每周六 09:00~10:30")) touchText(choices, choice)
        choices.scrollToPosition(choices.adapter!!.itemCount - 1)
        idle(2)
        // Before a date is picked the first-date row shows its arrow, which a finger finds.
        val arrow = choices.findViewById<ImageView>(R.id.arrow_image)
        assertTrue(arrow.drawable != null && arrow.isShown && arrow.height > 0 && arrow.getGlobalVisibleRect(Rect()))
        touch(arrow.parent as View)
        touchText(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view), "2099-01-03")
        shown(choices, "2099-01-03")
        assertEquals("提交", proxy.findViewById<TextView>(R.id.submit_apply).text.toString())
        touch(proxy, R.id.submit_apply)
        settle()
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast())
        val info = list("planApplications").last().asJsonObject.getAsJsonArray("infos").single().asJsonObject
        assertEquals(listOf("2", "数学", "A", "B", "6", "09:00:00-10:30:00", "2099-01-03"),
            listOf("grade", "subjectName", "saleMode", "levelKey", "cycleDay", "period", "startTraining").map { info[it].asString })
    }

    @Test
    fun customCourseListsAndPlaysItsSections() {
        logIn()
        val screen = open(CustomLearnActivity::class.java, Intent(app, CustomLearnActivity::class.java)
            .putExtra("packageId", 41).putExtra("packageName", "七年级数学定制学")).get()
        shown(screen.findViewById(R.id.course_recycler), "七年级数学（上）")
        val sections = screen.findViewById<RecyclerView>(R.id.section_recycler)
        assertTrue(rows(sections).containsAll(listOf("正数和负数", "认识负数", "数轴", "有理数的加法", "加法法则")))
        playerMayStart()
        tapText(sections, "加法法则")
        val player = player(screen)
        assertEquals("7121", player.viewModel.section.sectionId)
        assertEquals(videoAddress("M7A/2-1.etvx"), playingAddress())
    }

    @Test
    fun customCourseTabListsItsCoursesAndATrainingPlays() {
        // The course tab's second page is 1对1定制学 (showNewJHX) in place of 计划学.
        data().getAsJsonObject("configs").getAsJsonObject("courseTabConfig").run { addProperty("showJHX", false); addProperty("showNewJHX", true) }
        // The test account is an agent's (isAgent): the tab reads 定制计划学, otherwise 1对1定制学.
        val (main, course) = courseTab("定制计划学")
        val subject = course.childFragmentManager.fragments.filterIsInstance<CustomCourseFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<CustomCourseListFragment>().single()
        // The list's header shows the season (秋季) on its picker; the introduce link keeps its own label.
        val header = subject.requireView()
        assertEquals(listOf("秋季", ""), listOf(R.id.state_text, R.id.state_text_second).map { header.findViewById<TextView>(it).text.toString() })
        touch(row(subject.requireView().findViewById(R.id.recyclerView), "数学"))
        val info = follow(main, CustomCourseInfoActivity::class.java).get()
        settle()
        shown(info.window.decorView, "当前安排：每周六")
        // A joined plan offers its exams and its ranking.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(R.id.exam_test_tv, R.id.ranking_tv).map { info.findViewById<View>(it).visibility })
        // Its third training (有理数的减法) is offered to study and plays its section.
        val trainings = info.findViewById<RecyclerView>(R.id.list_view)
        val third = (0 until trainings.adapter!!.itemCount).firstNotNullOf { i -> showRow(trainings, i)?.takeIf { r -> texts(r).any { it.contains("有理数的减法") } } }
        playerMayStart()
        tap(third.findViewById<View>(R.id.training_action_2_btn))
        val player = player(info)
        // A training without a paper first says that no quiz follows (我知道了).
        tap(tappable(ShadowDialog.getLatestDialog().window!!.decorView, "我知道了")!!)
        assertEquals("7121", player.viewModel.section.sectionId)
    }

    @Test
    fun planKeptFromTheGiveUpPromptIsNotPromptedAgain() {
        // The plan page of the JHX kind asks about a plan marked to be given up.
        data().getAsJsonObject("configs").getAsJsonObject("courseTabConfig").run { addProperty("showJHX", false); addProperty("showNewJHX", true) }
        data().getAsJsonObject("configs").getAsJsonObject("coursePlan").addProperty("contentType", "JHX")
        plan().addProperty("marked", true)
        val (_, course) = courseTab("定制计划学")
        val prompt = ShadowDialog.getLatestDialog()
        shown(prompt.window!!.decorView, "你正在申请放弃")
        // The user keeps the plan (撤销放弃, then 确认): the backend unmarks it and no prompt for it follows.
        tap(tappable(prompt.window!!.decorView, "撤销放弃")!!)
        val reconfirm = ShadowDialog.getLatestDialog()
        tap(tappable(reconfirm.window!!.decorView, "确认")!!)
        settle()
        assertFalse(plan()["marked"].asBoolean)
        assertEquals(reconfirm, ShadowDialog.getLatestDialog())
    }

    @Test
    fun customPlanPagesCallWithoutANumberOffersTheHotline() {
        data().getAsJsonObject("configs").getAsJsonObject("courseTabConfig").run { addProperty("showJHX", false); addProperty("showDJXV2", true) }
        val (_, course) = courseTab("定制计划学")
        val page = course.childFragmentManager.fragments.filterIsInstance<CustomLearnV4Fragment>().single()
        // The page asks to call the teacher without a number of its own: the hotline is offered.
        (shadowOf(page.requireView().findViewById<WebView>(R.id.web_view)).getJavascriptInterface("android") as JsBridge)
            .goApp("""{"action":"call","data":{}}""")
        settle()
        shown(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(R.string.hot_line_number))
    }

    @Test
    fun giftDialogGoesOnPastTheToken() {
        logIn()
        val main = open(PhoneMainActivity::class.java, Intent(app, PhoneMainActivity::class.java)).get()
        settle()
        val course = main.supportFragmentManager.fragments.filterIsInstance<CourseFragment>().single()
        touch(course.requireView().findViewById<View>(R.id.gift_course_btn_iv))
        val dialog = ShadowDialog.getLatestDialog()
        touch(dialog.findViewById<View>(R.id.gift_tv))
        settle()
        // With the token the dialog closes and the mini program is asked for (this host has no WeChat).
        assertFalse(dialog.isShowing)
        assertEquals("请您先安装微信！", ShadowToast.getTextOfLatestToast())
    }

    /** Touches what shows this text in the list, its rows brought into sight in turn as a finger scrolls them. */
    private fun touchText(list: RecyclerView, text: String) {
        val target = (0 until (list.adapter?.itemCount ?: 0)).firstNotNullOfOrNull { list.scrollToPosition(it); idle(2); tappable(list, text) }
        touch(target ?: error("no $text in ${texts(list)}"))
    }

    @Test
    fun customApplyStartsFromThePickedChapter() {
        logIn()
        // The grade's progress (sale 302) offers a second chapter to start from.
        list("planSales").map { it.asJsonObject }.first { it["saleId"].asInt == 302 }.getAsJsonArray("trainings").add(JsonParser.parseString(
            """{"trainingId": 12, "trainingIndex": 2, "periodNum": 2, "studyContent": "数轴", "trainingType": 1, "startDay": "2099-01-10", "weekZh": "周六", "timePeriod": "09:00-10:30", "sectionIds": []}"""))
        CoursePlanApplyActivity.launch(host, listedPlan())
        val apply = followHost(CoursePlanApplyActivity::class.java)
        val choices = apply.findViewById<RecyclerView>(R.id.select_recycler_view)
        touch(row(choices, "七年级"))
        settle()
        // The start-chapter footer: closed without a pick, it still says the plan starts from the beginning.
        val footer = tappable(choices, "请选择（如不选，默认从头开始学习）") ?: error("no start chapter in ${texts(choices)}")
        touch(footer)
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.cancel_img))
        shown(footer, "请选择（如不选，默认从头开始学习）")
        for (chapter in listOf("有理数", "数轴")) {
            touch(footer)
            touch(tappable(ShadowDialog.getLatestDialog().window!!.decorView, chapter) ?: error("no $chapter"))
            later(300)
            shown(footer, chapter)
        }
        touch(apply, R.id.confirm_btn)
        settle()
        assertEquals(12, list("customRequests").last().asJsonObject["startSectionId"].asInt)
    }

    @Test
    fun coursePagesWechatButtonShowsTheTeachersCallCard() {
        data().getAsJsonObject("configs").getAsJsonObject("commonConfig").getAsJsonObject("styles").addProperty("detailStyle", 1)
        logIn()
        CourseInfoNavigator.navigate(host, Course("M7A"))
        val page = followHost(HorizontalCourseInfoActivity::class.java)
        settle()
        touch(page, R.id.add_wechat_view)
        settle()
        // The test account is an agent's: its service teacher's call card shows, and its close closes it.
        val card = ShadowDialog.getLatestDialog()
        shown(card.window!!.decorView, "服务老师：李老师")
        touch(card.findViewById(R.id.close_iv))
        assertFalse(card.isShowing)
    }

    /** The course tab as a finger opens it: its 随时学 title touched (a user with a plan lands on 计划学); its page. */
    private fun showFree(main: PhoneMainActivity): CourseFreeFragment {
        val course = main.supportFragmentManager.fragments.filterIsInstance<CourseFragment>().single()
        touch(tappable(course.requireView(), "随时学") ?: error("no tab in ${texts(course.requireView())}"))
        return course.childFragmentManager.fragments.filterIsInstance<CourseFreeFragment>().single()
    }

    /** A finger's swipe across the view, from its centre by (dx, dy). */
    private fun swipe(view: View, dx: Float, dy: Float) {
        view.requestRectangleOnScreen(android.graphics.Rect(0, 0, view.width, view.height), true)
        idle(2)
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val t = android.os.SystemClock.uptimeMillis()
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        for (i in 1..10) view.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16L, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0))
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x + dx, y + dy, 0))
        idle()
        later(100)
    }

    /** Whether the backend holds the user's course [authCourseId] as pinned. */
    private fun pinned(authCourseId: Int): Boolean = list("users").map { it.asJsonObject }.first { it["userID"].asInt == 10001 }
        .getAsJsonArray("courses").map { it.asJsonObject }.first { it["authCourseId"].asInt == authCourseId }["top"]?.asBoolean == true

    @Test
    fun subjectTabShowsItsCoursesWhoseRowOpensAndWhoseSwipePins() {
        data().getAsJsonObject("configs").getAsJsonObject("commonConfig").getAsJsonObject("styles").addProperty("detailStyle", 1)
        logIn()
        val main = open(PhoneMainActivity::class.java, Intent(app, PhoneMainActivity::class.java)).get()
        settle()
        val free = showFree(main)
        // On a phone with large text the pinned card fills the page: a swipe up on it brings the subject tabs up.
        swipe(free.requireView().findViewById<RecyclerView>(R.id.recycler_list), 0f, -400f)
        val tabs = free.requireView().findViewById<RecyclerView>(R.id.recycler_top)
        val english = (tabs.adapter as adapter.SubjectTabAdapter).data.indexOfFirst { it.subjectName == "英语" }
        touch(tabs.findViewHolderForAdapterPosition(english)!!.itemView)
        settle()
        val page = checkNotNull(free.childFragmentManager.findFragmentByTag("f$english")) { "no 英语 page" }
        val row = row(page.requireView().findViewById(R.id.second_list), "七年级英语（上）")
        touch(row.findViewById(R.id.root_cl))
        assertEquals(HorizontalCourseInfoActivity::class.java.name, shadowOf(main.application).nextStartedActivity?.component?.className)
        // Swiped to the left, the row shows 置顶; touched, the course is pinned.
        assertFalse(pinned(502))
        swipe(row.findViewById(R.id.swipe_layout), -150f, 0f)
        touch(row.findViewById(R.id.set_top_iv))
        assertTrue(pinned(502))
    }

    @Test
    fun pinnedCardOpensItsCourseItsListAndCancelsItsPin() {
        data().getAsJsonObject("configs").getAsJsonObject("commonConfig").getAsJsonObject("styles").addProperty("detailStyle", 1)
        logIn()
        val main = open(PhoneMainActivity::class.java, Intent(app, PhoneMainActivity::class.java)).get()
        settle()
        val view = showFree(main).requireView()
        val card = view.findViewById<RecyclerView>(R.id.recycler_list).getChildAt(0)
        touch(card.findViewById(R.id.root_cl))
        assertEquals(HorizontalCourseInfoActivity::class.java.name, shadowOf(main.application).nextStartedActivity?.component?.className)
        // 查看全部 lists the pinned courses to manage.
        touch(view.findViewById(R.id.check_all_tv))
        assertEquals(com.dalbevel.ui.coursefree.list.TopCourseActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)
        touch(card.findViewById(R.id.cancel_top_iv))
        assertFalse(pinned(501))
    }

    @Test
    fun recentlyLearnedLessonPlays() {
        // Half of 正数和负数 (900 s) listened to before.
        list("listenRecords").add(JsonParser.parseString("""{"id": 1, "userID": 10001, "playID": "L-M7A-1", "section": "7111", "duration": 450}"""))
        logIn()
        val main = open(PhoneMainActivity::class.java, Intent(app, PhoneMainActivity::class.java)).get()
        settle()
        val free = showFree(main)
        swipe(free.requireView().findViewById<RecyclerView>(R.id.recycler_list), 0f, -400f)
        val pager = free.requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.pager)
        val recent = free.childFragmentManager.findFragmentByTag("f${pager.currentItem}")!!.requireView().findViewById<View>(R.id.recently_learn_ct)
        shown(recent, "正数和负数")
        playerMayStart()
        while (shadowOf(main).nextStartedActivity != null) Unit
        touch(recent)
        val player = player(main)
        assertEquals("7111", player.viewModel.section.sectionId)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "xxhdpi") // a phone's density (at mdpi a dp is a pixel)
    fun courseRowsTagIsAsWideAsItsTextAtTheTagsSize() {
        val subject = loggedInSubjectPage()
        val row = shownRow(subject.requireView().findViewById(R.id.second_list), "北京专用七年级数学（上）")
        fun title(v: View): TextView? = (v as? TextView)?.takeIf { it.text.toString() == "北京专用七年级数学（上）" }
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { title(g.getChildAt(it)) } }
        val title = checkNotNull(title(row))
        // The province tag's 12 dp text fits in the tag the row lays out.
        val tag = (title.text as android.text.Spanned).getSpans(0, 4, android.text.style.ReplacementSpan::class.java).single()
        val width = tag.getSize(title.paint, title.text, 0, 4, null)
        val text = android.graphics.Paint().apply { textSize = 12 * app.resources.displayMetrics.density }.measureText("北京专用")
        assertTrue("tag $width, text $text", width >= text)
    }

    /** The section tip's never-show check mark shows checked once it is tapped. */
    @Test fun sectionTipCheckMarkFollowsItsTap() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = SectionFilterTipDialog.Builder(activity, 1) { }.build().apply { show() }
        val check = dialog.findViewById<ImageView>(R.id.never_show_checkbox_tv)
        later(100)
        check.performClick()
        later(100)
        assertEquals(AppCompatResources.getDrawable(activity, R.drawable.ic_check_box_outline_select)!!.constantState, check.drawable.constantState)
    }
}
