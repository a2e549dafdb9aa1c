package com.dalbevel.model

import app.common.GradeStageMap

/**
 * Only userID and username are non-nullable and have no default. The trailing fields have
 * defaults, so callers may omit them. Because this is a data class, equality, hashCode and copy()
 * cover every property, including token and ses.
 */
data class User(
        var districtname: String?,
        var easycash: Int?,
        var email: String?,
        var facedata: String?,
        var givecourseflag: Int?,
        var grade: String?,
        var gradeName: String?,
        var aliasGrade: String?,
        var gradeCode: String?,
        var gradeType: Int?,
        var fiveArea: Boolean?,
        var hasright: Int?,
        var infostate: Int?,
        var isUpGrade: Int?,
        var isValidGrade: Int?,
        var ischargeaccount: Int?,
        var isdefaultpassword: Int?,
        var isneedperfect: Int?,
        var isregisterflag: Int?,
        var mobile: String?,
        var mobilebind: Int?,
        var nickname: String?,
        var perfectinfoflag: Int?,
        var province: String?,
        var qqno: String?,
        var realname: String?,
        var school: String?,
        var sourcetype: Int?,
        var subdistrictname: String?,
        var token: String?,
        var ses: String?,
        var userID: Int,
        var userfigure: Int?,
        var username: String,

        var logout: Boolean? = false,
        var experienceLimit: Boolean = false,
        var experienceCourse: Int = 0,
        var sex: Int = 0,
        var passwordEncrypt: String? = null,

        var showPlanCourse: Boolean = false,
        var canAskQuestion: Boolean = false,
        var compelPerfect: Boolean = false,
        var registerTime: String? = null,
        var loginType: Int = 0,
        /** The coupon advert the server attaches to the user (the player's coupon offer). */
        var couponAdvert: CouponAdvert? = null
) {
    // Maps grade alias variants onto the standard grade name; anything else is returned as is
    fun correctGradeName() = when (aliasGrade) {
        "五四制初一", "五四制初中" -> "初一"
        "五四制初二" -> "初二"
        "五四制初三", "五四制初四" -> "初三"
        "高中" -> "高一"
        else -> aliasGrade ?: ""
    }

    /**
     * Looks up the raw aliasGrade, not correctGradeName(), so alias variants are used as the key
     * exactly as stored.
     */
    fun getSampleGradeName() = GradeStageMap.gradeToStage[aliasGrade]
}
