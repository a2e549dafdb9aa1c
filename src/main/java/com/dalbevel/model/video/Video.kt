/*
 * Holds one video lesson's playback data: its URLs, keys, speed, download state, interaction lists
 * and available resolutions. It passes itself through an Android Parcel by hand: writeToParcel and
 * Creator.createFromParcel walk the fields in the same fixed order, so the two must change
 * together. getResolution and the top-level getTargetResolution choose which resolution entry to
 * play, falling back to mobileUrl or to another level when a URL is empty.
 */
package com.dalbevel.model.video

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView

data class Video(
    var playTime: Int?,
    var pointTest: List<Interaction>?,
    @Ignore
    var summaryTips: List<Interaction>? = null, // 为实现获取总结时机传进来，不参与序列化,
    var pointTestUrl: String?,
    var mobileUrl: String,
    var cellChildId: String,
    var cellChildType: Int,
    var cellChildRef: String,
    var cellChildRefType: Int,
    var sectionRef: String?,
    var speed: Float = 1.0f,
    var speedRate: Float? = 1.0f,
    var isDownload: Boolean = false,
    var localPath: String?,
    var videoKey: String? = null,
    var playKey: String? = null,
    var immediateUrl: String? = null,
    var immediate: List<Immediate>? = null,
    var subtitlesUrl: String? = null,
    var rethinkUrl: String? = null,
    var rethinkList: List<Inspiring>? = null,
    var voiceInteractionList: List<Inspiring>? = null,
    var h5GameList: List<WebGameInteractionItem>? = null,
    var ratio: List<VideoResolution>? = null,
    var showNoteIcon: Boolean? = false,
    var goodKnowledge: List<GoodKnowledge>? = null
) : Parcelable {
    /**
     * When at least one ratio entry has a non-empty url, the whole list is returned sorted
     * ascending by resolutionLevel, empty-url entries included. For example, [level 3 "", level 1
     * "a"] becomes [level 1 "a", level 3 ""]. Otherwise a single level-1 entry wrapping mobileUrl
     * is returned, so the result is never empty.
     */
    fun getResolution(): List<VideoResolution> {
        if (ratio != null && ratio?.any { it.url.isNotEmpty() } == true) {
            return ratio!!.sortedBy { it.resolutionLevel }
        }
        return listOf(VideoResolution(1, "高清", mobileUrl))
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * Each nullable Int, Float, Boolean or list is preceded by a 1/0 presence int. Each list then
     * writes its size followed by every element's own writeToParcel. summaryTips is never written.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (playTime == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(playTime!!)
        }
        if (pointTest == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(pointTest!!.size)
            for (tmp in pointTest!!) {
                tmp.writeToParcel(out, flags)
            }
        }
        // writeString accepts null itself, so strings need no separate presence flag.
        out.writeString(pointTestUrl)
        out.writeString(mobileUrl)
        out.writeString(cellChildId)
        out.writeInt(cellChildType)
        out.writeString(cellChildRef)
        out.writeInt(cellChildRefType)
        out.writeString(sectionRef)
        out.writeFloat(speed)
        if (speedRate == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeFloat(speedRate!!)
        }
        // The Boolean is stored as an int, 1 for true and 0 for false, and the reader treats any
        // nonzero value as true.
        out.writeInt(if (isDownload) 1 else 0)
        out.writeString(localPath)
        out.writeString(videoKey)
        out.writeString(playKey)
        out.writeString(immediateUrl)
        if (immediate == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(immediate!!.size)
            for (tmp in immediate!!) {
                tmp.writeToParcel(out, flags)
            }
        }
        out.writeString(subtitlesUrl)
        out.writeString(rethinkUrl)
        if (rethinkList == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(rethinkList!!.size)
            for (tmp in rethinkList!!) {
                tmp.writeToParcel(out, flags)
            }
        }
        if (voiceInteractionList == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(voiceInteractionList!!.size)
            for (tmp in voiceInteractionList!!) {
                tmp.writeToParcel(out, flags)
            }
        }
        if (h5GameList == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(h5GameList!!.size)
            for (tmp in h5GameList!!) {
                tmp.writeToParcel(out, flags)
            }
        }
        if (ratio == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(ratio!!.size)
            for (tmp in ratio!!) {
                tmp.writeToParcel(out, flags)
            }
        }
        // A non-null showNoteIcon takes two ints: the presence flag 1, then 1 or 0 for the value.
        if (showNoteIcon == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(if (showNoteIcon!!) 1 else 0)
        }
        if (goodKnowledge == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(goodKnowledge!!.size)
            for (tmp in goodKnowledge!!) {
                tmp.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Video> = Creator()
    }

    class Creator : Parcelable.Creator<Video> {
        override fun newArray(size: Int): Array<Video?> = arrayOfNulls(size)

        /**
         * Reads must follow writeToParcel's order exactly. A missing or extra read shifts every
         * later field and corrupts the rebuilt object.
         */
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // The first readInt consumes the presence flag, and only a nonzero flag triggers a
            // second read for the value.
            val tmpPlayTime = if (readInt() == 0) null else readInt()
            val tmpPointTest = if (readInt() == 0) null else {
                val size = readInt()
                // Inside apply, this is the list, so this@with passes the Parcel to each element's
                // CREATOR. The count read just before gives both the capacity and the loop bound.
                ArrayList<Interaction>(size).apply {
                    for (i in 0 until size) {
                        add(Interaction.CREATOR.createFromParcel(this@with))
                    }
                }
            }

            val tmpPointTestUrl = readString()
            val tmpMobileUrl = readString()
            val tmpCellChildId = readString()
            val tmpCellChildType = readInt()
            val tmpCellChildRef = readString()
            val tmpCellChildRefType = readInt()
            val tmpSectionRef = readString()
            val tmpSpeed = readFloat()
            // Mirrors the write side: a flag of 0 restores null, while any other flag reads the
            // float that follows.
            val tmpSpeedRate = if (readInt() == 0) null else readFloat()
            val tmpIsDownload = readInt() != 0
            val tmpLocalPath = readString()
            val tmpVideoKey = readString()
            val tmpPlayKey = readString()
            val tmpImmediateUrl = readString()
            val tmpImmediate = if (readInt() == 0) null else {
                val size = readInt()
                ArrayList<Immediate>(size).apply {
                    for (i in 0 until size) {
                        add(Immediate.CREATOR.createFromParcel(this@with))
                    }
                }
            }
            val tmpSubtitlesUrl = readString()
            val tmpRethinkUrl = readString()
            val tmpRethinkList = if (readInt() == 0) null else {
                val size = readInt()
                ArrayList<Inspiring>(size).apply {
                    for (i in 0 until size) {
                        add(Inspiring.CREATOR.createFromParcel(this@with))
                    }
                }
            }
            val tmpVoiceInteractionList = if (readInt() == 0) null else {
                val size = readInt()
                ArrayList<Inspiring>(size).apply {
                    for (i in 0 until size) {
                        add(Inspiring.CREATOR.createFromParcel(this@with))
                    }
                }
            }

            val tmpH5GameInteraction = if (readInt() == 0) null else {
                val size = readInt()
                ArrayList<WebGameInteractionItem>(size).apply {
                    for (i in 0 until size) {
                        add(WebGameInteractionItem.CREATOR.createFromParcel(this@with))
                    }
                }
            }
            val tmpRatio = if (readInt() == 0) null else {
                val size = readInt()
                ArrayList<VideoResolution>(size).apply {
                    for (i in 0 until size) {
                        add(VideoResolution.CREATOR.createFromParcel(this@with))
                    }
                }
            }
            // Consumes the presence flag and then the value int, so a stored 1, 1 becomes true.
            val tmpShowNoteIcon = if (readInt() == 0) null else readInt() != 0
            val goodKnowledgeList = if (readInt() == 0) null else {
                val size = readInt()
                ArrayList<GoodKnowledge>(size).apply {
                    for (i in 0 until size) {
                        add(GoodKnowledge.CREATOR.createFromParcel(this@with))
                    }
                }
            }
            // summaryTips is passed as null, so that list never survives a round trip through a
            // Parcel.
            Video(
                tmpPlayTime, tmpPointTest, null, tmpPointTestUrl, tmpMobileUrl,
                tmpCellChildId, tmpCellChildType, tmpCellChildRef, tmpCellChildRefType,
                tmpSectionRef, tmpSpeed, tmpSpeedRate, tmpIsDownload, tmpLocalPath,
                tmpVideoKey, tmpPlayKey, tmpImmediateUrl, tmpImmediate, tmpSubtitlesUrl,
                tmpRethinkUrl, tmpRethinkList, tmpVoiceInteractionList, tmpH5GameInteraction, tmpRatio,
                tmpShowNoteIcon, goodKnowledgeList
            )
        }
    }
}


/**
 * Three tiers pick the resolution. First, an entry at exactly index with a url. Next, if index >
 * 1, an entry one level lower with a url. Last, the first entry in list order with any url.
 * Example with levels 1 "a", 2 "", 3 "c": index 2 skips level 2's empty url and returns level 1
 * "a". Index 1 with level 1 empty skips the lower-level tier and takes the first URL-bearing
 * entry. The result is null only when no entry has a url.
 */
fun getTargetResolution(list: List<VideoResolution>, index: Int): VideoResolution? {
    return list.firstOrNull {
        it.resolutionLevel == index && it.url.isNotEmpty()
    } ?: (if (index > 1) {
        list.firstOrNull {
            it.resolutionLevel == index - 1 && it.url.isNotEmpty()
        }
    } else {
        null
    }) ?: list.firstOrNull { it.url.isNotEmpty() }
}

/**
 * Thin extension that forwards the drawable resource id to setImageResource unchanged.
 */
fun AppCompatImageView.setDrawableRes(@DrawableRes resId: Int) {
    setImageResource(resId)
}
