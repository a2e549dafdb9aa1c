package app.common

/**
 * Weekday selection model.
 *
 * @property en English weekday name.
 * @property showName Display label.
 * @property select Selected flag.
 */
data class RemindWeek(
    val en: String,
    val showName: String,
    var select: Boolean = false
)
