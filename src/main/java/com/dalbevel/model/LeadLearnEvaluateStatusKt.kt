/*
 * Pure predicates that gate the guided-evaluation UI: whether to show focus or learning-method
 * ratings, whether a fetched status or rating result still matches the active lesson, and when to
 * refetch status or reset progress. Each takes plain flags and ids, so callers gather the state
 * themselves, and no call order is required. JvmName fixes the Java-visible class name.
 */
@file:JvmName("LeadLearnEvaluateStatusKt")

package com.dalbevel.model

fun shouldShowFocusRating(
    stageIndex: Int,
    hasEvaluated: Boolean,
    isActive: Boolean,
    duration: Long
): Boolean {
    // A zero duration blocks the rating even when every other condition holds, and stageIndex 1
    // gives false.
    return stageIndex >= 2 && hasEvaluated && isActive && duration != 0L
}

fun shouldShowLearningMethodRating(
    isActive: Boolean,
    isLearningMethodReady: Boolean,
    isCourseReady: Boolean,
    duration: Long
): Boolean {
    return isActive && isLearningMethodReady && isCourseReady && duration != 0L
}

fun canApplyGuidedEvaluationStatus(
    resultLessonId: Int,
    currentLessonId: Int?,
    isActive: Boolean
): Boolean {
    // Stale results are dropped: result lesson 7 against current lesson 8, or a null current id,
    // returns false.
    return resultLessonId > 0 && currentLessonId != null && resultLessonId == currentLessonId &&
        isActive
}

fun canApplyFocusRatingResult(
    resultLessonId: Int,
    currentLessonId: Int?,
    requestLessonIdentity: String,
    currentSectionIdentity: String?,
    hasAttemptedRating: Boolean,
    isActive: Boolean
): Boolean {
    return resultLessonId > 0 &&
        currentLessonId != null &&
        resultLessonId == currentLessonId &&
        requestLessonIdentity.isNotEmpty() &&
        requestLessonIdentity == currentSectionIdentity &&
        hasAttemptedRating &&
        isActive
}

fun shouldResetFocusRatingProgress(
    savedSectionIdentity: String?,
    lessonIdentity: String
): Boolean {
    // A null saved identity always differs from the lesson identity, so it always triggers a
    // reset.
    return savedSectionIdentity != lessonIdentity
}

fun isValidFocusRating(rating: Int): Boolean = rating in 1..5

fun mergeGuidedEvaluationCompletion(
    localCompleted: Boolean,
    remoteCompleted: Boolean
): Boolean {
    return localCompleted || remoteCompleted
}

fun shouldEnableFiveStepEvaluate(
    isEvaluated: Boolean,
    isEvaluationAvailable: Boolean
): Boolean {
    return isEvaluationAvailable && !isEvaluated
}

fun shouldRequestGuidedEvaluationStatus(
    isEvaluateStatusLoaded: Boolean,
    isLessonGroupReady: Boolean,
    isLessonLoaded: Boolean
): Boolean {
    // True when any of the three is not ready, and false only once all three are.
    return !isEvaluateStatusLoaded || !isLessonGroupReady || !isLessonLoaded
}

fun isQuestionSection(isRegisteredQuestion: Boolean, sectionIndex: Int): Boolean {
    return isRegisteredQuestion && sectionIndex > 0
}
