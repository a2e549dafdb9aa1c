/*
 * Carries a coupon advert's image, coupon ID, gift-button flag, type, link and mini program
 * target, and lets it pass through a Parcel. The CREATOR reads the fields back in the same order
 * that writeToParcel writes them, and couponInfo is not parcelled.
 */
package com.dalbevel.model

import android.os.Parcel
import android.os.Parcelable

data class CouponAdvert(
    var image: String? = null,
    var couponID: Int,
    var showGiftBtn: Boolean,
    var type: Int = 0,
    var link: String?,
    var miniProgramId: String?,
    var miniProgramPath: String?
) : Parcelable {
    /** The coupon this advert offers, once fetched (getCouponInfo); not parcelled. */
    var couponInfo: CouponInfo? = null

    companion object CREATOR : Parcelable.Creator<CouponAdvert> {
        override fun createFromParcel(parcel: Parcel): CouponAdvert {
            // The read order must match writeToParcel exactly; changing only one side shifts
            // values into the wrong fields.
            return CouponAdvert(
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CouponAdvert?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(image)
            writeInt(couponID)
            // The boolean is stored as 1 or 0 and read back as != 0.
            writeInt(if (showGiftBtn) 1 else 0)
            writeInt(type)
            writeString(link)
            writeString(miniProgramId)
            writeString(miniProgramPath)
        }
    }

}
