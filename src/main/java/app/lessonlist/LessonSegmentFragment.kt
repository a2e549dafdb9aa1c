/*
 * Supplies only the fragment_lesson_segment layout id to BaseFragment, typed with
 * ExpandableListBinding and BaseViewModel.
 */
package app.lessonlist

import app.base.BaseFragment
import app.base.BaseViewModel
import app.databinding.ExpandableListBinding
import com.zenvaro.jd100.R

class LessonSegmentFragment : BaseFragment<ExpandableListBinding, BaseViewModel>() {
    override fun getLayoutId() = R.layout.fragment_lesson_segment
}
