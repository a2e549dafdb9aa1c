package viewmodel

import app.base.BaseViewModel

/** View model of DownloadLearningGuidanceActivity; the screen reads nothing from it. */
class DownloadLearningGuidanceViewModel : BaseViewModel()
