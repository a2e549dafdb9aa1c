// Stand-in for ByteDance DanmakuRenderEngine's BitmapData (a library that no registry serves):
// the data of a picture drawn inside a comment (an avatar or a like icon), with the size to draw
// it at in pixels.
package com.bytedance.danmaku.render.engine.render.draw.bitmap

import android.graphics.Bitmap
import com.bytedance.danmaku.render.engine.data.DanmakuData

open class BitmapData : DanmakuData() {

    var bitmap: Bitmap? = null
        private set
    var width: Int = 0
        private set
    var height: Int = 0
        private set

    fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
    }

    fun setWidth(width: Int) {
        this.width = width
    }

    fun setHeight(height: Int) {
        this.height = height
    }

    override fun getDrawType(): Int = 1002
}
