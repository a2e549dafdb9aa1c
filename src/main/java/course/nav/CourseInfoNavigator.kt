/*
 * Picks a course detail screen from the configured detail style. A positive style opens the
 * horizontal screen, but only when the show-all-courses flag is set; otherwise it shows a toast
 * and stops. A zero or null style opens the standard screen. If the course needs a level and no
 * info was given, it runs the callback instead.
 */
package course.nav

import android.content.Context
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.LevelListenInfo
import com.dalbevel.model.video.Course
import com.dalbevel.ui.coursefree.horizontal_course_info.HorizontalCourseInfoActivity
import com.dalbevel.ui.coursefree.info.CourseInfoActivity
import app.util2.ToastUtils

object CourseInfoNavigator {

    fun navigate(
        context: Context,
        course: Course,
        info: LevelListenInfo? = null,
        levelId: Int? = null,
        callback: (() -> Unit)? = null,
    ) {
        val detailStyle = DataStoreProperty.commonConfig.styles.detailStyle ?: 0
        if (detailStyle > 0) {
            if (!DataStoreProperty.showAllCourse) {
                ToastUtils.showToast("学习机用户仅可以在学习机端学习")
                return
            }
            // Only levelId is passed on this branch; info and callback are ignored here.
            HorizontalCourseInfoActivity.launch(context, course, levelId)
        } else {
            if (course.needLevel == true && info == null) {
                callback?.invoke()
                return
            }
            CourseInfoActivity.start(
                context, course, info
            )
        }
    }
}
