package com.zenvaro.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

/**
 * The on/off switch of the settings rows (SettingsBinding) and the study reminder: the screen reads
 * it with isOn() and sets it with setOn(on) or setChecked(on, animate). The state listener is told
 * whether a change came from the user or from one of these setters.
 */
class ShSwitchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwitchCompat(context, attrs) {

    private var settingInCode = false

    fun isOn(): Boolean = isChecked

    fun setOn(on: Boolean) {
        setChecked(on, true)
    }

    fun setOn(on: Boolean, animate: Boolean) = setChecked(on, animate)

    fun setChecked(on: Boolean, animate: Boolean) {
        settingInCode = true
        isChecked = on
        settingInCode = false
        if (!animate) jumpDrawablesToCurrentState()
    }

    fun setOnSwitchStateChangeListener(listener: (view: ShSwitchView, isOn: Boolean, fromUser: Boolean) -> Unit) {
        setOnCheckedChangeListener { _, on -> listener(this, on, !settingInCode) }
    }
}
