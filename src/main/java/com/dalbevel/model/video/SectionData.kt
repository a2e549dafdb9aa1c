/*
 * Holds one section's data and converts it to and from an Android Parcel. writeToParcel writes the
 * fields in a fixed order, with a 0 or 1 marker before each nullable number, flag or nested
 * object. CREATOR.createFromParcel reads the fields back in that same order, so the two methods
 * must always change together.
 */
package com.dalbevel.model.video

import android.os.Parcel
import android.os.Parcelable

/**
 * createFromParcel passes its unnamed arguments by position up to sameQuestionAfterLesson, so
 * reordering these parameters breaks reading.
 */
data class SectionData(
    var playId: String,
    var name: String?,
    var lastLearn: String?,
    var textbookId: Int,
    var order: Int?,
    var levelName: String?,
    var parentCatalogs: List<ParentCatalogs>?,
    var sectionList: List<SectionInfo>?,
    var goalVideo: List<String>?,
    var goalSkip: Boolean?,
    var bgImg: String?,
    var bgId: Int?,
    var showTitle: Boolean?,
    var sameQuestionAfterLesson: Boolean=false,
    var microGroups: List<MicroGroup>? = null,
    var knowledgeQuestionData: KnowledgeQuestionData? = null,
    var knowledgeWords: KnowledgeWordsData? = null,
    var topicTypeProgress: Int? = null,
    var sectionGroup: String? = null
) : Parcelable {
    /**
     * Returns 0, meaning no file descriptors or other special objects are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    // microGroups is not written to the parcel
    override fun writeToParcel(parcel: Parcel, flag: Int) {
        // playId is non-null, so it is written without a marker and read back with a non-null
        // assertion.
        parcel.writeString(playId)
        parcel.writeString(name)
        parcel.writeString(lastLearn)
        parcel.writeInt(textbookId)
        // Nullable Int: null writes a single 0, while order = 5 writes 1 then 5. The reader reads
        // a second int only after a non-zero marker.
        if (order == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(order!!)
        }
        parcel.writeString(levelName)
        // Lists write a marker, then the size, then each element through its own writeToParcel. An
        // empty list writes 1 then 0 and comes back empty, not null.
        if (parentCatalogs == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(parentCatalogs!!.size)
            parentCatalogs!!.forEach {
                it.writeToParcel(parcel, flag)
            }
        }
        if (sectionList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sectionList!!.size)
            sectionList!!.forEach {
                it.writeToParcel(parcel, flag)
            }
        }
        // writeStringList encodes null itself, so no marker is written, and createStringArrayList
        // reverses it.
        parcel.writeStringList(goalVideo)
        // A nullable Boolean takes two ints, the marker and then 1 or 0. For example, false
        // becomes 1, 0.
        if (goalSkip == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (goalSkip!!) 1 else 0)
        }
        parcel.writeString(bgImg)
        if (bgId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(bgId!!)
        }
        if (showTitle == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (showTitle!!) 1 else 0)
        }
        // This flag is non-null, so only its 1 or 0 is written.
        parcel.writeInt(if (sameQuestionAfterLesson) 1 else 0)

        if (knowledgeQuestionData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Nested objects must read exactly what their own writeToParcel wrote, or every later
            // read shifts.
            knowledgeQuestionData!!.writeToParcel(parcel, flag)
        }
        if (knowledgeWords == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            knowledgeWords!!.writeToParcel(parcel, flag)
        }
        if (topicTypeProgress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(topicTypeProgress!!)
        }
        parcel.writeString(sectionGroup)
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<SectionData> {
        override fun createFromParcel(parcel: Parcel): SectionData {
            // Arguments, named ones included, are evaluated left to right, matching the write
            // order. microGroups is never read and keeps its default null.
            return SectionData(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else mutableListOf<ParentCatalogs>().apply {
                    // repeat runs once per element, using the size that follows the marker.
                    repeat(parcel.readInt()) {
                        add(ParentCatalogs.CREATOR.createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() == 0) null else mutableListOf<SectionInfo>().apply {
                    repeat(parcel.readInt()) {
                        add(SectionInfo.createFromParcel(parcel))
                    }
                },
                parcel.createStringArrayList(),
                if (parcel.readInt() == 0) null else parcel.readInt()!=0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()!=0,
                parcel.readInt()!=0,
                knowledgeQuestionData = if (parcel.readInt() == 0) null else KnowledgeQuestionData.CREATOR.createFromParcel(parcel),
                knowledgeWords = if (parcel.readInt() == 0) null else KnowledgeWordsData.CREATOR.createFromParcel(parcel),
                topicTypeProgress = if (parcel.readInt() == 0) null else parcel.readInt(),
                sectionGroup = parcel.readString(),
                )
        }

        override fun newArray(size: Int): Array<SectionData?> {
            return arrayOfNulls(size)
        }

    }

}
