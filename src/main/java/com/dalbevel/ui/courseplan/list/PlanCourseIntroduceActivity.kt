/*
 * Shows the plan introduction layout with no listeners of its own, opened from
 * CoursePlanFragment's introduction taps.
 */
package com.dalbevel.ui.courseplan.list

import app.base.BaseActivity
import app.base.BaseViewModel
import com.zenvaro.jd100.R
import app.databinding.HeadLayoutBinding3 as PlanIntroduceBinding

class PlanCourseIntroduceActivity : BaseActivity<PlanIntroduceBinding, BaseViewModel>() {
    override fun getLayoutId2() = R.layout.activity_plan_introduce

}
