/*
 * Turns ScreenCommentBean records into render-engine danmaku items and appends them to one growing
 * list that danmakuData exposes. addDanmaku picks a builder by contentType: types 0 and 2 become
 * ExtendedCommentData with plain or gradient text, and type 1 becomes BadgeCommentData with a
 * round head image. Both kinds carry a like-count label and a layer type taken from isTopPosition.
 * updateLikeStateAndGetId later edits a badge item's like label in place. release empties the list
 * and recycles the bitmaps behind the three lazy fields.
 */
package com.dalbevel.danmaku

import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import com.bytedance.danmaku.render.engine.render.draw.bitmap.BitmapData
import com.zenvaro.jd100.R
import com.dalbevel.MainApplication
import com.dalbevel.model.ScreenCommentBean
import com.dalbevel.utils.dpToPx
import com.dalbevel.utils.increment
import danmaku.BadgeCommentData
import danmaku.CompositeCommentData
import danmaku.DualTextData
import danmaku.ExtendedCommentData
import danmaku.ScreenCommentData
import danmaku.StyledTextData
import danmaku.TextStyleData
import com.bytedance.danmaku.render.engine.data.DanmakuData
import danmaku.draw.DanmakuTextData

class DanmakuDataManager {

    companion object {
        /**
         * Drawable ids, read only by the lazy bitmap fields below.
         */
        private val ROUND_HEAD_BITMAP_ID = R.drawable.ic_ai_danmaku_head
        private val NO_ENABLE_LIKE_BITMAP_ID = R.drawable.ic_barrage_like_no_enable
        private val ENABLE_LIKE_BITMAP_ID = R.drawable.ic_barrage_like_enable
    }

    /**
     * Decoded from the application resources on first access; every item built by this instance
     * then shares the same Bitmap object.
     */
    private val roundHeadBitmap by lazy {
        BitmapFactory.decodeResource(MainApplication.getInstance().resources, ROUND_HEAD_BITMAP_ID)
    }
    private val noEnableLikeBitmap by lazy {
        BitmapFactory.decodeResource(MainApplication.getInstance().resources, NO_ENABLE_LIKE_BITMAP_ID)
    }
    private val enableLikeBitmap by lazy {
        BitmapFactory.decodeResource(MainApplication.getInstance().resources, ENABLE_LIKE_BITMAP_ID)
    }

    private val dataList = mutableListOf<DanmakuData>()

    /**
     * Returns the backing mutable list itself, typed as read-only, so callers see later additions
     * and the clear done by release.
     */
    val danmakuData: List<DanmakuData>
        get() = dataList

    // ============ 点赞标签 -工具方法 ============
    private fun createLikeCountLabel(count: Int, enabled: Boolean): DualTextData {
        // Label text comes from count: above 99 gives "99+" (150 -> "99+"), 21 to 99 gives the
        // digits (42 -> "42"), and 20 or less, negatives included, gives a single space that
        // updateLikeStateAndGetId later turns into "1".
        return DualTextData().apply {
            styleData = TextStyleData().apply {
                text = when {
                    count > 99 -> "99+"
                    count > 20 -> count.toString()
                    else -> " "
                }
                textSize = dpToPx(14f).toFloat()
                // enabled only switches the outline: true gives no stroke with a white stroke
                // color, false gives a 5f black stroke.
                strokeWidth = if (enabled) 0f else 5f
                strokeColor = if (enabled) Color.WHITE else Color.BLACK
            }
            textData = BitmapData().apply {
                setWidth(dpToPx(22f))
                setHeight(dpToPx(22f))
                // The icon is attached only when the count text is shown (count > 20), and it is
                // always the not-enabled icon regardless of enabled.
                setBitmap(if (count > 20) noEnableLikeBitmap else null)
            }
        }
    }

    // ============ 渐变文字 -工具方法 ============
    private fun createGradientText(
        text: String,
        textSize: Float = 16f,
        colors: IntArray,
        strokeWidth: Float = 5f,
        strokeColor: Int = Color.BLACK,
        typeface: Typeface = Typeface.DEFAULT
    ): StyledTextData {
        return StyledTextData().apply {
            this.text = text
            // textSize is used as given, so callers convert from dp first, as every builder here
            // does with dpToPx.
            this.textSize = textSize
            this.gradientColors = colors  // ✅ 支持任意渐变色
            this.strokeWidth = strokeWidth
            this.strokeColor = strokeColor
            this.typeface = typeface
        }
    }

    // ============ 普通文字 -工具方法 ============
    private fun createPlainText(
        text: String,
        textSize: Float = 16f,
        fillColor: Int,
        strokeWidth: Float = 0f,
        strokeColor: Int = Color.BLACK,
        typeface: Typeface = Typeface.DEFAULT
    ): DanmakuTextData {
        // Same shape as createGradientText, but with a single fill color and no stroke by default.
        return DanmakuTextData().apply {
            this.text = text
            this.textSize = textSize
            this.fillColor = fillColor
            this.strokeWidth = strokeWidth
            this.strokeColor = strokeColor
            this.typeface = typeface
        }
    }

    // ============ 普通弹幕 -工具方法 ============
    private fun createNormalDanmaku(bean: ScreenCommentBean): ExtendedCommentData {
        return ExtendedCommentData().apply {
            screenComment = bean
            showTime = bean.showTime
            // Only colored comments (colorType other than 0) are marked visible.
            isVisible = bean.colorType != 0

            // 文字弹幕：ContentData
            if (bean.colorType == 0) {
                // Plain comments go into iconData with a 5f stroke. parseColors never returns an
                // empty array, so the white fallback only repeats its own default.
                iconData = createPlainText(bean.content, dpToPx(16f).toFloat(), parseColors(bean.color).firstOrNull() ?: Color.WHITE, 5f)
            // 彩色弹幕：HeaderData
            } else {
                // Every parsed color feeds the gradient, e.g. "#f00,#00f" gives a red-to-blue
                // pair.
                titleData = createGradientText(bean.content, dpToPx(16f).toFloat(), parseColors(bean.color))
            }

            // Normal comments always get the disabled-style label, with a black outline.
            dualTextData = createLikeCountLabel(bean.likeCount, false)
            layerType = getLayerType(bean.isTopPosition)
        }
    }

    // ============ 特殊弹幕 -工具方法===========
    private fun createSpecialDanmaku(
        bean: ScreenCommentBean,
        enabled: Boolean,
        isContent: Boolean = false
    ): BadgeCommentData {
        // isGradient mirrors enabled. addDanmaku always passes true and never passes isContent, so
        // items from there always take the plain white branch below.
        return BadgeCommentData().apply {
            comment = bean
            showTime = bean.showTime
            isGradient = enabled

            // The 28dp round head image is shared through the lazy roundHeadBitmap.
            textData = BitmapData().apply {
                setWidth(dpToPx(28f))
                setHeight(dpToPx(28f))
                setBitmap(roundHeadBitmap)
            }

            badgeData = CompositeCommentData().apply {
                isVisible = bean.colorType != 0

                //弹幕显示逻辑
                if (isVisible && isContent) {
                    // Gradient header only when the comment is colored and isContent was
                    // requested.
                    headerData = createGradientText(bean.content, dpToPx(16f).toFloat(), parseColors(bean.color), typeface = Typeface.DEFAULT_BOLD)
                } else {
                    // Otherwise the content is drawn as bold white plain text, since
                    // parseColors("#FFFFFF") yields white.
                    contentData = createPlainText(bean.content, dpToPx(16f).toFloat(), parseColors("#FFFFFF").first(), typeface = Typeface.DEFAULT_BOLD)
                }
                
                // This label under badgeData is the one updateLikeStateAndGetId reads and
                // rewrites.
                dualTextData = createLikeCountLabel(bean.likeCount, true)
            }

            layerType = getLayerType(bean.isTopPosition)
        }
    }

    // ============ 辅助方法 ============
    private fun parseColors(colorString: String?): IntArray {
        // Null or blank input falls back to white. Each comma-separated part is trimmed, and empty
        // parts are dropped.
        val raw = colorString?.takeIf { it.isNotBlank() } ?: "#FFFFFF"

        // 1. 按逗号分割（支持任意数量）
        val parts = raw.split(",").map { it.trim() }

        // 2. 过滤空项
        val validParts = parts.filter { it.isNotEmpty() }

        // 3. 转换为颜色（解析失败按白色处理）
        val colors = validParts.map { part ->
            try {
                // 补全 # 前缀，并把 #RGB 简写展开为 #RRGGBB
                var fixed = if (part.startsWith("#")) part else "#$part"
                // Only a '#' plus three characters is expanded, e.g. "0f0" -> "#0f0" -> "#00ff00".
                // Other lengths go to parseColor unchanged.
                if (fixed.length == 4) {
                    fixed = "#" + fixed[1] + fixed[1] + fixed[2] + fixed[2] + fixed[3] + fixed[3]
                }
                Color.parseColor(fixed)
            } catch (e: IllegalArgumentException) {
                // An unparsable part becomes white instead of being dropped. So " ff0000, #0f0 ,,
                // zz" gives red, green, white, and only input like ",," yields the single-white
                // fallback.
                Color.WHITE
            }
        }

        // 4. 是否有颜色？有则返回，无则白色
        return if (colors.isNotEmpty()) colors.toIntArray() else intArrayOf(Color.WHITE)
    }

    /**
     * 更新点赞，返回弹幕 ID 和弹幕对象
     * @return Pair(弹幕 id, 弹幕UI组件)
     */
    fun updateLikeStateAndGetId(data: DanmakuData, isLiked: Boolean): Pair<Int, DanmakuData> {
        // Only BadgeCommentData is changed, and only when isLiked is true. Its label goes from " "
        // to "1", from "99" or "99+" to "99+", and any other text goes through increment; it also
        // gets color #FFAF5A and the enabled icon. The id is the comment's id, or 0 when comment
        // or badgeData is null or the item is of another type.
        val (id, danmakuData) = when (data) {
            // 特殊弹幕（点赞+圆形头像）
            is BadgeCommentData -> {
                data.badgeData?.let { compositeData ->
                    // 更新点赞标签
                    if (isLiked) {
                        compositeData.dualTextData?.let { label ->
                            label.styleData?.apply {
                                // 更新点赞数
                                text = when (text) {
                                    "99", "99+" -> "99+"
                                    " " -> "1"
                                    else -> (text?.increment()).toString()
                                }

                                // 更新样式
                                textColor = Color.parseColor("#FFAF5A")
                                // 更新点赞图标
                                label.textData?.setBitmap(enableLikeBitmap)
                            }
                        }
                    }
                    (data.comment?.id ?: 0) to data  // 返回弹幕 ID 和弹幕对象
                } ?: (0 to data)
            }

            // 其他弹幕（暂保持原状态）
            else -> 0 to data
        }

        // The returned item is the same instance that was passed in, changed in place.
        return id to danmakuData
    }

    /**
     * Builds a standalone item that is not added to dataList. Plain comments use the first color
     * of colorful, colored ones use colorList as the gradient with no stroke. The like label has
     * only the not-enabled icon and no text style.
     */
    fun createColorfulDanmaku(screenCommentData: ScreenCommentBean, colorful: String, colorList: List<Int>): ScreenCommentData {
        val commentData = ScreenCommentData().apply {
            screenComment = screenCommentData
            showTime = screenCommentData.showTime
        }
        val compositeData = CompositeCommentData()
        compositeData.isVisible = screenCommentData.colorType != 0
        if (screenCommentData.colorType == 0) {
            compositeData.contentData = createPlainText(screenCommentData.content, dpToPx(16f).toFloat(), parseColors(colorful).firstOrNull() ?: Color.WHITE)
        } else {
            compositeData.headerData = createGradientText(screenCommentData.content, dpToPx(16f).toFloat(), colorList.toIntArray(), 0f)
        }
        compositeData.dualTextData = DualTextData().apply {
            textData = BitmapData().apply {
                setWidth(dpToPx(22f))
                setHeight(dpToPx(22f))
                setBitmap(noEnableLikeBitmap)
            }
        }
        commentData.childData = compositeData
        // Fixed at 3000, unlike the 1001/1002 that getLayerType gives the other builders.
        commentData.layerType = 3000
        return commentData
    }

    fun addDanmaku(screenCommentBean: ScreenCommentBean): List<DanmakuData> {
        // contentType 0 and 2 share the normal builder and 1 uses the badge builder. Any other
        // type returns the list unchanged. Nothing is deduplicated, so adding the same bean twice
        // gives two entries.
        val danmakuData = when (screenCommentBean.contentType) {
            0, 2 -> createNormalDanmaku(screenCommentBean)

            1 -> createSpecialDanmaku(screenCommentBean, true)

            else -> return dataList  // 其他类型跳过，不添加到列表
        }

        dataList.add(danmakuData)
        return dataList
    }

    /**
     * Reading a lazy field here decodes its bitmap first if it was never used, and then recycles
     * it.
     */
    fun release() {
        dataList.clear()
        roundHeadBitmap?.recycle()
        noEnableLikeBitmap?.recycle()
        enableLikeBitmap?.recycle()
    }

    /**
     * 获取弹幕层级类型
     * @param displayPosition 弹幕的显示位置
     * @return 显示位置为 0 时返回 1001，否则返回 1002
     */
    private fun getLayerType(displayPosition: Int) = if (displayPosition == 0) 1001 else 1002
}
