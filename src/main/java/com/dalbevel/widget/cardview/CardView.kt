package com.dalbevel.widget.cardview

import android.content.Context
import android.util.AttributeSet

/**
 * The app's card container: an AndroidX CardView.
 */
class CardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : androidx.cardview.widget.CardView(context, attrs, defStyleAttr)
