/*
 * Carries the per-danmaku text style the DanmakuTextItem draws; any field left null makes the item
 * use the matching DanmakuConfig text value. The fixed type 1001 pairs this data with that item.
 */
package danmaku.draw

import android.graphics.Typeface
import com.bytedance.danmaku.render.engine.data.DanmakuData

open class DanmakuTextData : DanmakuData() {

    /**
     * Same value as DanmakuTextItem.getDrawType() and the factory's zOrder().
     */
    private var type = 1001

    override fun getDrawType(): Int = type

    var text: String? = null

    var textSize: Float? = null

    var fillColor: Int? = null

    var typeface: Typeface? = null

    var strokeWidth: Float? = null

    var strokeColor: Int? = null

    /**
     * Only this class can set it; when it is null, the item uses
     * config.getText().includeFontPadding instead.
     */
    var topAligned: Boolean? = null
        private set

    fun getHasBackground(): Boolean = hasBackground

    private var hasBackground: Boolean = false

}
