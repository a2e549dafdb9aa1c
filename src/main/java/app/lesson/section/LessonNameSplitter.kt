package app.lesson.section

fun splitLessonName(lessonName: String): Pair<String, String> {
    val index = lessonName.indexOfFirst { char -> !char.isDigit() && char != '.' }
    // No numeric prefix, or only digits and dots: the name is returned whole, untrimmed, with an
    // empty prefix.
    return if (index <= 0) {
        "" to lessonName
    } else {
        // Example: "3.2 Fractions" splits into "3.2" and "Fractions".
        lessonName.substring(0, index) to lessonName.substring(index).trim()
    }
}
