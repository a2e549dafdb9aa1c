/*
 * Declares the layout and view model class that the base MVVM activity is given for the download
 * learning guidance screen, and adds no behavior of its own.
 */
package com.dalbevel.ui.courseplan.info.download

import com.zenvaro.jd100.R
import viewmodel.DownloadLearningGuidanceViewModel
import mvvm.BaseMvvmActivity
import bindings.ActivityDownloadLearningGuidanceBinding

class DownloadLearningGuidanceActivity : BaseMvvmActivity<ActivityDownloadLearningGuidanceBinding, DownloadLearningGuidanceViewModel>() {
    override fun getLayoutId(): Int = R.layout.activity_download_learning_guidance

    override fun getViewModelClass(): Class<DownloadLearningGuidanceViewModel> = DownloadLearningGuidanceViewModel::class.java
}
