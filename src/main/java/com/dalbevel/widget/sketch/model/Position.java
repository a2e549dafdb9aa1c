package com.dalbevel.widget.sketch.model;

/**
 * Where a touch lands on a rectangle: one of its corner handles or its body.
 */
public enum Position {
    LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM, BORDER
}
