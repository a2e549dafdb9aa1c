/*
 * Parcelable pair of a status code and a service flag, written and read back in the same two-int
 * order.
 */
package com.dalbevel.model.courseplan

import android.os.Parcel
import android.os.Parcelable

data class CoursePlanApplyCheck(
        val applyStatus: Int,//报名规划or选课状态
        val serviceStatus: Boolean//服务状态
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(applyStatus)
        // The Boolean goes out as 1 or 0; the reader treats any non-zero int as true.
        parcel.writeInt(if (serviceStatus) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CoursePlanApplyCheck> {
        override fun createFromParcel(parcel: Parcel): CoursePlanApplyCheck {
            return CoursePlanApplyCheck(
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CoursePlanApplyCheck?> {
            return arrayOfNulls(size)
        }
    }
}
