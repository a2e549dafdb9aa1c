package bubble

import android.content.Context
import android.graphics.Color
import android.widget.TextView

/**
 * What BubbleTipHelper shows: [text] goes into [textView], and the characters from [start] to
 * [end] (exclusive) are drawn as a small bubble tag (outline and text in [textColor], text at
 * [textSize] sp). Sizes are in dp: [arrowRadius] is the corner radius and the size of the tail on
 * the bubble's right edge, [arrowOffset] moves the tail down from the middle, [paddingStart] is the
 * space inside the bubble on each side of its text.
 */
class BubbleTipConfig(
    val context: Context,
    val textView: TextView,
    val text: String,
    val start: Int,
    val end: Int,
    val textColor: Int = Color.BLACK,
    val textSize: Float = 10f,
    val arrowRadius: Float = 2f,
    val arrowOffset: Float = 0f,
    val paddingStart: Float = 4f
)
