/*
 * A LinearLayout that shows a lesson total in an optional text view; setTotal does nothing while
 * that view is null.
 */
package com.dalbevel.ui.play.phonePlayer.view

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView

class CatalogTotalView : LinearLayout {

     protected constructor() : super(null) {

    }

    private var currentTextView: AppCompatTextView? = null

    fun setTotal(total: Int) {
        currentTextView?.text = "共${total}节"
    }
}
