/*
 * Shows the guide text one more character each time it runs, reposting itself on the view's
 * handler until the whole text is shown. The character count lives in `askView.guideIndex`, so the
 * view and this runnable share the progress. After a 1800 ms pause, `finishGuide` fades the robot
 * out and picks the next step from the view's state. Both methods return at once once the view
 * reports it is destroyed.
 */
package com.dalbevel.ui.play.base.aiask

import android.view.View

/**
 * 打字机逐字效果 Runnable
 *
 * 核心逻辑：
 *   每次被触发时，截取引导文案的前 guideIndex 个字显示
 *   打完全部文字后，延迟 1800ms 进入下一阶段
 */
class GuideTextTypewriter(private val askView: AIAskView) : Runnable {

    override fun run() {
        if (askView.isDestroyed) return   // 已销毁，停止一切操作

        // 选要显示的文字
        val text = if (askView.isGuide30) {
            askView.guideText30
        } else {
            askView.guideTextFirst
        }

        // 找到文字显示控件
        val binding = askView.getRobotBinding()
        binding?.messageText?.apply {
            // 核心显示：截取前 guideIndex 个字，这就是打字机效果
            this.text = text.substring(0, askView.guideIndex++)
        }

        // Because of the post-increment above, a 3-character text is shown with 0, 1, 2 and then 3
        // characters. The index is then 4, which is greater than 3, so the pause starts right
        // after the full text appears.
        if (askView.guideIndex > text.length) {
            // 文字打完了 → 延迟一段时间后进入下一阶段
            askView.getHandler().postDelayed({ finishGuide() }, 1800)
        } else {
            // 文字还没打完 → 继续下一个字的消息
            askView.getHandler().postDelayed(this, askView.guideDelay)
        }
    }

    private fun finishGuide() {
        if (askView.isDestroyed) return

        askView.fadeOutRobotAction()

        // 根据当前状态决定下一步
        when (askView.getState()) {
            // State 1 only makes the action view visible, state 2 calls its `show()`, and any
            // other state triggers loading.
            1 -> {
                askView.getBinding().guideActionView.visibility = View.VISIBLE
            }
            2 -> {
                askView.getBinding().guideActionView.show()
            }
            else -> {
                askView.triggerLoading()
            }
        }
    }
}
