/*
 * Describes one selectable option, which either wraps a Level (fromLevel) or a preset listening
 * mode (preset), and can travel through a Parcel. equals and hashCode compare all four fields, so
 * an option recreated from a Parcel matches the one in the list. writeToParcel and CREATOR must
 * keep the same order: name, description, then each nullable field as a 0/1 flag followed by its
 * value when present.
 */
package com.dalbevel.ui.coursefree.list

import android.os.Parcel
import android.os.Parcelable
import com.dalbevel.model.Level
import kotlinx.parcelize.parcelableCreator

class LevelSelectInfo(val name: String, val description: String, val level: Level? = null, val listenWay: Int? = null) :
    Parcelable {
    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LevelSelectInfo) return false
        if (name != other.name) return false
        if (description != other.description) return false
        if (level != other.level) return false
        if (listenWay != other.listenWay) return false
        return true
    }

    /**
     * Consistent with equals, with null fields contributing 0 to the hash.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + (level?.hashCode() ?: 0)
        result = 31 * result + (listenWay?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LevelSelectInfo(name=$name, description=$description, level=$level, listenWay=$listenWay)"
    }

    /**
     * For example, preset(2) writes name, description, 0 for the missing level, then 1 and 2.
     */
    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeString(name)
        parcel.writeString(description)
        if (level == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Level writes itself inline, without a class name, so the reader must use Level's own
            // creator directly.
            level.writeToParcel(parcel, p1)
        }
        if (listenWay == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(listenWay)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LevelSelectInfo> {
            override fun createFromParcel(p0: Parcel): LevelSelectInfo {
                val name = p0.readString()
                val description = p0.readString()
                // parcelableCreator from kotlinx.parcelize supplies Level's CREATOR, which reads
                // the inline data written above.
                val level = if (p0.readInt() == 0) null else parcelableCreator<Level>().createFromParcel(p0)
                val listenWay = if (p0.readInt() == 0) null else p0.readInt()
                // The !! calls throw if a string was written as null.
                return LevelSelectInfo(name!!, description!!, level, listenWay)
            }

            override fun newArray(p0: Int): Array<LevelSelectInfo?> {
                return arrayOfNulls(p0)
            }
        }

        /**
         * A null name or description becomes an empty string, and listenWay stays null.
         */
        fun fromLevel(level: Level): LevelSelectInfo {
            return LevelSelectInfo(level.name ?: "", level.desc ?: "", level)
        }

        /**
         * Only 1 selects the first preset; any other value, such as 0 or 3, yields the preset with
         * listenWay 2.
         */
        fun preset(listenWay: Int): LevelSelectInfo {
            return if (listenWay == 1) {
                LevelSelectInfo("按教材听", "与教材章节目录一致", listenWay = 1)
            } else {
                LevelSelectInfo("按专题听", "按知识点、题型划分", listenWay = 2)
            }
        }
    }
}
