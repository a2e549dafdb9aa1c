/*
 * Holds one playable item: its source (URLs, local path, raw resource id or asset name), its
 * section and user identifiers, its resume point and its playback speed. isSameVideo compares only
 * the source and identity fields, so copies that differ only in localPath, playPoint or speed
 * count as the same video. A null item gives false.
 */
package app.player

data class VideoItem(
    var sectionId: String? = null,
    var sectionKey: String? = null,
    var username: String? = null,
    var localPath: String? = "",
    private var playPoint: Int = 0,
    var speed: Float = 1f,
    var videoUrls: String,
    var rawId: Int? = null,
    var assetsFileName: String? = null
) {


    fun isSectionEmpty(): Boolean {
        return !(sectionId.isNullOrEmpty() && sectionKey.isNullOrEmpty())
    }

    fun isSameVideo(item: VideoItem?): Boolean {
        item ?: return false
        if (this === item) return true
        return assetsFileName == item.assetsFileName &&
            sectionKey == item.sectionKey && username == item.username &&
            videoUrls == item.videoUrls && rawId == item.rawId &&
            sectionId == item.sectionId
    }

    fun getPlayPoint(): Int {
        return playPoint
    }

    fun setPlayPoint(point: Int) {
        playPoint = point
    }

    override fun toString(): String {
        return "Video(sectionId=$sectionId, sectionKey=$sectionKey, username=$username, localPath=$localPath, playPoint=$playPoint, speed=$speed, videoUrls=$videoUrls, rawId=$rawId, assetsFileName=$assetsFileName)"
    }

}
