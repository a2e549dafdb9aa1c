/*
 * A mutable pair of a date string and a count for that date.
 */
package elverel

data class TeacherShowTimes(
    var date: String,
    var times: Int
)
