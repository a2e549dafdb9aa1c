/*
 * Drives downloads the way a user does, under Robolectric. A test logs in, opens a course page and
 * reaches DownloadSelectActivity, then taps rows. It passes each started-service intent to a
 * DownloadService instance built in the test. It then idles in short steps until a row's status
 * text or a lesson's downloadState reaches the value it checks. Reflection reaches into the
 * backend's JSON store to change what it serves before screens load, and forgetDownloads clears
 * the download singletons before each test. Handout tests cover finishing, opening, sharing and
 * pausing; lesson tests cover failed, retried and finished downloads and offline play.
 */
package com.dalbevel.download

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.DataBindingUtil
import androidx.test.platform.app.InstrumentationRegistry
import app.databinding.DownloadItemBinding4
import app.dialog4.CustomDialog
import app.download.DownloadedLessonAdapter
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.video.Course
import com.dalbevel.ui.coursefree.horizontal_course_info.HorizontalCourseInfoActivity
import com.dalbevel.ui.download.DownloadSelectActivity
import com.dalbevel.ui.handout.HandoutsDownloadActivity
import com.dalbevel.ui.handout.HandoutsPreviewActivity
import app.handout.HandoutDownloadAdapter
import com.dalbevel.ui.download.DownloadedActivity
import com.dalbevel.ui.download.MyDownloadActivity
import com.dalbevel.ui.download.DownloadIngActivity
import app.util2.FileUtils
import com.dalbevel.ui.offline.CatalogLayout
import com.dalbevel.ui.offline.CourseOfflineActivity
import com.dalbevel.ui.offline.PlayerOfflineActivity
import com.dalbevel.ui.play.PlayerJobTest
import com.dalbevel.ui.play.phonePlayer.PhonePlayerActivity
import com.dalbevel.ui.play.utils.PlayerUtils
import com.google.gson.JsonObject
import com.zenvaro.jd100.R
import course.nav.CourseInfoNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import app.download.dao.DownloadDBHelper
import app.download.dao.DownloadDao
import app.download.dao.DownloadItemDao
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import result.RetrofitClient

/** Downloads as the user does them, from a course page through the stand-in. */
@RunWith(RobolectricTestRunner::class)
class DownloadJobsTest : PlayerJobTest() {
    /**
     * Left off: openDownloadSelect and the no-downloads test call logIn themselves, after any
     * edits to the backend data that come before it.
     */
    override val loggedIn = false

    /**
     * A bare resumed Activity that is only the starting point for navigating to the course page;
     * its own started activities are drained in openDownloadSelect.
     */
    private val host: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    /**
     * Reads the backend's private "store" field and then that store's "root" field. The object
     * returned is the store's own root, so properties added through it change the store itself
     * rather than a copy.
     */
    private fun data(): JsonObject {
        val store = backend.javaClass.getDeclaredField("store").apply { isAccessible = true }.get(backend)
        return store.javaClass.getDeclaredField("root").apply { isAccessible = true }.get(store) as JsonObject
    }

    /** The rows a list shows, laid out again after what the requests brought. */
    private fun rows(list: RecyclerView): List<View> {
        // RecyclerView only has children for rows it has laid out. Measuring at its current size
        // with EXACTLY and laying it out again binds rows for data that arrived since the last
        // pass. Without this, childCount can miss them.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
        list.layout(list.left, list.top, list.right, list.bottom)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** What the system does with a started service: hands the intent, parcelled across to it as every intent is, to the running service. */
    private fun deliverStartedServices(service: DownloadService) {
        // Drains the queue of started services in order until it is empty. Each intent is written
        // to a Parcel and read back, so extras are unparcelled with the service's class loader as
        // on a device. Every delivery uses flags 0 and startId 1.
        while (true) {
            val parcel = Parcel.obtain()
            (shadowOf(app as Application).nextStartedService ?: return).writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            val delivered = Intent.CREATOR.createFromParcel(parcel).apply { setExtrasClassLoader(service.classLoader) }
            // The intent has already been rebuilt from the parcel, so the parcel can be recycled
            // before the service runs.
            parcel.recycle()
            service.onStartCommand(delivered, 0, 1)
        }
    }

    /**
     * Set by openDownloadSelect or by the no-downloads test before use; deliverStartedServices
     * feeds this instance.
     */
    private lateinit var service: DownloadService

    /** On mobile data, with streaming there not allowed: a lesson that streams asks first ("使用流量播放"). */
    private fun onMobileDataWithoutMobilePlay() {
        // Turns mobile-data play off, then gives the active network the cellular transport and the
        // internet capability only, with no Wi-Fi transport.
        DataStoreProperty.isAllowedMobileTrafficPlay = false
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        })
    }

    /** The course page of the user's maths course, and its download button's screen. */
    private fun openDownloadSelect(): DownloadSelectActivity {
        // The backend's commonConfig styles get detailStyle 1 before logIn. The navigation below
        // is then expected to open HorizontalCourseInfoActivity.
        data().getAsJsonObject("configs").getAsJsonObject("commonConfig").getAsJsonObject("styles").addProperty("detailStyle", 1)
        logIn()
        // The created service's binder is registered for its component. Any screen that binds
        // DownloadService then talks to this same instance that deliverStartedServices feeds.
        service = Robolectric.buildService(DownloadService::class.java).create().get()
        shadowOf(app as Application).setComponentNameAndServiceForBindService(
            ComponentName(app, DownloadService::class.java), service.onBind(Intent()))
        DataStoreProperty.downloadStorageDialog = true
        // What the log-in started (the main screen) is not what this test follows.
        while (shadowOf(host).nextStartedActivity != null) continue
        CourseInfoNavigator.navigate(host, Course("M7A"))
        val page = follow(host, HorizontalCourseInfoActivity::class.java)
        // The page gets 100 ms and its queued work is run before its download button is touched.
        later(100)
        idle()
        touch(page.get(), R.id.download_tv)
        return follow(page.get(), DownloadSelectActivity::class.java).get()
    }

    @Test
    fun aHandoutDownloadsOpensAndIsShared() {
        // Handouts are offered to charge accounts.
        data().getAsJsonArray("users")[0].asJsonObject.addProperty("ischargeaccount", 1)
        val select = openDownloadSelect()
        touch(select, R.id.right_tv)
        // Touch mode is switched on before the handouts screen is followed, so that screen starts
        // in it.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        val handouts = follow(select, HandoutsDownloadActivity::class.java).get()
        val list = handouts.findViewById<RecyclerView>(R.id.recyclerView)
        // Tapping the single handout row starts a download through a service start, which the next
        // line delivers.
        tap(rows(list).single())
        deliverStartedServices(service)
        val adapter = list.adapter as HandoutDownloadAdapter
        // The open screen's row tells when the download is done.
        val state = { DataBindingUtil.getBinding<DownloadItemBinding4>(rows(list).single())!!.extraText.text.toString() }
        // Polls at most 100 times, idling 5 each time the row does not yet read 已完成. The assertion
        // after it then fails plainly instead of the test hanging.
        repeat(100) { if (state() != "已完成") idle(5) }
        assertEquals("已完成", state())
        // "%PDF" is the signature every PDF file begins with, so this checks that the saved bytes
        // are the document itself.
        assertEquals("%PDF", File(adapter.data.single().filePath).readText().take(4))
        // A finger at the downloaded row's centre opens it: the row lies whole in the screen's one scroller.
        touch(rows(list).single())
        val preview = follow(handouts, HandoutsPreviewActivity::class.java).get()

        // 分享: the dialog's row shows the handout's share link, the system share sends it, and it leads to the file.
        touch(preview, R.id.right_img)
        // The share dialog is the latest one shown. Its link request needs the 500 ms and the idle
        // below before the row can be read.
        val share = ShadowDialog.getLatestDialog()
        later(500)
        idle()
        val link = rows(share.findViewById(R.id.recycler_view)).single().findViewById<TextView>(R.id.subtitle_text).text.toString()
        tap(share.findViewById<View>(R.id.system_tv))
        // The started activity is a chooser, and the send intent it wraps is carried in
        // EXTRA_INTENT.
        val sent = shadowOf(preview).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text must end with the handout's alias directly followed by the link shown in
        // the dialog.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(adapter.data.single().alias + link))
        // Redirects are not followed, so the Location header the link answers with can be read.
        val target = (URL(link).openConnection() as HttpURLConnection).apply { instanceFollowRedirects = false }.getHeaderField("Location")
        assertTrue(target, target.contains("/client/codedownload/"))
        // The target's path and query are resolved against the link's URL. The file is therefore
        // fetched from the link's host and port whatever host Location names.
        assertEquals("%PDF", URL(URL(link), URL(target).file).readText().take(4))
    }

    @Test
    fun aHandoutWhoseShareLinkFailsIsNotSharedWithTheFailureText() {
        data().getAsJsonArray("users")[0].asJsonObject.addProperty("ischargeaccount", 1)
        val select = openDownloadSelect()
        touch(select, R.id.right_tv)
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        val handouts = follow(select, HandoutsDownloadActivity::class.java).get()
        val list = handouts.findViewById<RecyclerView>(R.id.recyclerView)
        tap(rows(list).single())
        deliverStartedServices(service)
        val state = { DataBindingUtil.getBinding<DownloadItemBinding4>(rows(list).single())!!.extraText.text.toString() }
        repeat(100) { if (state() != "已完成") idle(5) }
        touch(rows(list).single())
        val preview = follow(handouts, HandoutsPreviewActivity::class.java).get()
        // Stopping the backend before the share button is touched makes the link request fail.
        backend.stop()  // the network goes away: the share link can't be had
        touch(preview, R.id.right_img)
        val share = ShadowDialog.getLatestDialog()
        later(500)
        idle()
        assertEquals("获取失败", rows(share.findViewById(R.id.recycler_view)).single().findViewById<TextView>(R.id.subtitle_text).text.toString())
        tap(share.findViewById<View>(R.id.system_tv))
        val sent = shadowOf(preview).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text is also the assertion's message, so a failure prints what was sent.
        assertFalse(sent.getStringExtra(Intent.EXTRA_TEXT), sent.getStringExtra(Intent.EXTRA_TEXT)!!.contains("获取失败"))
    }

    @Test
    fun aHandoutDownloadIsPausedAndGoesOnWhenTapped() {
        data().getAsJsonArray("users")[0].asJsonObject.addProperty("ischargeaccount", 1)
        // The handout's file comes slowly: its request waits until the test lets it go.
        val held = CountDownLatch(1)
        // Only requests whose path starts with /client/tokendownload wait, and for at most 20
        // seconds. After that the request proceeds even if the latch was never released.
        RetrofitClient.addInterceptor { chain ->
            if (chain.request().url.encodedPath.startsWith("/client/tokendownload")) held.await(20, TimeUnit.SECONDS)
            chain.proceed(chain.request())
        }
        val select = openDownloadSelect()
        touch(select, R.id.right_tv)
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        val handouts = follow(select, HandoutsDownloadActivity::class.java).get()
        val list = handouts.findViewById<RecyclerView>(R.id.recyclerView)
        val state = { DataBindingUtil.getBinding<DownloadItemBinding4>(rows(list).single())!!.extraText.text.toString() }
        tap(rows(list).single())
        deliverStartedServices(service)
        // Waits until the row reads 下载中, with the file request still held by the latch.
        repeat(100) { if (state() != "下载中") idle(5) }
        // A tap on the downloading row pauses it ...
        tap(rows(list).single())
        repeat(100) { if (state() != "已暂停") idle(5) }
        assertEquals("已暂停", state())
        // The held request is released only once the row reads 已暂停. Releasing it earlier could let
        // the download finish before the pause.
        held.countDown()
        idle(5)
        // ... and another goes on with it.
        tap(rows(list).single())
        repeat(100) { if (state() != "已完成") idle(5) }
        assertEquals("已完成", state())
        assertEquals("%PDF", File((list.adapter as HandoutDownloadAdapter).data.single().filePath).readText().take(4))
    }

    /** Each test is a fresh process: no download list or database open from the test before. */
    @Before
    fun forgetDownloads() {
        // Static singletons outlive a test in the same JVM, while Robolectric gives each test a
        // new application. Each field is set to null through reflection so the next use builds a
        // new one.
        VideoDownloadManager.release()
        DownloadDao::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        DownloadDBHelper::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        // nor a handout download manager and its database from an earlier test's app
        DownloadManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        DownloadItemDao::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun aLessonWhoseDownloadFailedShowsInTheDownloadingList() {
        val select = openDownloadSelect()
        val list = select.findViewById<RecyclerView>(R.id.list_view)
        // Stopped before the tap, so the download's requests fail.
        backend.stop()  // the network goes away: the download fails
        tap(rows(list).first())
        deliverStartedServices(service)
        val adapter = list.adapter as DownloadedLessonAdapter
        // Waits until the first lesson's downloadState reaches 5, idling 5 between checks, at most
        // 100 times.
        repeat(100) { if (adapter.getLessons().first().downloadState != 5) idle(5) }
        tap(select, R.id.see_download_tv)
        val mine = follow(select, MyDownloadActivity::class.java)
        tap(rows(mine.get().findViewById(R.id.recyclerView)).first())  // the 下载中 entry
        val downloading = follow(mine.get(), DownloadIngActivity::class.java).get()
        idle()
        val lessons = downloading.findViewById<RecyclerView>(R.id.recyclerView).also { layOut(it) }
        // If no row was laid out, the error reports how many items the adapter holds.
        val row = lessons.getChildAt(0) ?: error("rows: ${lessons.adapter?.itemCount}")
        assertEquals("正数和负数", row.findViewById<TextView>(R.id.name_text).text.toString())
        val lesson = adapter.getLessons().first()
        // The expected text is the downloaded and total lengths, each formatted with
        // FileUtils.formatSize(…, 1, 3) and joined by "/".
        assertEquals(FileUtils.formatSize(lesson.downloadedLength.toLong(), 1, 3) + "/" + FileUtils.formatSize(lesson.totalLength.toLong(), 1, 3),
            row.findViewById<TextView>(R.id.tv_download_size).text.toString())
    }

    @Test
    fun aLessonThatFinishesLeavesTheDownloadingList() {
        val select = openDownloadSelect()
        val list = select.findViewById<RecyclerView>(R.id.list_view)
        // The port is kept before stopping so the backend can come back on the same one, and URLs
        // already handed to the app still reach it.
        val port = URL(backend.baseUrl()).port
        backend.stop()  // the network goes away: both downloads fail
        // Each row's service start is delivered before the next row is tapped, so the starts reach
        // the service in row order.
        rows(list).forEach { tap(it); deliverStartedServices(service) }
        val adapter = list.adapter as DownloadedLessonAdapter
        // Waits until both lessons reach downloadState 5.
        repeat(100) { if (adapter.getLessons().any { it.downloadState != 5 }) idle(5) }
        backend.start(port)  // and comes back
        tap(select, R.id.see_download_tv)
        val mine = follow(select, MyDownloadActivity::class.java)
        tap(rows(mine.get().findViewById(R.id.recyclerView)).first())  // the 下载中 entry
        val downloading = follow(mine.get(), DownloadIngActivity::class.java).get()
        idle()
        val lessons = downloading.findViewById<RecyclerView>(R.id.recyclerView)
        // Lays the list out again on every call, so each call reads the rows as they are now.
        val names = { layOut(lessons); (0 until lessons.childCount).map { lessons.getChildAt(it).findViewById<TextView>(R.id.name_text).text.toString() } }
        val before = names()
        assertEquals(2, before.size)
        // A tap on the first lesson downloads it again; once done it leaves the list and the other one stays.
        tap(lessons.getChildAt(0))
        // Waits until some lesson reaches downloadState 4, then idles once more so the list can
        // drop the finished row.
        repeat(100) { if (adapter.getLessons().none { it.downloadState == 4 }) idle(5) }
        idle()
        // Only the first name goes; for example, [A, B] becomes [B].
        assertEquals(before.drop(1), names())
    }

    @Test
    fun twoLessonsDownloadShowAsDownloadedAndPlayOfflineAndOnline() {
        val select = openDownloadSelect()
        val list = select.findViewById<RecyclerView>(R.id.list_view)
        val lessonRows = rows(list)
        assertEquals(2, lessonRows.size)
        // Each tap's service start is delivered before the next lesson is tapped.
        lessonRows.forEach { tap(it); deliverStartedServices(service) }
        val adapter = list.adapter as DownloadedLessonAdapter
        repeat(100) { if (adapter.getLessons().any { it.downloadState != 4 }) idle(5) }
        assertEquals(listOf(4, 4), adapter.getLessons().map { it.downloadState })
        // Each section's video holds the bytes the video host served.
        adapter.getLessons().forEach { lesson -> assertTrue(File(lesson.fileDir).listFiles()!!.all { it.length() == 64L * 1024 }) }

        tap(select, R.id.see_download_tv)
        val mine = follow(select, MyDownloadActivity::class.java)
        // The last entry of the my-downloads list opens the downloaded lessons.
        tap(rows(mine.get().findViewById(R.id.recyclerView)).last())
        val done = follow(mine.get(), DownloadedActivity::class.java)
        assertEquals(2, rows(done.get().findViewById(R.id.recyclerView)).size)

        tap(mine.get(), R.id.offline_btn)
        val offline = follow(mine.get(), CourseOfflineActivity::class.java)
        tap(rows(offline.get().findViewById(R.id.recyclerView)).single())
        val offlineLessons = follow(offline.get(), DownloadedActivity::class.java)
        // Mobile data without mobile play is set only now, so the downloads above ran on the
        // default network.
        onMobileDataWithoutMobilePlay()
        tap(rows(offlineLessons.get().findViewById(R.id.recyclerView)).first())
        val player = follow(offlineLessons.get(), PlayerOfflineActivity::class.java)
        later(3_000)
        // After 3 seconds the offline player is still open and no CustomDialog is showing, so
        // offline play did not ask about mobile data.
        assertFalse(player.get().isFinishing)
        assertFalse(ShadowDialog.getShownDialogs().any { it is CustomDialog && it.isShowing })
        // Its list shows the lesson's sections (it loads once the player holds its lessons).
        assertEquals(listOf("7111", "7112"), player.get().findViewById<CatalogLayout>(R.id.catalog).adapter!!.data.map { it.sectionId })

        // The course page's first lesson, downloaded, plays in the phone player: no data prompt ("使用流量播放") holds it.
        assertTrue(openPlayer(PhonePlayerActivity::class.java, lessonsOf("M7A", 501)[0]).get().videoControl.player.isPlaying)
    }

    @Test
    fun withNoDownloadsAFingerOnOfflineOpensTheOfflineList() {
        // The same service setup as openDownloadSelect, without opening any course or starting a
        // download.
        logIn()
        service = Robolectric.buildService(DownloadService::class.java).create().get()
        shadowOf(app as Application).setComponentNameAndServiceForBindService(
            ComponentName(app, DownloadService::class.java), service.onBind(Intent()))
        // 我的 → 下载, with nothing downloaded: the empty state shows.
        val mine = open(MyDownloadActivity::class.java, Intent(app, MyDownloadActivity::class.java))
        later(500)
        idle()
        // Collects every TextView in the tree: a view that is a TextView counts itself, a group
        // contributes its children's results, and any other view contributes nothing.
        fun texts(v: View): List<TextView> = (v as? TextView)?.let { listOf(it) }
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList()
        // isShown is true only when the view and all its ancestors are visible, so a hidden
        // empty-state text does not pass.
        assertTrue(texts(mine.get().window.decorView).any { it.isShown && it.text.toString() == "暂无下载课程" })
        // The finger on 离线 opens the offline list.
        touch(mine.get(), R.id.offline_btn)
        follow(mine.get(), CourseOfflineActivity::class.java)
    }

    @Test
    fun theOfflineCatalogListsASectionNamedOnlyByItsNumber() {
        // The backend's M7A course gets its first lesson's second section renamed to "12" before
        // logIn.
        stored("courses").single { it["courseCode"]?.asString == "M7A" }.getAsJsonArray("lessons")[0].asJsonObject
            .getAsJsonArray("sections")[1].asJsonObject.addProperty("sectionName", "12")  // 7112 comes named "12"
        val select = openDownloadSelect()
        tap(rows(select.findViewById(R.id.list_view)).first())
        deliverStartedServices(service)
        val adapter = select.findViewById<RecyclerView>(R.id.list_view).adapter as DownloadedLessonAdapter
        repeat(100) { if (adapter.getLessons().first().downloadState != 4) idle(5) }
        tap(select, R.id.see_download_tv)
        val mine = follow(select, MyDownloadActivity::class.java)
        tap(mine.get(), R.id.offline_btn)
        val offline = follow(mine.get(), CourseOfflineActivity::class.java)
        tap(rows(offline.get().findViewById(R.id.recyclerView)).single())
        val offlineLessons = follow(offline.get(), DownloadedActivity::class.java)
        // PlayerUtils' static lastClickTime is set to -10_000 before the lesson is tapped, so no
        // value from an earlier test is left in it.
        PlayerUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -10_000L)
        tap(rows(offlineLessons.get().findViewById(R.id.recyclerView)).first())
        val player = follow(offlineLessons.get(), PlayerOfflineActivity::class.java).get()
        later(3_000)
        touchControl(player, R.id.catalog_tv)  // 目录: the lesson's sections slide in
        later(500)
        val list = player.findViewById<RecyclerView>(R.id.catalog_rv).also { layOut(it) }
        val titles = (0 until list.childCount).map { list.getChildAt(it) }
            .map { it.findViewById<TextView>(R.id.catalog_title_tv).text.toString() to it.findViewById<TextView>(R.id.catalog_subtitle_tv).text.toString() }
        // A section named only by a number shows that number as its title with an empty subtitle.
        // A named section shows its name as the subtitle with an empty title.
        assertEquals(listOf("" to "认识负数", "12" to ""), titles)
    }
}
