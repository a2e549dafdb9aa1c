package com.dalbevel.model.video

/**
 * A course's play type (2: textbook course shown by segment, anything else: lesson course) as the
 * player's PlayLesson.PlayType.
 */
fun Int.toPlayType(): Int = if (this == 2) PlayLesson.SEGMENT else PlayLesson.LESSON
