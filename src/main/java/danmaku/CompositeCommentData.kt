package danmaku

import com.dalbevel.model.ScreenCommentBean

class CompositeCommentData : p4.a_2() {

    /**
     * true makes the draw item show headerData and false shows contentData; dualTextData is drawn
     * either way.
     */
    var isVisible = false

    private val typeId = 2008
    var headerData: StyledTextData? = null
    val screenComment: ScreenCommentBean? = null
    var contentData: v4.a_2? = null
    override fun b(): Int {
        return typeId
    }
    var dualTextData: DualTextData? = null
}
