package com.dalbevel.ui.play.base.view.learnprogress

/**
 * 学习进度步骤状态
 */
enum class StepState { DONE, DOING, UNDO }
