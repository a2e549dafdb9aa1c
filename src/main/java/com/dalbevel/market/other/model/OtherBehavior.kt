/*
 * Holds one behavior record as nested immutable data: user identity fields plus a content object
 * whose three nullable slots each carry a differently shaped payload.
 */
package com.dalbevel.market.other.model

data class OtherBehavior(
        val invertType: String,
        val attribution: String,
        val content: OtherBehaviorContent,
        val userid: String,
        val userName: String,
        val mobile: String,
        val qq: String
) {
    /**
     * Any or all of the three payload slots may be null; nothing here requires exactly one to be
     * set.
     */
    data class OtherBehaviorContent(
            val conversionTypes: List<Data_Baidu>?,
            val tencent: Data_Tencent?,
            val data: Data_360?
    )

    data class Data_Baidu(
            val logidUrl: String,
            val newType: Int
    )

    data class Data_Tencent(
            val clickid: String,
            val actionType: String,
            val link: String
    )

    data class Data_360(
            val data_industry: String,
            val data_detail: Data_360_Detail
    )

    data class Data_360_Detail(
            val qhclickid: String,
            val event: String
    )
}
