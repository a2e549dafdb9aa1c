/*
 * Describes one selectable season with a current-season flag, a name, display content and an
 * enabled state. It travels through a Parcel and offers its content as its SelectItem text.
 * Equality and hashing compare all four constructor fields.
 */
package com.dalbevel.model.courseplan

import android.os.Parcel
import android.os.Parcelable
import selection.SelectItem

data class CustomSeasonBean(
    val isCurrent: Boolean,
    var seasonName: String,
    var content: String,
    override var enabled: Boolean = true
):Parcelable,SelectItem{

    /**
     * Reads fields in writeToParcel's order; any nonzero int becomes true, and a null string makes
     * !! throw.
     */
    constructor(source: Parcel) : this(
        source.readInt() != 0,
        source.readString()!!,
        source.readString()!!,
        source.readInt() != 0
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isCurrent) 1 else 0)
        dest.writeString(seasonName)
        dest.writeString(content)
        dest.writeInt(if (enabled) 1 else 0)
    }

    override fun describeContents(): Int {

        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomSeasonBean) return false
        if (isCurrent != other.isCurrent) return false
        if (seasonName != other.seasonName) return false
        if (content != other.content) return false
        if (enabled != other.enabled) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the same fields that equals compares, using the usual multiplier of 31, so
        // equal beans hash alike.
        var result = if (isCurrent) 1 else 0
        result = 31 * result + seasonName.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + if (enabled) 1 else 0
        return result
    }

    companion object{
        @JvmField
        val CREATOR = object : Parcelable.Creator<CustomSeasonBean>{
            override fun createFromParcel(source: Parcel) = CustomSeasonBean(source)
            override fun newArray(size: Int) = arrayOfNulls<CustomSeasonBean>(size)
        }
    }

    override val selectContext: String get() {
        return content ?: ""
    }
}
