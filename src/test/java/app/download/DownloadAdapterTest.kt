/*
 * Puts one head-type DownloadCourse holding a single lesson into a DownloadAdapter and lays it out
 * in a 1080x1920 RecyclerView. It then reads the first row's CircleProgressBinding2 to check the
 * lesson name, the lesson count and the download progress.
 */
package app.download

import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CircleProgressBinding2
import com.dalbevel.download.model.DownloadLesson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DownloadAdapterTest {
    /** The download list's head row gets its binding from the mapper and shows the lesson in progress. */
    @Test fun headRowShowsTheLessonBeingDownloaded() {
        val lesson = DownloadLesson("c1", "Course", "l1", "s", "r", level = 1, levelName = "L1", playId = "p",
            authType = 0, lessonName = "Lesson one", totalLength = 120, downloadedLength = 30)
        // Both callbacks do nothing; the test never clicks a row.
        val adapter = DownloadAdapter({}, { _, _ -> })
        adapter.setList(mutableListOf(DownloadCourse("head", "", "", mutableListOf(lesson), itemType = DownloadCourse.TYPE_HEAD_LESSON)))
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat)
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); this.adapter = adapter }
        // A RecyclerView creates and binds its rows only during measure and layout, so this step
        // is what makes child 0 exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        // getBinding gives null for a view that was not inflated through data binding; the !! then
        // fails the test.
        val row = DataBindingUtil.getBinding<CircleProgressBinding2>(list.getChildAt(0))!!
        assertEquals("Lesson one", row.titleText.text.toString())
        // The count reflects the single lesson in the course's list.
        assertEquals("共 1 讲", row.valueText.text.toString())
        // 30 of 120 downloaded gives 30 * 100 / 120 = 25, so progress is the downloaded share of
        // totalLength as a percentage.
        assertEquals(25, row.progressView.progress)
    }
}
