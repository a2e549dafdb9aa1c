/*
 * Holds a course's level list together with the level last studied, and is passed between Android
 * components through Parcelable. Lookups match levels by their level number or course code.
 * lastChosenListenWay resolves the stored last level into one of two listening modes using that
 * level's hasTextbook and hasSpecial flags. writeToParcel and CREATOR must read and write fields
 * in exactly the same order, because the parcel has no field names.
 */
package com.dalbevel.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class CourseLevelInfoData(
    var courseName: String?,
    var closeTime: String?,
    var isTextbook: Boolean?,
    var levelList: MutableList<Level>?,
    var lastCourseLevel: LastCourseLevel?
) : Parcelable {

    fun findFirstLevel(): Level? = levelList?.firstOrNull()

    /**
     * A null argument returns null without searching. If several entries share the number, the
     * first match is returned.
     */
    fun findTargetLevel(level: Int?): Level? =
        if (level == null) null else levelList?.find { it.level == level }

    /**
     * Returns null when there is no list, no last level, or no matching level. It also returns
     * null when the last level has neither a guid nor a nonzero textbookId.
     */
    fun lastChosenListenWay(): LevelListenInfo? {
        val levels = levelList ?: return null
        val lastLevel = lastCourseLevel ?: return null
        if (lastLevel.salesCourseGuid.isNullOrEmpty() && lastCourseLevel?.textbookId == 0) return null

        val targetLevel = levels.find { it.courseCode == lastCourseLevel?.courseCode } ?: return null

        // A level offering neither mode gives no result. A level offering only one mode returns
        // that mode directly.
        if (!targetLevel.hasTextbook && !targetLevel.hasSpecial) return null

        return when {
            !targetLevel.hasSpecial -> LevelListenInfo(
                level = targetLevel,
                listenWay = 1,
                levelList = levels
            )

            !targetLevel.hasTextbook -> LevelListenInfo(
                level = targetLevel,
                listenWay = 2,
                levelList = levels
            )

            // When both modes exist, a nonzero textbookId wins. For example, textbookId 5 with a
            // nonempty guid yields listenWay 1. The guid is consulted only when textbookId is 0.
            lastCourseLevel?.textbookId != 0 -> LevelListenInfo(
                level = targetLevel,
                listenWay = 1,
                levelList = levels
            )

            !lastCourseLevel?.salesCourseGuid.isNullOrEmpty() -> LevelListenInfo(
                level = targetLevel,
                listenWay = 2,
                levelList = levels
            )

            else -> null
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(courseName)
        parcel.writeString(closeTime)
        // Each nullable field gets a presence flag, 0 for null and 1 for set. Only when the flag
        // is 1 is the value itself written. A Boolean is encoded as an int 1 or 0.
        if (isTextbook == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isTextbook!!) 1 else 0)
        }

        if (levelList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size is written before the elements so that createFromParcel knows how many
            // Level entries to read back.
            parcel.writeInt(levelList!!.size)
            levelList!!.forEach { it.writeToParcel(parcel, flags) }
        }

        if (lastCourseLevel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            lastCourseLevel!!.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CourseLevelInfoData> {
            override fun createFromParcel(parcel: Parcel): CourseLevelInfoData {
                val courseName = parcel.readString()
                val closeTime = parcel.readString()
                // Mirrors writeToParcel. A 0 flag means null and reads nothing more; otherwise the
                // value follows immediately.
                val isTextbook = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt() != 0
                }
                val levelList = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val list = ArrayList<Level>(size)
                    for (i in 0 until size) {
                        // Each Level is rebuilt through its Parcelable creator, which must consume
                        // exactly the bytes that Level.writeToParcel produced, or every later
                        // field is misread.
                        list.add(parcelableCreator<Level>().createFromParcel(parcel))
                    }
                    list
                }
                val lastCourseLevel = if (parcel.readInt() == 0) {
                    null
                } else {
                    LastCourseLevel.CREATOR.createFromParcel(parcel)
                }
                return CourseLevelInfoData(
                    courseName, closeTime,
                    isTextbook, levelList, lastCourseLevel
                )
            }

            override fun newArray(size: Int): Array<CourseLevelInfoData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
