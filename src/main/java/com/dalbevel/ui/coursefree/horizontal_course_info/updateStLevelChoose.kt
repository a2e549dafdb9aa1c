/*
 * Launches the level-choice upload in viewModelScope, wrapped by HttpRequest.withDataWrapper; it
 * returns before the upload finishes.
 */
package com.dalbevel.ui.coursefree.horizontal_course_info

import androidx.lifecycle.viewModelScope
import com.zenvaro.http.HttpRequest
import kotlinx.coroutines.launch

fun HorizontalCourseInfoViewModel.updateStLevelChoose(index: Int) {
    viewModelScope.launch {
        HttpRequest.withDataWrapper {
            uploadLevelChoose(index)
        }
    }
}
