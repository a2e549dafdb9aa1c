package viewmodel

import androidx.lifecycle.ViewModel

/** The view model TextShadowingActivity holds; the page itself keeps the shadowing state. */
class TextShadowingViewModel : ViewModel()
