/*
 * Holds one course section and the video attached to it, acts as a node in an expandable tree, and
 * can be passed through a Parcel. The three handle methods rewrite the attached video's
 * interaction lists in place, so every holder of the same video sees the change. Each one rebuilds
 * its lists from what an earlier call already filtered, so calling it a second time drops entries.
 * writeToParcel and CREATOR.createFromParcel must use the same field order and the same presence
 * flags.
 */
package com.dalbevel.model.video

import android.os.Parcel
import android.os.Parcelable
import app.tree.expand.TreeNode
import app.util.Logger

/**
 *
 * video之外的信息封装到该类中
 *
 * @property sectionId 子节id
 * @property sectionName  子节名
 * @property indent    缩进
 * @property playTime  播放长度
 * @property suggestTime 建议学习时长
 * @property topicType 题目类型
 * @property video     节关联的视频
 * @property teacher   老师
 * @property examples  例题
 * @property cover  封面
 * @property listenTime  试听长度
 * @property contentType  内容类型
 *
 */
data class SectionInfo(val sectionId: String,
                       val sectionName: String?,
                       var indent: Int?,
                       val playTime: Int?,
                       val suggestTime: Int?,
                       val topicType: Int?,
                       var video: Video?,
                       var teacher: String? = null,
                       var sectionGroup: String?,
                       var hide: Boolean = false,
                       var showHotspot: Boolean = false,
                       val sames: List<Example>?,
                       val examples: List<Example>?,
                       val cover: String? = null,
                       val freeTime: Int? = null,
                       val listenTime: Int? = null,
                       val contentType: Int = 0,
                       val freeType: Int = 0,
                       val vipType: Int = 0,
                       val knowledgeQuestionData: KnowledgeQuestionData? = null,
                       val knowledgeWords: KnowledgeWordsData? = null) : TreeNode, Parcelable {

    /**
     * A section with no video (the weekly recommendation's list): the play length comes as
     * playTime or playdata_duration; hour, length and correctRate are not kept by this model.
     */
    constructor(
        sectionId: String,
        sectionName: String?,
        indent: Int? = null,
        playTime: Int? = null,
        suggestTime: Int? = null,
        topicType: Int? = null,
        playdata_duration: Int? = null,
        hour: Int? = null,
        length: Int? = null,
        correctRate: Int? = null,
    ) : this(sectionId, sectionName, indent, playTime ?: playdata_duration, suggestTime, topicType, null,
        sectionGroup = null, sames = null, examples = null)

    /**
     * Declared in the class body, not the primary constructor, so isChecked and childNode are left
     * out of equals, hashCode and copy. They are also not written to the parcel, so after a round
     * trip they are back to false and null.
     */
    override var isChecked: Boolean = false
    override var childNode: List<TreeNode>? = null

    /**
     *  距播放结束不足100的游戏互动，出现时间修正为播放时长减100
     */
    fun handleGameList() {
        // A game is moved when it shows at or after the end of play, or less than 100 before it.
        // With playTime 600, a game at 550 or at 650 is moved to 500, and a game at 450 is left as
        // it is.
        video?.h5GameList?.let {
            for (game in it) {
                // If playTime is null, Int.MAX_VALUE stands in for it, so only games within 100 of
                // that value are moved.
                val playTimeInt = playTime ?: Int.MAX_VALUE
                if ((game.showTime < playTimeInt) && (playTimeInt - game.showTime >= 100)) {
                    continue
                }
                Logger.d("修复游戏  原始时间:${game.showTime}  修正时间:${playTimeInt - 100}")
                game.showTime = playTimeInt - 100
            }
        }
    }

    /**
     *  按互动类型拆分为思考列表和语音互动列表，并各自按出现时间排序
     */
    fun handleRethinkList() {
        // Entries with interactionType 4001 stay in rethinkList. Types 4002 and 4003 go to
        // voiceInteractionList. Entries of any other type are dropped from both lists.
        val audioTips = arrayListOf<Inspiring>()
        val voiceTips = arrayListOf<Inspiring>()
        video?.rethinkList?.forEach {
            when (it.interactionType) {
                4001 -> audioTips.add(it)
                4002,
                4003 -> voiceTips.add(it)
            }
        }
        // sortBy is stable, so entries with the same showTime keep the order they had in the input
        // list.
        audioTips.sortBy { it.showTime }
        voiceTips.sortBy { it.showTime }
        // An empty result is stored as null, not as an empty list. A second call starts from a
        // rethinkList that holds only 4001 entries, so it sets voiceInteractionList to null.
        video?.rethinkList = if (audioTips.isEmpty()) null else audioTips
        video?.voiceInteractionList = if (voiceTips.isEmpty()) null else voiceTips
    }

    /**
     *  拆分练习题与总结提示，修正距播放结束不足100的总结提示时间，并各自按出现时间排序
     */
    fun handleSummaryTips() {
        // Exercises stay in pointTest unchanged. All other entries move to summaryTips after their
        // time is adjusted. Unlike handleRethinkList, empty results are stored as empty lists, and
        // a null pointTest leaves both lists empty. A second call finds only exercises in
        // pointTest and so empties summaryTips.
        video?.let { video ->
            val summaryTips = arrayListOf<Interaction>()
            val pointTest = arrayListOf<Interaction>()
            video.pointTest?.forEach {
                //  判断是否是练习题,练习题不进行修正
                if (it.isExercise()) {
                    pointTest.add(it)
                    return@forEach
                }
                val playTimeInt = playTime ?: Int.MAX_VALUE
                // This uses the same rule as handleGameList. With playTime 300, a tip at 250
                // becomes 200, and a null playTime leaves almost every tip where it is.
                if ((it.showTime >= playTimeInt) || (playTimeInt - it.showTime < 100)) {
                    Logger.d("修复总结提示  原始时间:${it.showTime}  修正时间:${playTimeInt - 100}")
                    it.showTime = playTimeInt - 100
                }
                summaryTips.add(it)
            }
            summaryTips.sortBy { it.showTime }
            pointTest.sortBy { it.showTime }
            video.summaryTips = summaryTips
            video.pointTest = pointTest
        }
    }

    override fun describeContents() = 0

    /**
     * Each nullable value is written as an int flag, 0 for null or 1 followed by the value.
     * createFromParcel reads the same flag before each value, so adding, removing or reordering a
     * field means changing both methods together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(sectionId)
        out.writeString(sectionName)
        // indent is a var property, so Kotlin cannot smart-cast it after the null check, and the
        // !! is needed here.
        if (indent == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(indent!!)
        }
        if (playTime == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(playTime)
        }
        if (suggestTime == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(suggestTime)
        }
        if (topicType == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(topicType)
        }
        // After the flag, the Video writes its own fields inline, and Video.CREATOR reads them
        // back in the same place.
        if (video == null) out.writeInt(0) else {
            out.writeInt(1)
            video?.writeToParcel(out, flags)
        }
        out.writeString(teacher)
        out.writeString(sectionGroup)
        out.writeInt(if (hide) 1 else 0)
        out.writeInt(if (showHotspot) 1 else 0)
        // A list is written as the presence flag, then its size, then each element, and an empty
        // list is written with size 0 so it is not read back as null.
        if (sames == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(sames.size)
            sames.forEach {
                it.writeToParcel(out, flags)
            }
        }
        if (examples == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(examples.size)
            examples.forEach {
                it.writeToParcel(out, flags)
            }
        }
        out.writeString(cover)
        if (freeTime == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(freeTime)
        }
        if (listenTime == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(listenTime)
        }
        // These three fields are non-null, so they are written with no flag, and the reader takes
        // them as plain ints.
        out.writeInt(this.contentType)
        out.writeInt(this.freeType)
        out.writeInt(this.vipType)
        if (knowledgeQuestionData == null) out.writeInt(0) else {
            out.writeInt(1)
            knowledgeQuestionData?.writeToParcel(out, flags)
        }
        if (knowledgeWords == null) out.writeInt(0) else {
            out.writeInt(1)
            knowledgeWords?.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<SectionInfo> {
        override fun createFromParcel(parcel: Parcel): SectionInfo {
            // Kotlin evaluates the arguments from left to right, and that is what keeps these
            // inline reads in step with the write order. A null sectionId read back from the
            // parcel becomes an empty string.
            return SectionInfo(parcel.readString() ?: "",
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else Video.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt().let { count ->
                        ArrayList<Example>(count).apply {
                            // The ArrayList is sized to count in advance, and count reads of
                            // Example follow the size value.
                            for (i in 0 until count) {
                                add(Example.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    if (parcel.readInt() == 0) null else parcel.readInt().let { count ->
                        ArrayList<Example>(count).apply {
                            for (i in 0 until count) {
                                add(Example.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readInt(), parcel.readInt(), parcel.readInt(),
                    if (parcel.readInt() == 0) null else KnowledgeQuestionData.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else KnowledgeWordsData.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * This builds the array that Parcelable.Creator needs, with every slot set to null.
         */
        override fun newArray(size: Int): Array<SectionInfo?> {
            return arrayOfNulls(size)
        }
    }
}
