package utils

/**
 * Checks a mainland mobile number: 11 digits starting with 1.
 */
object PhoneUtils {
    private val MOBILE = Regex("^1\\d{10}$")

    @JvmStatic
    fun isMobile(number: String?): Boolean = number != null && MOBILE.matches(number)
}
