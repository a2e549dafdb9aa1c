/*
 * Holds what one composite comment draws: header or body text, the comment bean and a trailing
 * dual-text part, under draw type 2008.
 */
package danmaku

import com.dalbevel.model.ScreenCommentBean
import com.bytedance.danmaku.render.engine.data.DanmakuData
import danmaku.draw.DanmakuTextData

class CompositeCommentData : DanmakuData() {

    /**
     * True makes CompositeCommentDrawItem draw headerData; false makes it draw contentData.
     */
    var isVisible = false

    private val typeId = 2008
    var headerData: StyledTextData? = null
    var screenComment: ScreenCommentBean? = null
    var contentData: DanmakuTextData? = null
    override fun getDrawType(): Int {
        return typeId
    }
    var dualTextData: DualTextData? = null
}
