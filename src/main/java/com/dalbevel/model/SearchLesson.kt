/*
 * Holds one search hit with raw names, nested section and lesson lists, and styled display text;
 * itemType lets a multi-type adapter pick its row.
 */
package com.dalbevel.model

import android.text.SpannableStringBuilder
import com.chad.library.adapter.base.entity.MultiItemEntity

data class SearchLesson(
    var courseTermCode: String, var courseLevelCode: String, var singleCourseCode: String,
    var lessonName: String?, var segmentName: String?, var segmentDisplayName: String?,
    var levelName: String?, var levelId: Int, var gradeName: String, var subjectName: String,
    var courseName: String, var catalogId: Int, var sectionList: List<SearchSection>?,
    var lessonList: List<SearchLessonList>?, var searchType: String?, var showLessonName: SpannableStringBuilder,
    var showSectionName: SpannableStringBuilder?, var showFrom: List<String>, override var itemType: Int = 0
) : MultiItemEntity {

    companion object {
        /**
         * The default itemType of 0 equals TYPE_LESSON, so a hit is a lesson unless it is set to
         * TYPE_BOOK.
         */
        const val TYPE_LESSON = 0
        const val TYPE_BOOK = 1
    }
}
