/*
 * Maps each learning step to a progress label, plus one extra step with no LearnStep, which
 * fromStep therefore never returns.
 */
package com.dalbevel.ui.play.base.view.learnprogress

import com.dalbevel.model.video.LearnStep

/**
 * 学习进度步骤：对应的 [LearnStep] 与标签。
 * [step] 为 null 表示没有对应的 [LearnStep]。
 */
enum class LearnProgressStep(val step: LearnStep?, val label: String) {

    PRACTICE_FIRST(LearnStep.STEP_EXAMPLE, "先练"),
    LISTEN_AFTER(LearnStep.STEP_VIDEO, "后听"),
    REFLECT(LearnStep.STEP_REVIEW, "反思"),
    PRACTICE_AGAIN(LearnStep.STEP_SAME, "再练"),
    TRACK_ERRORS(null, "追错");

    companion object {
        /** 由 [LearnStep] 解析出本 enum；自评步骤无对应项，返回 null。 */
        fun fromStep(step: LearnStep): LearnProgressStep? {
            // There is no else branch, so every LearnStep value must be listed here for this to
            // compile.
            return when (step) {
                LearnStep.STEP_EXAMPLE -> PRACTICE_FIRST
                LearnStep.STEP_VIDEO -> LISTEN_AFTER
                LearnStep.STEP_REVIEW -> REFLECT
                LearnStep.STEP_SAME -> PRACTICE_AGAIN
                LearnStep.STEP_SELF_JUDGE -> null
            }
        }
    }
}
