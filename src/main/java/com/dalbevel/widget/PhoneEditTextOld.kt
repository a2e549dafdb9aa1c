/*
 * Inserts spaces into a phone number as it is typed, grouping the digits as three, four and the
 * rest. onTextChanged computes the formatted string and a cursor index. afterTextChanged then sets
 * that string with the watcher removed, so the rewrite does not re-enter itself, places the cursor
 * and passes the bare digits and the formatted text to the listener. It sets no styling or length
 * limit of its own.
 */
package com.dalbevel.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText
import app.util.Logger

class PhoneEditTextOld constructor(
    context: Context?,
    attributeSet: AttributeSet?
) :
    TextInputEditText(context!!, attributeSet) {

    private val separator = " "
    /**
     * Written in onTextChanged and read by afterTextChanged after the text is replaced.
     */
    private var cursorPosition = 0

    /**
     * Result of the last onTextChanged, for example "12345" becomes "123 45".
     */
    private var formattedText = ""

    private var textWatcher: TextWatcher? = null

    private var textChangeListener: TextChangeListener? = null

    fun getTextTrim(): String {
        return text.toString().replace(separator, "")
    }

    init {
        initWatcher()
    }

    private fun initWatcher() {
        textWatcher = object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                removeTextChangedListener(textWatcher)
                // setText moves the cursor, so setSelection has to run after it.
                setText(formattedText)
                addTextChangedListener(textWatcher)
                setSelection(cursorPosition)
                textChangeListener?.onTextChange(getTextTrim(), formattedText)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                           after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                Logger.d("onText--->$start--$count----$before")
                // start and count include spaces already present, so this is only an estimate; the
                // branches below adjust it and the last lines clamp it.
                cursorPosition = start + count
                val inputText = s.toString().replace(separator, "")
                formattedText = inputText
                when {
                    // "12345678" becomes "123 4567 8"; when the eighth digit was typed at index 8,
                    // the cursor jumps to 10 so it lands after that digit instead of before it.
                    inputText.length == 8 -> {
                        formattedText = inputText.substring(0, 3) + separator +
                                inputText.substring(3, 7) + separator +
                                inputText.substring(7, if (inputText.length <= 11) inputText.length else 11)
                        if (start == 8 && count > 0) {
                            cursorPosition = 10
                        }
                    }

                    inputText.length > 8 -> {
                        formattedText = inputText.substring(0, 3) + separator +
                                inputText.substring(3, 7) + separator +
                                inputText.substring(7, inputText.length)
                    }

                    // Five to seven digits get one space after the third, for example "1234567"
                    // becomes "123 4567"; fewer than four digits stay unchanged.
                    inputText.length > 4 -> {
                        formattedText = inputText.substring(0, 3) + separator +
                                inputText.substring(3, inputText.length)
                    }

                    inputText.length == 4 -> {
                        formattedText = inputText.substring(0, 3) + separator +
                                inputText.substring(3, inputText.length)
                        if (start == 3 && count > 0) {
                            cursorPosition = 5
                        }
                    }
                }
                // Clamping keeps setSelection within the text.
                cursorPosition =
                    if (cursorPosition > formattedText.length) formattedText.length else cursorPosition
                cursorPosition = if (cursorPosition < 0) 0 else cursorPosition
            }

        }
        addTextChangedListener(textWatcher)
    }

    fun removeWatcher() {
        removeTextChangedListener(textWatcher)
    }

    fun setTextChangeListener(listener: TextChangeListener?) {
        textChangeListener = listener
    }

    /**
     * A fun interface, so callers can pass a lambda.
     */
    fun interface TextChangeListener {
        fun onTextChange(text: String, trimText: String)
    }
}
