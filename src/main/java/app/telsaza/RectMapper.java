package app.telsaza;

import android.graphics.PointF;
import android.graphics.RectF;

/**
 * WeightedRect.transform writes the next corner into the point mapPoint returns.
 */
public interface RectMapper<T> {
    // Map a rect with its weight to a result.
    T map(RectF r, int weight);

    // Map a point only, using the same transformation as for the rects.
    PointF mapPoint(PointF pt);
}
