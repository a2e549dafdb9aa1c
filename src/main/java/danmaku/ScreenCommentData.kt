/*
 * Wraps a comment bean and its CompositeCommentData child under draw type 2003, for the
 * screen-comment item.
 */
package danmaku

import com.dalbevel.model.ScreenCommentBean
import com.bytedance.danmaku.render.engine.data.DanmakuData

class ScreenCommentData : DanmakuData() {

    private val typeId = 2003

    var screenComment: ScreenCommentBean? = null
    var childData: CompositeCommentData? = null

    override fun getDrawType(): Int {
        return typeId
    }

}
