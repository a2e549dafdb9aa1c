package util

import android.content.Context
import app.util2.DensityUtils

/** dp to px for this context's display, rounded to whole pixels. */
fun Context.dp2px(dp: Float): Int = DensityUtils.dp2px(this, dp)
