/*
 * Pairs a rectangle with an integer weight and derives new weighted rectangles from it by clipping
 * or by mapping through a RectMapper, always keeping the weight.
 */
package app.telsaza;

import android.graphics.PointF;
import android.graphics.RectF;

import dimension.Dimensions;

// A WeightedRect combines a RectF with a weight.
// Higher weights signal higher priority.
class WeightedRect implements Comparable<WeightedRect> {
    final RectF rect;
    final int weight;

    WeightedRect(RectF rect, int weight) {
        this.rect = rect;
        this.weight = weight;
    }


    private void expandToInclude(RectF bounds, PointF pt) {
        bounds.left = Math.min(bounds.left, pt.x);
        bounds.top = Math.min(bounds.top, pt.y);
        bounds.right = Math.max(bounds.right, pt.x);
        bounds.bottom = Math.max(bounds.bottom, pt.y);
    }

    // Get the overlap of this rect with an area, keeping this rect's weight.
    WeightedRect intersect(RectF area) {
        RectF resultRect = new RectF();
        // When the two don't overlap, the edges cross (left greater than right or top greater than
        // bottom), so the resulting rect has negative width or height.
        resultRect.set(
                Math.max(area.left, rect.left),
                Math.max(area.top, rect.top),
                Math.min(area.right, rect.right),
                Math.min(area.bottom, rect.bottom));
        return new WeightedRect(resultRect, weight);
    }

    WeightedRect clipTo(Dimensions imageDimensions) {
        return intersect(new RectF(0.0f, 0.0f, imageDimensions.width(),
                imageDimensions.height()));
    }


    @Override
    public int compareTo(WeightedRect other) {
        // Negated so higher weights sort first; Integer.compareTo returns -1, 0 or 1, so the
        // negation cannot overflow.
        return -Integer.valueOf(weight).compareTo(other.weight);
    }


    WeightedRect transform(RectMapper transformer) {

        // Starts inverted at the float extremes so the first expandToInclude sets every edge to
        // that point.
        RectF transformed = new RectF(
                Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE);

        // Each mapped point is reused as the input for the next corner.
        PointF a = new PointF();
        a.set(rect.left, rect.top);
        PointF b = transformer.mapPoint(a);
        expandToInclude(transformed, b);

        b.set(rect.right, rect.top);
        b = transformer.mapPoint(b);
        expandToInclude(transformed, b);

        b.set(rect.right, rect.bottom);
        b = transformer.mapPoint(b);
        expandToInclude(transformed, b);

        b.set(rect.left, rect.bottom);
        b = transformer.mapPoint(b);
        expandToInclude(transformed, b);


        // The result is the axis-aligned bounding box of the four mapped corners; for example a
        // mapper rotating by 90 degrees turns a 4 by 2 rect into a 2 by 4 box.
        return new WeightedRect(transformed, weight);
    }
}
