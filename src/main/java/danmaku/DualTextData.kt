/*
 * Carries the two parts of a dual-text item under draw type 2007: a styled text and a bitmap, plus
 * a flag that sets their order.
 */
package danmaku

import com.bytedance.danmaku.render.engine.data.DanmakuData
import com.bytedance.danmaku.render.engine.render.draw.bitmap.BitmapData

class DualTextData : DanmakuData() {

    private val typeId = 2007

    private var visible = true
    var styleData: TextStyleData? = null
    var textData: BitmapData? = null

    val isVisible: Boolean get() = visible

    override fun getDrawType(): Int {
        return typeId
    }
}
