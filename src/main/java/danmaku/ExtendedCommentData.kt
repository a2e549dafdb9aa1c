package danmaku

import com.dalbevel.model.ScreenCommentBean

/**
 * Type id 2009; any draw item for this data has to report the same id.
 */
class ExtendedCommentData : p4.a_2() {

    private val typeId = 2009

    var iconData: v4.a_2? = null
    var titleData: StyledTextData? = null
    var dualTextData: DualTextData? = null
    var isVisible = false
    var screenComment: ScreenCommentBean? = null
    override fun b(): Int {
        return typeId
    }
}
