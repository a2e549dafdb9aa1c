package com.dalbevel.widget.sketch.paint;

/**
 * What a stroke on the sketch view draws: nothing yet, a free line, a rectangle, an oval, an arrow,
 * or erasing.
 */
public enum PaintType {
    NONE,
    LINE,
    RECTANGLE,
    OVAL,
    ARROW,
    ERASER
}
