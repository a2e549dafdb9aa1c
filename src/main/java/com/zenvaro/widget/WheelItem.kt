package com.zenvaro.widget

/**
 * An entry of a wheel picker: the text the wheel shows for it.
 */
interface WheelItem {
    fun getWheelText(): String
}
