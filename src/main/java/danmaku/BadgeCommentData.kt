package danmaku

import com.dalbevel.model.ScreenCommentBean

class BadgeCommentData : p4.a_2() {
    companion object {
        /**
         * Shared by b() here, BadgeCommentItem.e() and BadgeCommentItemFactory.a(); they must stay
         * equal.
         */
        const val TYPE_BADGE = 2004
    }

    var textData: t4.a_2? = null
    var badgeData: CompositeCommentData? = null

    var isGradient: Boolean = false
    var comment: ScreenCommentBean? = null
    /**
     * 渐变颜色
     */
    var gradientColors: IntArray? = IntArray(0)
        private set

    private var type = TYPE_BADGE

    override fun b(): Int {
        return type
    }
}
