/*
 * Carries a popup flag, service state, user type and optional season type, with a hand-written
 * Parcelable so instances can be written to a Parcel and rebuilt from it.
 */
package com.dalbevel.model.courseplan

import android.os.Parcel
import android.os.Parcelable

data class PlanCheckNotion(
    var isPop: Boolean = false,
    val serviceState: Boolean = false,
    val userType: Int = 0,
    val currentSeasonType: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Fields go out in constructor order, and createFromParcel reads them back in that same order,
     * so changing one side alone misreads every later field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Booleans are stored as 1 or 0, and the reader treats any nonzero int as true.
        out.writeInt(if (isPop) 1 else 0)
        out.writeInt(if (serviceState) 1 else 0)
        out.writeInt(userType)
        out.writeString(currentSeasonType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlanCheckNotion> = Creator()
    }

    class Creator : Parcelable.Creator<PlanCheckNotion> {
        override fun createFromParcel(parcel: Parcel): PlanCheckNotion {
            return PlanCheckNotion(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PlanCheckNotion?> {
            return arrayOfNulls(size)
        }
    }
}
