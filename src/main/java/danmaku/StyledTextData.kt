package danmaku

import android.graphics.Typeface
import com.bytedance.danmaku.render.engine.data.DanmakuData

class StyledTextData : DanmakuData() {
    var text: String? = null

    /**
     * 单位为 px
     */
    var textSize: Float? = null

    /**
     * 下划线填充颜色，为空时采用配置中的颜色
     */
    var fillColor: Int? = null
        /**
         * The private setter means this can only be assigned inside this class.
         */
        private set

    var typeface: Typeface? = null

    /**
     * 描边宽度，为空时采用配置中的值，不大于 0 表示不描边
     */
    var strokeWidth: Float? = null

    /**
     * 描边颜色，为空时采用配置中的颜色
     */
    var strokeColor: Int? = null

    /**
     * 为 true 时按 top 计算文本高度和基线，否则按 ascent，非空时有效
     */
    var bold: Boolean? = null
        private set

    /**
     * 是否绘制下划线
     */
    var isUnderlined: Boolean = false
        private set

    /**
     * Matches getDrawType() of StyledTextItem and StyledTextItemFactory; all three must stay 20002.
     */
    private var type = 20002

    /**
     * 渐变颜色
     */
    var gradientColors: IntArray? = IntArray(0)

    override fun getDrawType(): Int = type
}
