package com.zenvaro.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

/**
 * The on/off switch of the settings rows (SettingsBinding): the screen reads it with isOn() and sets
 * it with setOn(on) or setChecked(on, animate).
 */
class ShSwitchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwitchCompat(context, attrs) {

    fun isOn(): Boolean = isChecked

    fun setOn(on: Boolean) {
        isChecked = on
    }

    fun setOn(on: Boolean, animate: Boolean) = setChecked(on, animate)

    fun setChecked(on: Boolean, animate: Boolean) {
        isChecked = on
        if (!animate) jumpDrawablesToCurrentState()
    }
}
