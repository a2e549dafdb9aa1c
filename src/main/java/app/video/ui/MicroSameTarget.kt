package app.video.ui

import com.dalbevel.model.video.Example
import com.dalbevel.model.video.Section

/**
 * 关联视频目标：关联视频对应的示例及其所在的 section。
 *
 * @param section 关联视频所在的 section
 * @param example 关联视频对应的示例
 */
data class MicroSameTarget(
    val section: Section,
    val example: Example
)
