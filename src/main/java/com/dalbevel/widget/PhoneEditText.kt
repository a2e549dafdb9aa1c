/*
 * Formats a phone number while it is typed, putting a space after the third and seventh digit, so
 * 12345678901 shows as 123 4567 8901. onTextChanged works out the formatted text and where the
 * cursor belongs. afterTextChanged then writes that text back with the watcher detached, so the
 * rewrite does not start another round, restores the cursor and notifies the listener. In init the
 * view also applies its own background, padding, colours, phone keyboard and a 13-character limit.
 */
package com.dalbevel.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputEditText
import com.zenvaro.jd100.R
import com.dalbevel.utils.dpToPx
import com.dalbevel.utils.parseColor
import app.util.Logger

class PhoneEditText constructor(context: Context?, attributeSet: AttributeSet?) :
    TextInputEditText(context!!, attributeSet) {

    private val separator = " "
    /**
     * Cursor index in the formatted text, computed in onTextChanged and applied in
     * afterTextChanged.
     */
    private var cursorPosition = 0

    private var formattedText = ""

    private var textWatcher: TextWatcher? = null

    private var textChangeListener: TextChangeListener? = null

    /**
     * Returns the text with every separator removed, leaving the bare digits.
     */
    fun getTextTrim(): String {
        return text.toString().replace(separator, "")
    }

    init {
        initWatcher()
    }

    private fun initWatcher() {
        setupStyle()
        textWatcher = object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                removeTextChangedListener(textWatcher)
                setText(formattedText)
                addTextChangedListener(textWatcher)
                setSelection(cursorPosition)
                // The listener receives the bare digits first and the formatted text second.
                textChangeListener?.onTextChange(getTextTrim(), formattedText)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                Logger.d("onText--->$start--$count----$before")
                // start and count index the text as typed, spaces included, so this first guess
                // can point past the formatted text; it is corrected below.
                cursorPosition = start + count
                val inputText = s.toString().replace(separator, "")
                formattedText = inputText
                when {
                    // At exactly eight digits the third group holds one digit; typing it at index
                    // 8 of "123 4567" would leave the cursor at 9, before the new digit, so it
                    // moves to 10, the end of "123 4567 8".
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

                    inputText.length > 4 -> {
                        formattedText = inputText.substring(0, 3) + separator +
                                inputText.substring(3, inputText.length)
                    }

                    // Four digits become "123 4"; typing the fourth digit at index 3 gives cursor
                    // 4, which sits before that digit, so it moves to 5.
                    inputText.length == 4 -> {
                        formattedText = inputText.substring(0, 3) + separator +
                                inputText.substring(3, inputText.length)
                        if (start == 3 && count > 0) {
                            cursorPosition = 5
                        }
                    }
                }
                // Keeps the cursor between 0 and the formatted length, since setSelection throws
                // for an index outside the text.
                cursorPosition =
                    if (cursorPosition > formattedText.length) formattedText.length else cursorPosition
                cursorPosition = if (cursorPosition < 0) 0 else cursorPosition
            }

        }
        addTextChangedListener(textWatcher)
    }

    private fun setupStyle() {
        background = ContextCompat.getDrawable(context, R.drawable.phone_input_selector)
        val horizontal = dpToPx(16f)
        val vertical = dpToPx(12f)
        setPadding(horizontal, vertical, horizontal, vertical)
        textSize = 16f
        setTextColor("#FF1D2129".parseColor())
        setHintTextColor("#FFC9CDD4".parseColor())
        inputType = InputType.TYPE_CLASS_PHONE
        isSingleLine = true
        // Thirteen characters fit eleven digits plus the two separators.
        filters = arrayOf<InputFilter>(InputFilter.LengthFilter(13))
    }

    /**
     * Detaches the formatter, so later edits stay as typed.
     */
    fun removeWatcher() {
        removeTextChangedListener(textWatcher)
    }

    fun setTextChangeListener(listener: TextChangeListener?) {
        textChangeListener = listener
    }

    interface TextChangeListener {
        fun onTextChange(text: String, trimText: String)
    }
}
