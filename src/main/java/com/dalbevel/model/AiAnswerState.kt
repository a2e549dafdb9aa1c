package com.dalbevel.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code from these constructor properties, so each added
 * property must itself be parcelable.
 */
@Parcelize
data class AiAnswerState(
    /**
     *  0:免费用户
     * 1:vip
     */
    var userType: Int = 0,
    /**
     * 用户剩余可提问次数，-1为不限制
     */
    var canUserNum: Int = 0,
    /**
     * 提问状态是否开启
     * 1 开启ai答疑人工服务
     * 2 关闭ai答疑人工服务
     */
    var artificialState: Int = 0,
    /**
     *  0 代表免费用户
     * 1 代表可用免费用户
     * 2 代表VIP用户
     */
    var aCUserType: Int? = 1
) : Parcelable {

}
