/*
 * Turns a RadiusTagSpanParam into a SpannableString carrying a RadiusTagSpan, and can put that
 * text on the param's TextView. Every size is converted from dp to pixels with dpToPx before the
 * span is built.
 */
package span

import android.text.SpannableString
import com.dalbevel.utils.dpToPx

object RadiusTagSpanHelper {

private fun hasTextContent(radiusTagSpanParam: RadiusTagSpanParam): Boolean {
    return radiusTagSpanParam.textContent.isNotEmpty()
}

/**
 * The span covers the characters from startPosition up to endPosition with the given flag; the
 * rest of textContent stays plain.
 */
fun buildSpannedText(radiusTagSpanParam: RadiusTagSpanParam): SpannableString {
    return SpannableString(radiusTagSpanParam.textContent).apply {
        setSpan(
            RadiusTagSpan(
                radiusTagSpanParam.tagBgFill,
                radiusTagSpanParam.tagTextColor,
                radiusTagSpanParam.tagBackgroundColor,
                radiusTagSpanParam.gradientBackgroundColor,
                dpToPx(radiusTagSpanParam.tagTextSize),
                dpToPx(radiusTagSpanParam.tagRadius),
                dpToPx(radiusTagSpanParam.tagLeftMargin),
                dpToPx(radiusTagSpanParam.tagRightMargin),
                dpToPx(radiusTagSpanParam.tagPadding),
                dpToPx(radiusTagSpanParam.tagHorizontalPaddingDp),
                dpToPx(radiusTagSpanParam.tagVerticalPaddingDp)
            ),
            radiusTagSpanParam.startPosition,
            radiusTagSpanParam.endPosition,
            radiusTagSpanParam.spanFlag
        )
    }
}

fun applyRadiusTag(radiusTagSpanParam: RadiusTagSpanParam) {
    // Empty text leaves the TextView untouched, and a null textView also makes this call do
    // nothing.
    if (!hasTextContent(radiusTagSpanParam)) {
        return
    }
    radiusTagSpanParam.textView?.text = buildSpannedText(radiusTagSpanParam)
}
}
