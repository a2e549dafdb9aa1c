/*
 * Shows a static custom-course introduction from its layout; tapping labelView closes it with
 * finish().
 */
package com.dalbevel.ui.courseplan.list

import app.base.BaseActivity
import app.base.BaseViewModel
import com.zenvaro.jd100.R
import app.databinding.CustomIntroduceBinding

class CustomCourseIntroduceActivity : BaseActivity<CustomIntroduceBinding, BaseViewModel>() {

    override fun getLayoutId2(): Int = R.layout.activity_custom_introduce

    override fun initListener() {
        binding.labelView.setOnClickListener {
            finish()
        }
    }
}
