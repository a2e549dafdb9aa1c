/*
 * Pairs a school id with a name, and shows the name as its wheel text.
 */
package com.dalbevel.model

import com.zenvaro.widget.WheelItem

class School  (var id: String, var name: String):WheelItem{
    override fun getWheelText(): String {
        return name
    }
}
