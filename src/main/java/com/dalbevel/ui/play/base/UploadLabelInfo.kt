package com.dalbevel.ui.play.base

import com.dalbevel.model.StEventMap
import com.dalbevel.statistics.StUploader

/**
 * 上传标签信息
 * @param labelId 标签id
 * @param labelIndex 标签编号
 * @param seconds 标签时间
 */
suspend fun BasePlayerViewModel.uploadLabelInfo(labelId: Int, labelIndex: Int, seconds: Long) {
    // seconds is sent with an L prefix, e.g. 95 becomes "L95".
    StUploader.upload(
        StEventMap().labelInfo(
            labelId,
            labelIndex,
            "L$seconds"
        ).map
    )
}
