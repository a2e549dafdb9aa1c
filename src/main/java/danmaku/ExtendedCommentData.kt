/*
 * Holds the parts of an extended comment under draw type 2009: an icon text, a styled title, a
 * dual-text part, a visibility flag and the comment bean.
 */
package danmaku

import com.dalbevel.model.ScreenCommentBean
import com.bytedance.danmaku.render.engine.data.DanmakuData
import danmaku.draw.DanmakuTextData

class ExtendedCommentData : DanmakuData() {

    private val typeId = 2009

    var iconData: DanmakuTextData? = null
    var titleData: StyledTextData? = null
    var dualTextData: DualTextData? = null
    var isVisible = false
    var screenComment: ScreenCommentBean? = null
    override fun getDrawType(): Int {
        return typeId
    }
}
