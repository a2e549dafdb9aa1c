package com.dalbevel.widget.sketch.model;

/**
 * The shape under a touch and where on it the touch landed.
 */
public class HitResult {
    public Shape shape;
    public Position position;

    public HitResult(Shape shape, Position position) {
        this.shape = shape;
        this.position = position;
    }
}
