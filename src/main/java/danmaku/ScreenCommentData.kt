package danmaku

import com.dalbevel.model.ScreenCommentBean

/**
 * Type id 2003 matches ScreenCommentDrawItem and ScreenCommentDrawFactory; change all three
 * together.
 */
class ScreenCommentData : p4.a_2() {

    private val typeId = 2003

    var screenComment: ScreenCommentBean? = null
    var childData: CompositeCommentData? = null

    override fun b(): Int {
        return typeId
    }

}
