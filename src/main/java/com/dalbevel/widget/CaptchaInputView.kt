package com.dalbevel.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Input of the SMS verification code on the login screen: digits only, [CODE_LENGTH] long. Every
 * change is reported to the listener; a full-length code is reported once more as complete.
 */
class CaptchaInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    interface OnCaptchaListener {
        fun onInput(captcha: String, isAllDigits: Boolean)
        fun onComplete(captcha: String)
    }

    private var listener: OnCaptchaListener? = null

    /** The code typed so far. */
    val captcha: String
        get() = text?.toString().orEmpty()

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        isSingleLine = true
        filters = arrayOf<InputFilter>(InputFilter.LengthFilter(CODE_LENGTH))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val code = s?.toString().orEmpty()
                listener?.onInput(code, code.all { it.isDigit() })
                if (code.length == CODE_LENGTH) listener?.onComplete(code)
            }
        })
    }

    fun setOnCaptchaCompleteListener(listener: OnCaptchaListener?) {
        this.listener = listener
    }

    fun clear() {
        setText("")
    }

    companion object {
        const val CODE_LENGTH = 6
    }
}
