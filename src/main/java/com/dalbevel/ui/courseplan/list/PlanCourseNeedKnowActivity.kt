/*
 * Shows the activity_plan_need_know layout with the base view model and adds no behaviour of its
 * own.
 */
package com.dalbevel.ui.courseplan.list

import app.base.BaseActivity
import app.base.BaseViewModel
import com.zenvaro.jd100.R
import androidx.databinding.ViewDataBinding as PlanNeedKnowBinding

class PlanCourseNeedKnowActivity : BaseActivity<PlanNeedKnowBinding, BaseViewModel>() {
    override fun getLayoutId2(): Int = R.layout.activity_plan_need_know
}
