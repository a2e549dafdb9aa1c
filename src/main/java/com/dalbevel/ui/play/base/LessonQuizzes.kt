package com.dalbevel.ui.play.base

import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import app.video.ui.InteractionListener
import com.dalbevel.model.video.Example
import com.dalbevel.model.video.Interaction
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.model.video.Section
import com.dalbevel.ui.play.base.view.HdExampleLayout
import com.dalbevel.ui.play.base.view.InspireInteractionLayout
import com.dalbevel.ui.play.base.view.InspireThinkLayout
import com.dalbevel.ui.play.base.view.PaperLayout
import com.dalbevel.ui.play.knowledge.KnowledgeQuizEntry
import com.dalbevel.ui.play.statistics.ListenStepType
import kotlinx.coroutines.launch
import pd.ExampleListener

/*
 * The in-lesson quizzes joined to the player as the older ui/m_play player joined them (initLayout,
 * startNewSection, its interaction checks) and the older HD player (its paper): key-point quizzes, inspire
 * interactions, web games, the lesson's paper and a section's examples (ui/m_play's checkExample).
 */

/** Each quiz layer counts its time on its counter; a quiz answered or closed lets the video go on. */
internal fun BasePlayerActivity<*, *>.joinQuizzes() {
    keyPointTestLayout.timeStatsUtils = statisticsRecorder.getPointTestCounter()
    keyPointTestLayout.setKeyPointListener(object : InteractionListener {
        override fun onInteraction(question: Interaction) {}

        override fun onSelect(index: Int) {
            statisticsRecorder.endStep()
            lifecycleScope.launch { keyPointReListen(index) }
        }

        override fun onDismiss() {
            statisticsRecorder.endStep()
            videoControl.play(PauseEvent.KEY_POINT)
        }
    })
    inspireInteractionLayout.timeStatsUtils = statisticsRecorder.getInteractCounter()
    inspireInteractionLayout.immediateListener = object : InspireInteractionLayout.ImmediateListener {
        override fun onFinish() {
            statisticsRecorder.endStep()
            videoControl.play(PauseEvent.INSPIRE_INTERACTION)
        }
    }
    inspireThinkLayout.timeStatsUtils = statisticsRecorder.getInspireCounter()
    inspireThinkLayout.inspireThinkListener = object : InspireThinkLayout.InspireThinkListener {
        override fun onFinish() {
            statisticsRecorder.endStep()
            videoControl.play(PauseEvent.INSPIRE_THINK)
        }
    }
    hdExampleLayout.init(exampleListener(), statisticsRecorder)
}

/** What the example layer asks of the player (the older ui/m_play player's doExampleListener). */
private fun BasePlayerActivity<*, *>.exampleListener() = object : ExampleListener {
    override fun exampleGoOnListen() = videoControl.play(PauseEvent.EXAMPLE)
    override fun exampleContinuePlay() = videoControl.play(PauseEvent.EXAMPLE)
    override fun exampleOnEvent(eventType: ListenStepType, isStart: Boolean, example: Example, section: Section?): Pair<String, String>? {
        if (!isStart) {
            statisticsRecorder.endStep()
            return null
        }
        val step = statisticsRecorder.startStep(eventType, example, section)
        return step.listenRand to step.originalListenRand
    }
    override fun exampleNextSection() = NextSectionAction(this@exampleListener)()
    override fun exampleSelectSection(section: Section) = SelectCatalogCallback(section, this@exampleListener)()
    override fun exampleLoading(loadingMsg: String) = videoControl.showToast(loadingMsg)
    override fun finish(confirm: Boolean) = this@exampleListener.finish()
    override fun exampleTimer(pause: Boolean) = if (pause) statisticsRecorder.pauseTiming() else statisticsRecorder.resumeTiming()
    override fun exampleAsk(askBitmap: Bitmap) = ExampleAskCallback(this@exampleListener, askBitmap)()
}

/** A section starts: the quiz layers hide and take the section's quizzes. */
internal fun BasePlayerActivity<*, *>.startQuizzes(section: Section) {
    keyPointTestLayout.hide()
    inspireInteractionLayout.loadSection(section, this)
    inspireThinkLayout.bindSection(section, this)
    webGameHelper.loadItems(section)
}

/** Each progress tick: an inspire interaction or think due now shows and pauses the video. */
internal fun BasePlayerActivity<*, *>.checkQuizzes(position: Int) {
    inspireInteractionLayout.onPlayTimeChanged(position)?.let {
        videoControl.pause(PauseEvent.INSPIRE_INTERACTION)
        statisticsRecorder.beginSimpleStep(ListenStepType.IMMEDIATE)
    }
    inspireThinkLayout.onPlayTimeUpdate(position)?.let {
        videoControl.pause(PauseEvent.INSPIRE_THINK)
        statisticsRecorder.beginSimpleStep(ListenStepType.INSPIRING)
    }
    // A game's times are in seconds (Section.handleGameList compares them with the section's playTime).
    checkWebGame(webGameHelper.onPlaybackTime(position / 1000))
    hdExampleLayout.findExample(position, viewModel.section)?.let {
        if (hdExampleLayout.showExample(viewModel.section, it)) videoControl.pause(PauseEvent.EXAMPLE)
    }
}

/** The catalog has the lesson's paper ready (the older HD player's onShowPaper): it slides in, the video pauses. */
internal fun BasePlayerActivity<*, *>.showPaper(paper: PaperLayout) {
    paper.setDoPaperListener(ShowPaperListener(this, sectionProvider.getNextSection() == null))
    paper.showPaper(getCurrentPlayLesson())
    if (paper.isPaperShown()) videoControl.pause()
}

/** The player leaves the screen (or comes back): a quiz or game on show stops (or goes on) counting its time. */
internal fun BasePlayerActivity<*, *>.pauseQuizzes(pause: Boolean) {
    if (pause) {
        keyPointTestLayout.onPause()
        inspireInteractionLayout.onPause()
        inspireThinkLayout.onPause()
        webGameLayout?.onPause()
        hdExampleLayout.onPause()
    } else {
        keyPointTestLayout.onResume()
        inspireInteractionLayout.onResume()
        inspireThinkLayout.onResume()
        webGameLayout?.onResume()
        hdExampleLayout.onResume()
    }
}

/** The player closes: the quiz pages go, and a paper still open tells its server the learner left. */
internal fun BasePlayerActivity<*, *>.releaseQuizzes(paper: PaperLayout?) {
    keyPointTestLayout.destroy()
    inspireInteractionLayout.destroy()
    inspireThinkLayout.destroy()
    webGameHelper.release()
    webGameLayout?.release()
    paper?.release()
    hdExampleLayout.destroyView()
}

/** The catalog's knowledge-quiz entry: the lesson's quiz opens on the example layer; the video waits until it ends. */
internal fun BasePlayerActivity<*, *>.openKnowledgeQuiz(lesson: PlayLesson) {
    val quiz = HdExampleLayout.KnowledgeQuizContext(
        KnowledgeQuizEntry.LESSON_MANUAL, lesson.knowledgeQuestionData, lesson.knowledgeWords, KnowledgeQuizStartedCallback(this)
    )
    if (hdExampleLayout.showKnowledgeQuiz(quiz)) videoControl.pause(PauseEvent.KNOWLEDGE_QUIZ)
}
