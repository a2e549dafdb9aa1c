package com.dalbevel.widget.sketch.model;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.dalbevel.widget.sketch.paint.PaintType;

import java.util.List;

/**
 * One committed stroke of the sketch. A shape made by moving or resizing a rectangle keeps the
 * shape it came from in origin; an erase is a shape holding the shapes it hid in deletedList.
 */
public class Shape {
    public Path path = new Path();
    public Paint paint;
    public PaintType type = PaintType.NONE;
    /** Set for rectangles and ovals. */
    public RectF bounds;
    public boolean deleted;
    public boolean moved;
    public boolean deleteUndone;
    public Shape origin;
    public List<Shape> deletedList;

    public boolean isVisible() {
        return !deleted && !moved;
    }
}
