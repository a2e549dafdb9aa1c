/*
 * Maps a global playback position in milliseconds onto one section of an ordered list by adding up
 * each section's playTime until the running total reaches the position. It returns that section,
 * the offset inside it, its neighbours, and whether it differs from the section id passed in. A
 * null playTime counts as zero.
 */
package com.dalbevel.ui.play.microPlayer.view

import com.dalbevel.model.video.Section

class SectionPositionFinder {

    companion object {
        /**
         * Example: playTimes 1000, 2000, 3000 and position 2500. The totals go 1000, then 3000, so
         * index 1 is chosen with offset 2500 - (3000 - 2000) = 500. A position exactly on a
         * boundary, such as 1000, stays in the earlier section at offset 1000.
         */
        fun findSectionPosition(
            sections: List<Section>,
            sectionId: String,
            globalPositionMs: Int,
        ): SeekSection {
            var accumulatedTime = 0
            var targetSection: Section? = null
            var targetIndex = 0
            var previousSection: Section? = null
            var nextSection: Section? = null
            // Stays false when no section matches, even if sectionId differs from every section.
            var isSwitched = false
            var positionInSectionMs = 0

            // 1. 查找包含目标时间的 Section
            for (index in sections.indices) {
                val section = sections[index]
                accumulatedTime += section.playTime ?: 0

                // 如果目标时间小于等于当前累计时间，说明找到了目标 Section
                if (globalPositionMs <= accumulatedTime) {
                    targetSection = section
                    targetIndex = index
                    break
                }
            }

            // A position beyond the total of all playTimes matches nothing. The result then falls
            // back to the last section with offset 0, no neighbours and isNewSection false, and
            // sections.last() throws on an empty list.
            if (targetSection != null) {
                // 2. 计算在该 Section 内部的相对位置
                // 公式：目标时间 - (目标Section结束时的累计时间 - 目标Section的时长)
                // 简化理解就是：目标时间 - (该Section之前所有时长的总和)
                val targetPlayTime = targetSection.playTime ?: 0
                positionInSectionMs = globalPositionMs - (accumulatedTime - targetPlayTime)

                // 3. 查找前一个 Section (如果有)
                previousSection = if (targetIndex > 0) sections[targetIndex - 1] else null

                // 4. 查找后一个 Section (如果有)
                if (targetIndex < sections.size - 1) {
                    nextSection = sections[targetIndex + 1]
                }

                // 5. 判断是否发生了 Section 切换
                isSwitched = sectionId != targetSection.sectionId
            }

            // 如果没找到，默认取最后一个
            return SeekSection(
                section = targetSection ?: sections.last(),
                isNewSection = isSwitched,
                preSection = previousSection,
                nextSection = nextSection,
                playTime = positionInSectionMs
            )
        }
    }
}
