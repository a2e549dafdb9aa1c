/*
 * Builds the display text for a previewed section's first two collection labels. Each label's name
 * gets an optional separator image and then one image per decimal digit of its count, each image
 * set as a span over a space appended just before it. getLabelData also turns the free and VIP
 * type codes into texts. The public accessors call it with index 0 or 1 and turn a missing result
 * into an empty string or builder.
 */
package com.dalbevel.model

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import app.drag.CenteredImageSpan
import com.zenvaro.jd100.R
import com.dalbevel.utils.getDrawable

data class SectionPreview(
    val id: String,
    val name: String,
    val playTime: Long,
    val listend: Boolean,
    var lastLearn: Boolean,
    val cover: String,
    var labels: List<PreviewCollectionLabel>?,
    val difficult: Int = 0,
    var contentType: Int = 0,
    var style : Int = 2,
    var hasMicro: Boolean
) {
    /**
     * All fields may be null; only freeType 1 or 2 and vipType 1 produce text, and any other value
     * produces none.
     */
    data class PreviewCollectionLabel(
        val name: String?,
        val freeType: Int?,
        val vipType: Int?,
        val count: Int?
    )


    /**
     * Maps one digit to its image: 1 to 9 pick their own resource, and anything else, including 0,
     * falls back to font_x0, so callers pass value % 10.
     */
    private fun drawable(value: Int): Drawable? {
        return when (value) {
            1 -> R.drawable.font_x1
            2 -> R.drawable.font_x2
            3 -> R.drawable.font_x3
            4 -> R.drawable.font_x4
            5 -> R.drawable.font_x5
            6 -> R.drawable.font_x6
            7 -> R.drawable.font_x7
            8 -> R.drawable.font_x8
            9 -> R.drawable.font_x9
            else -> R.drawable.font_x0
        }.getDrawable()
    }

    /**
     * Splits count into decimal digits, most significant first: 305 collects 5, 0, 3 and is
     * reversed to 3, 0, 5. A zero or negative count gives an empty list, and a null count gives
     * null.
     */
    private fun drawableArray(label: PreviewCollectionLabel): List<Drawable?>? {
        val count = label.count ?: return null
        var value = count
        val list = mutableListOf<Int>()
        while (value > 0) {
            list.add(value % 10)
            value /= 10
        }
        list.reverse()
        return list.map { drawable(it) }
    }

    /**
     * Returns null when there are no labels, but a triple of nulls when the index is past the end,
     * so callers need the elvis fallback for both cases.
     */
    private fun getLabelData(index: Int): Triple<SpannableStringBuilder?, String?, String?>? {
        val labels = labels
        if (labels.isNullOrEmpty()) {
            return null
        } else {
            if (labels.size <= index) {
                return Triple(null, null, null)
            } else {
                val label = labels[index]
                val labelsString = label.getLabelsString()
                // For freeType 2, the shorter text is chosen when style is 2, which is its
                // default.
                val free = if (label.freeType == 2) {
                    if (style == 2)
                        "限免"
                    else
                        "限时免费"
                } else if (label.freeType == 1) {
                    "免费"
                } else
                    null
                val vip = if (label.vipType == 1)
                    "VIP"
                else
                    null
                return Triple(labelsString, free, vip)
            }
        }
    }

    fun free1Str () = getLabelData(0)?.second ?: ""
    fun free2Str () = getLabelData(1)?.second ?: ""

    fun label1Str() = getLabelData(0)?.first ?: SpannableStringBuilder()
    /**
     * Reads the first label's plain name without images, giving an empty string for a missing list
     * or name.
     */
    fun label1Str_(): String {
        val labels = labels
        return if (labels.isNullOrEmpty())
            ""
        else
            labels[0].name ?: ""
    }
    fun label2Str() = getLabelData(1)?.first ?: SpannableStringBuilder()

    /**
     * vip1、free1、free2 文案全部为空时返回 true
     */
    fun showLine1() = vip1Str().isEmpty()
            && free1Str().isEmpty()
            && free2Str().isEmpty()

    fun vip1Str() = getLabelData(0)?.third ?: ""
    fun vip2Str() = getLabelData(1)?.third ?: ""

    private fun PreviewCollectionLabel.getLabelsString(): SpannableStringBuilder? {
        return if (name.isNullOrEmpty())
            null
        else {
            val string = SpannableStringBuilder(name)
            val count = count ?: 0
            // A null or zero count leaves the name with no separator and no digits.
            if (count == 0)
                return string

            val drawableSeparator = R.drawable.font_x.getDrawable()
            if (drawableSeparator != null) {
                // The space is appended before the span so that the span has a character to cover.
                string.append(" ")
                drawableSeparator.setBounds(
                    0,
                    0,
                    drawableSeparator.intrinsicWidth,
                    drawableSeparator.intrinsicHeight
                )
                string.setDrawableSpan(drawableSeparator)
            }

            drawableArray(this)?.forEach {
                if (it != null) {
                    string.append(" ")
                    it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
                    string.setDrawableSpan(it)
                }
            }
            return string
        }
    }

    private fun SpannableStringBuilder.setDrawableSpan(drawable: Drawable) {
        // Covers only the last character, which is the space just appended, so each image replaces
        // exactly one space.
        setSpan(CenteredImageSpan(drawable), length - 1, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }
}
