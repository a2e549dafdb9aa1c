/*
 * Callback for a touched danmaku item, which may be null, with its region rectangle and touch
 * point.
 */
package app.touch

import android.graphics.PointF
import android.graphics.RectF
import com.bytedance.danmaku.render.engine.data.DanmakuData

fun interface TouchRegionListener {
    fun onRegionTouched(data: DanmakuData?, region: RectF, point: PointF)
}
