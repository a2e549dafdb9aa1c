/*
 * Shows in-player rating dialogs of three kinds (focus reminder, learning method, five step) for a
 * section and sends the chosen score to the server. Each prompt method first asks a gating
 * function from the model package and checks that the current user has an active session. If both
 * pass, showRatingDialog builds one FocusRatingDialog on the UI thread and replaces any earlier
 * one. Submission runs in the activity's lifecycleScope. submitCounter is a generation token,
 * bumped by every submit and every dismiss, so a response that arrives after either is dropped.
 * lastSectionKey and sectionRatingCount count plays within one section key, and that count feeds
 * the focus-reminder gate.
 */
package com.dalbevel.ui.play.base.view

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.zenvaro.http.HttpRequest
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.GuidedEvaluationType
import com.dalbevel.model.canApplyFocusRatingResult
import com.dalbevel.model.isQuestionSection
import com.dalbevel.model.isValidFocusRating
import com.dalbevel.model.shouldEnableFiveStepEvaluate
import com.dalbevel.model.shouldResetFocusRatingProgress
import com.dalbevel.model.shouldShowFocusRating
import com.dalbevel.model.shouldShowLearningMethodRating
import com.dalbevel.model.video.Section
import com.dalbevel.ui.play.base.BasePlayerViewModel
import com.dalbevel.ui.play.base.PauseEvent
import com.dalbevel.ui.play.base.videocontrol.VideoControlView
import com.dalbevel.utils.UserUtils
import app.video.ui.FocusRatingDialog
import elverel.ElveRelManager
import kotlinx.coroutines.launch
import app.util.Logger
import app.network.ApiService as JdApiService
import result.RetrofitClient
import app.util2.ToastUtils

/**
 * videoControl is a function, so the control view is looked up again at each pause or play instead
 * of being held by this class.
 */
class FocusRatingPrompt(
    private val activity: AppCompatActivity,
    private val viewModel: BasePlayerViewModel,
    private val videoControl: () -> VideoControlView
) {
    /**
     * At most one dialog is referenced at a time; showRatingDialog dismisses the old one before
     * assigning a new one.
     */
    private var ratingDialog: FocusRatingDialog? = null
    /**
     * Captured as a token by submitRating and compared when the response returns; any later submit
     * or dismissDialog makes the values differ.
     */
    private var submitCounter = 0L
    private var lastSectionKey: String? = null
    /**
     * Passed as stageIndex to shouldShowFocusRating; zeroed whenever resetProgressIfNewSection
     * accepts a new key.
     */
    private var sectionRatingCount = 0

    fun dismiss() {
        dismissDialog()
    }

    /**
     * Returns true only when the dialog is shown and playback is paused. onFinished resumes
     * playback on close, on success, or when the result can no longer be applied. A failed submit
     * keeps the dialog open and the video paused.
     */
    fun promptFocusReminder(section: Section): Boolean {
        resetProgressIfNewSection(section)
        if (!shouldShowFocusRating(
                stageIndex = sectionRatingCount,
                hasEvaluated = viewModel.needFocusReminder,
                isActive = isSessionReady(),
                duration = section.lessonRand
            )
        ) {
            return false
        }
        videoControl().pause(PauseEvent.KEY_POINT)
        showRatingDialog(
            section = section,
            type = GuidedEvaluationType.FOCUS_REMINDER,
            title = "孩子防走神提醒",
            subtitle = "家长查看孩子专注力功能打分",
            onFinished = { videoControl().play(PauseEvent.KEY_POINT) }
        )
        return true
    }

    /**
     * Resets first, so a new section starts from zero. For example, three calls with the same key
     * leave the count at 3.
     */
    fun onSectionPlayed(section: Section) {
        resetProgressIfNewSection(section)
        sectionRatingCount++
    }

    fun promptLearningMethod(section: Section, onFinished: () -> Unit): Boolean {
        // The example count stands in as sectionIndex, and zero is used when examples is null.
        val questionSection = isQuestionSection(
            isRegisteredQuestion = section.needExample(),
            sectionIndex = section.examples?.size ?: 0
        )
        if (!shouldShowLearningMethodRating(
                isActive = viewModel.needLearningMethod,
                isLearningMethodReady = isSessionReady(),
                isCourseReady = questionSection,
                duration = section.lessonRand
            )
        ) {
            return false
        }
        showRatingDialog(
            section = section,
            type = GuidedEvaluationType.LEARNING_METHOD,
            title = if (section.hasHappyReview) "简单好方法帮助孩子遇到找到\n学习方法功能打分" else "听名师讲好方法",
            subtitle = if (section.hasHappyReview) null else "名师课程是否帮助孩子找到学习思路",
            onFinished = onFinished
        )
        return true
    }

    /**
     * Unlike the other prompts, this calls onFinished at once when no dialog is shown, so the
     * caller always continues. A zero lessonRand is skipped because submitRating would reject it
     * anyway.
     */
    fun promptFiveStep(section: Section, onFinished: () -> Unit) {
        if (!shouldEnableFiveStepEvaluate(
                isEvaluated = DataStoreProperty.fiveStepEvaluated,
                isEvaluationAvailable = isSessionReady()
            ) || section.lessonRand == 0L
        ) {
            onFinished()
            return
        }
        showRatingDialog(
            section = section,
            type = GuidedEvaluationType.FIVE_STEP,
            title = "五步学习法打分",
            subtitle = null,
            onFinished = onFinished
        )
    }

    private fun showRatingDialog(
        section: Section,
        type: GuidedEvaluationType,
        title: String,
        subtitle: String?,
        onFinished: () -> Unit
    ) {
        // This block already runs on the UI thread, so the nested dismissDialog runs immediately.
        // The old dialog is closed, and any submit it had in flight is invalidated, before the new
        // dialog is assigned.
        postIfAlive {
            dismissDialog()
            // Closing the dialog without submitting still runs onFinished through dismissDialog.
            ratingDialog = FocusRatingDialog(
                context = activity,
                title = title,
                content = subtitle,
                onSubmit = { rating -> submitRating(rating, section, type, onFinished) },
                onClose = { dismissDialog(onFinished) }
            ).also { dialog ->
                dialog.show()
            }
            Logger.e("GuidedEvaluation", "rating show type=${type.wireValue} lesson=${buildSectionKey(section)}")
        }
    }

    /**
     * An invalid rating or a missing user returns silently. A zero lessonRand or a missing session
     * shows a toast, and the dialog stays open.
     */
    private fun submitRating(rating: Int, section: Section, type: GuidedEvaluationType, onFinished: () -> Unit) {
        if (!isValidFocusRating(rating)) return
        val lessonRand = section.lessonRand
        val userId = currentUserId() ?: return
        val session = findSession(userId)
        if (lessonRand == 0L || session == null) {
            ToastUtils.show("评价提交失败，请重试")
            return
        }
        val sectionKey = buildSectionKey(section)
        val token = ++submitCounter
        // Marks the dialog busy until the response is handled; the failure branch clears it again.
        ratingDialog?.setSubmitting(true)
        Logger.e("GuidedEvaluation", "rating submit type=${type.wireValue} lesson=$sectionKey")
        activity.lifecycleScope.launch {
            val result = HttpRequest.requestDataWrapper {
                RetrofitClient.getService(JdApiService::class.java).submitLeadLearnEvaluate(
                    evaluateType = type.wireValue,
                    score = rating,
                    lessonRand = lessonRand,
                    loginTime = session.enteredAtEpochMs
                )
            }
            // A newer submit or a dismiss has made this response stale
            if (token != submitCounter) return@launch
            val currentUserId = currentUserId()
            // Compares the user ID captured at submit with the current one, the request's section
            // key with the view model's current section, whether a session still exists, and
            // whether the activity is alive. On any mismatch the dialog closes and onFinished runs
            // without marking anything rated.
            if (!canApplyFocusRatingResult(
                    resultLessonId = userId,
                    currentLessonId = currentUserId,
                    requestLessonIdentity = sectionKey,
                    currentSectionIdentity = currentSectionKey(),
                    hasAttemptedRating = currentUserId?.let(::findSession) != null,
                    isActive = !activity.isFinishing && !activity.isDestroyed
                )
            ) {
                dismissDialog(onFinished)
                return@launch
            }
            // On success the type is marked rated before closing. On failure submitting is cleared
            // so the user can retry, and onFinished is not called.
            if (result.isSuccess()) {
                markRated(type)
                Logger.e("GuidedEvaluation", "rating success type=${type.wireValue} lesson=$sectionKey")
                ToastUtils.show("感谢你的反馈")
                dismissDialog(onFinished)
            } else {
                ratingDialog?.setSubmitting(false)
                Logger.e("GuidedEvaluation", "rating failed type=${type.wireValue} lesson=$sectionKey reason=${result.error()?.errorMessage}")
                ToastUtils.show(result.error()?.errorMessage ?: "评价失败，请重试")
            }
        }
    }

    /**
     * Each handled type sets its persisted flag and resets the matching view model state. Other
     * enum values change nothing.
     */
    private fun markRated(type: GuidedEvaluationType) {
        when (type) {
            GuidedEvaluationType.FOCUS_REMINDER -> {
                DataStoreProperty.focusReminderEvaluated = true
                viewModel.resetFocusReminder()
            }

            GuidedEvaluationType.LEARNING_METHOD -> {
                DataStoreProperty.learningMethodEvaluated = true
                viewModel.resetLearningMethod()
            }

            GuidedEvaluationType.FIVE_STEP -> {
                DataStoreProperty.fiveStepEvaluated = true
                viewModel.resetFiveStep()
            }

            else -> {}
        }
    }

    private fun postIfAlive(block: () -> Unit) {
        activity.runOnUiThread {
            if (activity.isFinishing || activity.isDestroyed) return@runOnUiThread
            block()
        }
    }

    /**
     * Incrementing here drops any pending submit response. onFinished runs only if the activity is
     * still alive when the block executes.
     */
    private fun dismissDialog(onFinished: (() -> Unit)? = null) {
        postIfAlive {
            submitCounter++
            ratingDialog?.dismiss()
            ratingDialog = null
            onFinished?.invoke()
        }
    }

    private fun findSession(userId: Int) = ElveRelManager.getActiveSession(userId)

    /**
     * A missing user maps to 0 and is returned as null, as is any non-positive ID.
     */
    private fun currentUserId(): Int? {
        val userId = UserUtils.getInstance().loadUser()?.userID ?: 0
        return userId.takeIf { it > 0 }
    }

    /**
     * Null when the view model has no section yet, so canApplyFocusRatingResult compares the
     * request key against null.
     */
    private fun currentSectionKey(): String? = if (viewModel.isSectionInitialized()) buildSectionKey(viewModel.section) else null

    private fun isSessionReady(): Boolean = currentUserId()?.let(::findSession) != null

    fun resetProgressIfNewSection(section: Section) {
        val sectionKey = buildSectionKey(section)
        if (!shouldResetFocusRatingProgress(lastSectionKey, sectionKey)) return
        lastSectionKey = sectionKey
        sectionRatingCount = 0
    }

    /**
     * For example, playId 12 and lessonRand 345 give "12:345".
     */
    private fun buildSectionKey(section: Section): String = "${section.playId}:${section.lessonRand}"
}
