/*
 * Normalizes any string into a dash-grouped phone number. An 11-digit result is split 3-4-4, and
 * any other length over 3 takes 3 digits, then groups of up to 4.
 */
package dalrabex

// Keeps only digits, strips a leading China country code, then groups them with dashes
fun String.formatPhone(): String {
    val digits = filter { it.isDigit() }
        .let {
            when {
                // The length check keeps short numbers that only start with 86 intact.
                it.startsWith("0086") && it.length > 11 -> it.drop(4)
                it.startsWith("86") && it.length > 11 -> it.drop(2)
                else -> it
            }
        }

    return when (digits.length) {
        11 -> "${digits.substring(0, 3)}-${digits.substring(3, 7)}-${digits.substring(7)}"
        else -> when {
            digits.length <= 3 -> digits
            else -> buildString {
                append(digits.substring(0, 3))
                var index = 3
                // For example, "1234567890" yields "123-4567-890".
                while (index < digits.length) {
                    val end = minOf(4, digits.length - index)
                    append('-').append(digits.substring(index, index + end))
                    index += end
                }
            }
        }
    }
}
