package com.dalbevel.ui.play.base.view.learnprogress

/** 互动类别。 */
enum class InteractionKind {
    /** 点测类 */
    POINT_TEST,
    /** 老师提示类 */
    TEACHER_TIP,
    /** 总结类 */
    SUMMARY,
    /** 即时看题类 */
    IMMEDIATE_QUESTION,
}
