/*
 * Describes one video resolution level with an optional stream URL, maps the level to a display
 * label and a drawable, and can be passed between Android components through Parcel.
 */
package com.dalbevel.model.video

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes

import com.zenvaro.jd100.R

data class VideoResolution(
    val resolutionLevel: Int,
    private val name: String,
    val url: String = ""
) : Parcelable {
    /**
     * Levels 2, 3 and 4 each get their own label; every other level, including 1, 0 and negatives,
     * falls back to the default label.
     */
    fun resolutionName() = when (resolutionLevel) {
        2 -> "超清"
        3 -> "超高清"
        4 -> "2K"
        else -> "高清"
    }

    @DrawableRes
    fun getResolutionImg(): Int {
        // The grouping differs from resolutionName: levels 2 and 3 share the 1080 image, so level
        // 3 has its own label but the same icon as level 2.
        return when (resolutionLevel) {
            2,3 -> R.drawable.resolution_1080
            4 -> R.drawable.resolution_2k
            else -> R.drawable.resolution_720
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(resolutionLevel)
        out.writeString(name)
        out.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoResolution> =
            object : Parcelable.Creator<VideoResolution> {
                override fun createFromParcel(parcel: Parcel): VideoResolution {
                    return VideoResolution(parcel.readInt(), parcel.readString()!!, parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<VideoResolution?> {
                    return arrayOfNulls<VideoResolution>(size)
                }
            }
    }
}
