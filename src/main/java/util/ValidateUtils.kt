package util

/**
 * Whether a sign-in account was typed: not blank.
 */
object ValidateUtils {
    @JvmStatic
    fun isValid(account: String?): Boolean = !account.isNullOrBlank()
}
