package com.dalbevel.widget.sketch.model;

/**
 * What a touch sequence on the sketch does.
 */
public enum TouchMode {
    NONE, DRAW, MOVE, RESIZE
}
