/*
 * Forwards all six message arguments, unchanged and in the same order, to the view model's
 * callRequestAddMessage.
 */
package com.dalbevel.ui.player

internal suspend fun PlayerViewModel.addMessageRequest(
    playType: Int,
    realCourseId: String,
    playId: String,
    timeType: Int,
    content: String,
    token: String
) {
    callRequestAddMessage(
        playType,
        realCourseId,
        playId,
        timeType,
        content,
        token
    )
}
