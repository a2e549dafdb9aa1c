/*
 * Selects examples by playback time: the first example whose showTime is positive and at most 2000
 * ms before currentTime, or all untimed examples with showTime 0.
 */
package app.video.ui

import com.dalbevel.model.video.Example

/**
 * 从示例列表中找出当前播放时间正在显示的示例。
 * 示例的 showTime > 0 表示由播放时间触发显示，窗口为 showTime ~ showTime+2000。
 */
object ExampleFinder {

    fun findActiveExample(examples: List<Example>?, currentTime: Int): Example? {
        return examples.orEmpty().find {
            it.showTime > 0 && currentTime < it.showTime + 2000 && it.showTime <= currentTime
        }
    }

    /**
     * 过滤出不受播放时间控制的示例（showTime == 0）。
     */
    fun filterUntimed(examples: List<Example>?): List<Example> {
        return examples.orEmpty().filter { it.showTime == 0 }
    }
}
