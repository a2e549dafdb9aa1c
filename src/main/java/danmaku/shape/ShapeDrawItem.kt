package danmaku.shape

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import com.bytedance.danmaku.render.engine.control.DanmakuConfig
import com.bytedance.danmaku.render.engine.data.DanmakuData
import com.bytedance.danmaku.render.engine.render.draw.DrawItem

/**
 * A shape shown over the video from startTime to endTime (ms): its path, drawn in the design size
 * width x height, which the layer rescales to the view (SingleItemLayer).
 */
class ShapeData : DanmakuData() {
    var path: Path? = null
    var width: Float = 1f
    var height: Float = 1f
    var startTime: Long = 0L
    var endTime: Long = 0L
    var color: Int = 0x80000000.toInt()

    override fun getDrawType(): Int = TYPE_SHAPE

    companion object {
        /** Draw type of shapes, the same number as the layer that shows them. */
        const val TYPE_SHAPE = 1004
    }
}

/** Fills the path of a ShapeData, as last rescaled by setDrawPath. */
class ShapeDrawItem : DrawItem<ShapeData>() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var drawPath: Path? = null

    fun setDrawPath(path: Path?) {
        drawPath = path
    }

    override fun getDrawType(): Int = ShapeData.TYPE_SHAPE

    override fun onBindData(data: ShapeData) {
        drawPath = data.path
    }

    override fun onMeasure(config: DanmakuConfig) {
        setWidth(getData()?.width ?: 0f)
        setHeight(getData()?.height ?: 0f)
    }

    override fun onDraw(canvas: Canvas, config: DanmakuConfig) {
        val path = drawPath ?: return
        paint.color = getData()?.color ?: return
        canvas.drawPath(path, paint)
    }

    override fun recycle() {
        super.recycle()
        drawPath = null
    }
}
