/*
 * Holds one badge danmaku's data: a bitmap text part, composite content, gradient settings and the
 * source comment. Its draw type is always TYPE_BADGE, which pairs it with BadgeCommentItem.
 */
package danmaku

import com.dalbevel.model.ScreenCommentBean
import com.bytedance.danmaku.render.engine.data.DanmakuData
import com.bytedance.danmaku.render.engine.render.draw.bitmap.BitmapData

class BadgeCommentData : DanmakuData() {
    companion object {
        /**
         * Shared by getDrawType() here, in BadgeCommentItem and in BadgeCommentItemFactory; they
         * must stay equal.
         */
        const val TYPE_BADGE = 2004
    }

    var textData: BitmapData? = null
    var badgeData: CompositeCommentData? = null

    /**
     * BadgeCommentItem reads this on bind. Only when it is true does that item draw its rounded
     * gradient background.
     */
    var isGradient: Boolean = false
    var comment: ScreenCommentBean? = null
    /**
     * 渐变颜色
     */
    var gradientColors: IntArray? = IntArray(0)
        private set

    private var type = TYPE_BADGE

    override fun getDrawType(): Int {
        return type
    }
}
