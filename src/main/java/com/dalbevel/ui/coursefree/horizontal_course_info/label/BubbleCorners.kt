/*
 * Draws an outward-pointing triangle of the given size on a shape edge.
 */
package com.dalbevel.ui.coursefree.horizontal_course_info.label

import com.google.android.material.shape.TriangleEdgeTreatment

class BubbleCorners(radius: Float) : TriangleEdgeTreatment(radius, false)
