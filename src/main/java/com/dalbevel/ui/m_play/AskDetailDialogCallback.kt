/*
 * Wraps the player activity as a (Boolean, AskAndReply) callback that passes both arguments
 * unchanged to its showAskDetailDialog.
 */
package com.dalbevel.ui.m_play

import com.dalbevel.model.AskAndReply

private class AskDetailDialogCallback(private val receiver: PhoneMPlayerActivity) :
    (Boolean, AskAndReply) -> Unit {
    override fun invoke(p1: Boolean, p2: AskAndReply) {
        callShowAskDetailDialog(p1, p2)
    }

    fun callShowAskDetailDialog(p1: Boolean, p2: AskAndReply) {
        receiver.showAskDetailDialog(p1, p2)
    }
}
