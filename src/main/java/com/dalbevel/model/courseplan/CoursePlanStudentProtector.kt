/*
 * Carries nullable name and face-data strings; @Parcelize generates its Parcelable code.
 */
package com.dalbevel.model.courseplan

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CoursePlanStudentProtector(
    var userName: String? = null,//家长姓名
    var faceData: String? = null//人脸信息
) : Parcelable
