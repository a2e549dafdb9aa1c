/*
 * Carries custom-learning status fields and a list of score options, all Serializable, so the
 * whole object can be passed as one value.
 */
package com.dalbevel.model

import com.zenvaro.widget.WheelItem
import java.io.Serializable

data class CustomLearnInfo(
        val studyYear: Int,
        val month: Int,
        val customNumber: Int,
        val remainingDays: Int,
        val hasPackage: Boolean,
        val hasCustom: Boolean,
        val customCode: Int,
        val scoreOption: List<ScoreOption>,
        val canCustom: Boolean,
        val hasWx: Boolean,
        val tel: String?
) : Serializable {
    data class ScoreOption(val level: Int, val score: String) : Serializable, WheelItem {
        /**
         * The wheel shows only the raw score string, and the level is left out of the displayed
         * text.
         */
        override fun getWheelText(): String
            = score
    }
}
