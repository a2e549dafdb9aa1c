package app.util2

/** Checks on text the user typed: phone numbers, passwords, names. */
object StringUtils {
    private val mobile = Regex("^1[3-9]\\d{9}$")

    /** An 11-digit mainland mobile number: 1, then 3-9, then nine digits, e.g. 13812345678. */
    @JvmStatic
    fun isValidPhone(text: CharSequence?): Boolean = text != null && mobile.matches(text)

    @JvmStatic fun isPhoneNumber(text: CharSequence?): Boolean = isValidPhone(text)
    @JvmStatic fun isMobile(text: CharSequence?): Boolean = isValidPhone(text)
    @JvmStatic fun isMobileNumber(text: CharSequence?): Boolean = isValidPhone(text)

    @JvmStatic fun isNotEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()

    @JvmStatic
    fun isAllDigits(text: CharSequence?): Boolean = !text.isNullOrEmpty() && text.all { it in '0'..'9' }

    @JvmStatic
    fun isAllLetters(text: CharSequence?): Boolean =
        !text.isNullOrEmpty() && text.all { it in 'a'..'z' || it in 'A'..'Z' }

    /** Only Chinese characters (CJK unified ideographs), at least one. */
    @JvmStatic
    fun isChineseOnly(text: CharSequence?): Boolean = !text.isNullOrEmpty() && text.all { it in '\u4e00'..'\u9fa5' }
}
