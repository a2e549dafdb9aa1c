/*
 * Lists the learning steps, each with a fixed integer code, stepInt, from 1 to 5.
 */
package com.dalbevel.model.video

enum class LearnStep(val stepInt: Int) {
    //举一反三
    STEP_EXAMPLE(1),

    //视频讲解
    STEP_VIDEO(2),

    STEP_SELF_JUDGE(3),

    //课后巩固
    STEP_REVIEW(4),

    //相同考点
    STEP_SAME(5)
}
