/*
 * Forwards a danmaku selection from the popup window to the control, storing it as selectedDanmaku
 * before notifying the control's listener, if one is set.
 */
package com.dalbevel.ui.m_play.view

import com.dalbevel.ui.play.phonePlayer.view.CenterBarragePopupWindow
import com.bytedance.danmaku.render.engine.data.DanmakuData

class DanmakuSelectHandler internal constructor(
    private val control: PhoneMVideoControl,
) : CenterBarragePopupWindow.DanmakuSelectListener {
    override fun onDanmakuSelected(
        position: Int,
        danmakuData: DanmakuData,
    ) {
        control.selectedDanmaku = danmakuData
        control.danmakuControlListener?.onDanmakuSelected(position, danmakuData)
    }
}
