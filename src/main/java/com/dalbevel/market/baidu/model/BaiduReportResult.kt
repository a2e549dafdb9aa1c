/*
 * Immutable pair of integer codes: a Baidu report value and a report type.
 */
package com.dalbevel.market.baidu.model

data class BaiduReportResult(val baiduReport: Int, val dyReportType: Int)
