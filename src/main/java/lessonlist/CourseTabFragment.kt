package lessonlist

import androidx.fragment.app.Fragment

/**
 * The course page's second tab. CourseInfoActivity's pager shows one page (the lesson/segment
 * list), so this tab holds no content of its own.
 */
class CourseTabFragment : Fragment()
