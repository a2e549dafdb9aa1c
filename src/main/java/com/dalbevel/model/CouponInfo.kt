/*
 * Holds one coupon's id, expiry time, promotion end time and usability status, and makes it
 * Parcelable; Creator rebuilds it by reading the four fields back in write order.
 */
package com.dalbevel.model

import android.os.Parcel
import android.os.Parcelable

//优惠券
data class CouponInfo(
    var couponID: Int = 0,//优惠券id
    var expireAt: Long = 0,//优惠过期时间
    var endTime: Long = 0,//促销结束时间
    var status: Int //0: 不满足使用条件 1: 可用 2: 已使用优惠券
): Parcelable {
    /**
     * The order int, long, long, int must match the reads in createFromParcel, or values land in
     * the wrong fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(couponID)
        out.writeLong(expireAt)
        out.writeLong(endTime)
        out.writeInt(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CouponInfo> {
        override fun createFromParcel(parcel: Parcel): CouponInfo {
            val couponID = parcel.readInt()
            val expireAt = parcel.readLong()
            val endTime = parcel.readLong()
            val status = parcel.readInt()
            return CouponInfo(couponID, expireAt, endTime, status)
        }

        override fun newArray(size: Int): Array<CouponInfo?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        /**
         * Android's Parcel finds the creator through this static field.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CouponInfo> = Creator()
    }
}
