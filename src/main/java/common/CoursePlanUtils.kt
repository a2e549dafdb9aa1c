package common

import com.dalbevel.model.courseplan.CoursePlanBean

/**
 * Course-plan rule shared by the plan screens (CoursePlanInfoActivity imports it as Colors.check,
 * CustomCourseInfoActivity as needChange): whether a mid-term training (index 8, type 2) of the plan
 * starts directly instead of offering the mid/end-term choice. A fixed-time plan keeps the training
 * its teacher scheduled.
 */
object CoursePlanUtils {
    fun needChange(bean: CoursePlanBean?): Boolean = bean?.isFixTime == true
}
