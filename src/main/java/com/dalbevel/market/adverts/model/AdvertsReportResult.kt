/*
 * Data holder pairing two integer report values, one per reporting type.
 */
package com.dalbevel.market.adverts.model

data class AdvertsReportResult(val baiduReport: Int, val dyReportType: Int)
