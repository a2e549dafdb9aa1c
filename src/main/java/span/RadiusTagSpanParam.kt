/*
 * Holds the settings for one rounded tag: the text and its target TextView, the span range and
 * flag, colours, and sizes in dp.
 */
package span

import android.content.Context
import android.graphics.Color
import android.text.Spanned
import android.widget.TextView
import androidx.annotation.ColorInt

/**
 * A non-null gradientBackgroundColor takes priority over tagBackgroundColor, which falls back to
 * white when null; a zero horizontal or vertical padding means tagPadding is used instead.
 */
data class RadiusTagSpanParam(
    var context: Context,
    var textView: TextView? = null,
    var textContent: String,
    var startPosition: Int = 0,
    var endPosition: Int = 0,
    var spanFlag: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
    var tagBgFill: Boolean = true,
    @param:ColorInt var tagTextColor: Int = Color.WHITE,
    @param:ColorInt var tagBackgroundColor: Int? = null,
    var gradientBackgroundColor: IntArray? = null,
    var tagTextSize: Float = 12f,
    var tagRadius: Float = 4f,
    var tagLeftMargin: Float = 4f,
    var tagRightMargin: Float = 4f,
    var tagPadding: Float = 1f,
    var tagHorizontalPaddingDp: Float = 0f,
    var tagVerticalPaddingDp: Float = 0f
)
