/*
 * Runs the player's initialization entry methods one after another in a fixed order, ending with
 * the guided evaluation status.
 */
package com.dalbevel.ui.play.base

/**
 * playLessons must not be empty, because step five reads its first element.
 */
suspend fun runInitPlayInfoSteps(viewModel: BasePlayerViewModel) {
    //步骤一：先获取版本数据
    viewModel.checkVersionEntry()
    //步骤二：再获取视频源
    viewModel.getVideoHostEntry()
    //步骤三：初始化提问状态
    viewModel.initAskStateEntry()
    //步骤四：检测是否可以提问
    viewModel.checkCanAskQuestionEntry()
    //步骤五：进入学练房
    viewModel.enterLearnRoomEntry(viewModel.playLessons[0])
    //步骤六：获取是否AI答疑的权限
    viewModel.checkCanShowAIAskEntry()
    //步骤七：学案批改状态
    viewModel.loadGuidedEvaluationStatusEntry()
}
