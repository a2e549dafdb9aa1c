/*
 * Extension setters that assign a colour array, a start colour or an end colour on a
 * LinearGradientTextView.
 */
package app.drag

import androidx.annotation.ColorInt
import com.dalbevel.widget.LinearGradientTextView

fun LinearGradientTextView.setColors(@ColorInt colors: IntArray?) {
    this.colors = colors
}

fun LinearGradientTextView.setStartColor(@ColorInt color: Int) {
    startColor = color
}

fun LinearGradientTextView.setEndColor(@ColorInt color: Int) {
    endColor = color
}
