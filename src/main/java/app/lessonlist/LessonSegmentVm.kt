/*
 * Holds a LessonSegmentViewModel that must be assigned before it is first read.
 */
package app.lessonlist

import app.base.BaseViewModel
import com.dalbevel.ui.coursefree.info.LessonSegmentViewModel

class LessonSegmentVm : BaseViewModel() {
    lateinit var lessonSegmentViewModel: LessonSegmentViewModel
}
