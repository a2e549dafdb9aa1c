/*
 * Immutable data holders for one user's identity and contact fields, plus nested event details
 * from up to three ad sources, each held in its own nullable field.
 */
package com.dalbevel.market.sem.model

data class SemBehavior(
    val invertType: String,
    val attribution: String,
    val content: OtherBehaviorContent,
    val userid: String,
    val userName: String,
    val mobile: String,
    val qq: String
) {

    /**
     * Any of the three fields may be null, so readers must null-check each before use; the Baidu
     * list may also be empty.
     */
    data class OtherBehaviorContent
    /*百度事件*/
        (
        val conversionTypes: List<Data_Baidu>?,
        /*腾讯事件*/
        val tencent: Data_Tencent?,
        /*360事件*/
        val data: Data_360?
    )

    data class Data_Baidu(
        val logidUrl: String,
        val newType: Int
    )

    data class Data_360(
        val data_industry: String,
        val data_detail: Data_360_Detail
    )

    /**
     * Held by Data_360 as its data_detail field, which is non-null.
     */
    data class Data_360_Detail(
        val qhclickid: String,
        val event: String
    )

    data class Data_Tencent(
        val clickid: String,
        val actionType: String,
        val link: String
    )
}
