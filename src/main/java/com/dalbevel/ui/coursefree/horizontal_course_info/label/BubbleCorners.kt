package com.dalbevel.ui.coursefree.horizontal_course_info.label

import com.microsoft.clarity.g9.o

/**
 * The radius is in pixels. The adapter passes 2dp converted with dp2px.
 */
class BubbleCorners(radius: Float) : o(radius, false)
