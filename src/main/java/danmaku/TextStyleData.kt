/*
 * Text and style for one TextDrawItem under draw type 2006; a null field makes the item use the
 * config value. typeface and bold are fixed at null here.
 */
package danmaku

import android.graphics.Typeface
import com.bytedance.danmaku.render.engine.data.DanmakuData

class TextStyleData : DanmakuData() {

    private val typeId = 2006

    var text: String? = null
    val typeface: Typeface? = null
    var textSize: Float? = null
    var textColor: Int? = null
    var strokeColor: Int? = null
    var strokeWidth: Float? = null
    val bold: Boolean? = null

    private var shadow = false

    val isShadow: Boolean get() = shadow

    override fun getDrawType(): Int {
        return typeId
    }
}
