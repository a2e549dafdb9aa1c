package com.dalbevel.widget.sketch.model;

/**
 * A width and height in pixels.
 */
public class MinSize {
    public int width;
    public int height;

    public MinSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
