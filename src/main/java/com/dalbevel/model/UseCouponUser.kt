/*
 * Describes a user who claimed a coupon (phone number, location, coupon name and claim time, all
 * strings) and makes it Parcelable; Creator reads the four strings back in the order writeToParcel
 * wrote them.
 */
package com.dalbevel.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 正在使用优惠券的用户
 */
data class UseCouponUser(
    val user: String,               //手机号
    val location: String,           //所在地
    val coupon_name: String,        //优惠券名称
    val get_time: String            //领取时间
): Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(user)
        out.writeString(location)
        out.writeString(coupon_name)
        out.writeString(get_time)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<UseCouponUser> {
        override fun createFromParcel(parcel: Parcel): UseCouponUser {
            // The !! throws if a null string is read, because every field is non-null.
            val user = parcel.readString()!!
            val location = parcel.readString()!!
            val coupon_name = parcel.readString()!!
            val get_time = parcel.readString()!!
            return UseCouponUser(user, location, coupon_name, get_time)
        }

        override fun newArray(size: Int): Array<UseCouponUser?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UseCouponUser> = Creator()
    }
}
