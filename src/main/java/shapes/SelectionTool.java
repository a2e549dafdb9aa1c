/*
 * Moves or resizes an existing shape's rectangular bounds, chosen through a HitResult. begin
 * copies the hit bounds into a new rectangle path, draws it with corner handles on the overlay,
 * and for a resize records which corner stays fixed. drag then rebuilds the bounds from the total
 * touch offset, either shifting the original box or moving one corner. When the box would leave
 * the boundW by boundH area, drag holds the offending axis in place. normalize enforces minSize
 * for resizes, commits the path to sa and returns the shape.
 */
package shapes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;

import com.dalbevel.widget.sketch.paint.PaintType;

import com.dalbevel.widget.sketch.model.HitResult;
import com.dalbevel.widget.sketch.model.Shape;

public class SelectionTool extends BaseTool {
    /**
     * During a resize, anchorX and anchorY hold the corner named by the hit position and stay
     * fixed. cornerX and cornerY hold the diagonally opposite corner, which drag offsets by the
     * touch movement.
     */
    float anchorX, anchorY, cornerX, cornerY;

    /**
     * Each handle is drawn twice at the same radius, first with handlePaint and then with
     * shapePaint on top, so both paints must be set.
     */
    private void drawHandles(RectF bounds, Canvas ca) {
        ca.drawCircle(bounds.left, bounds.top, handleRadius, handlePaint);
        ca.drawCircle(bounds.left, bounds.bottom, handleRadius, handlePaint);
        ca.drawCircle(bounds.right, bounds.top, handleRadius, handlePaint);
        ca.drawCircle(bounds.right, bounds.bottom, handleRadius, handlePaint);

        ca.drawCircle(bounds.left, bounds.top, handleRadius, shapePaint);
        ca.drawCircle(bounds.left, bounds.bottom, handleRadius, shapePaint);
        ca.drawCircle(bounds.right, bounds.top, handleRadius, shapePaint);
        ca.drawCircle(bounds.right, bounds.bottom, handleRadius, shapePaint);
    }

    @Override
    public boolean begin(float touchX, float touchY, Canvas sa, HitResult state, boolean dragging) {
        super.begin(touchX, touchY, sa, state, dragging);

        shape.type = PaintType.RECTANGLE;

        RectF bounds = state.shape.bounds;
        // Copying the bounds keeps later edits to shape.bounds off the hit shape's bounds, which
        // drag still reads as the origin for moves.
        bounds = new RectF(bounds.left, bounds.top, bounds.right, bounds.bottom);
        shape.bounds = bounds;

        shape.path.addRect(bounds, Path.Direction.CCW);
        sa.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        sa.drawPath(shape.path, shape.paint);

        drawHandles(state.shape.bounds, sa);

        // Remember the fixed corner and the dragged corner of the bounds
        if (!dragging) {
            switch (this.state.position) {
                case LEFT_TOP:
                    anchorX = bounds.left;
                    anchorY = bounds.top;
                    cornerX = bounds.right;
                    cornerY = bounds.bottom;
                    break;
                case LEFT_BOTTOM:
                    anchorX = bounds.left;
                    anchorY = bounds.bottom;
                    cornerX = bounds.right;
                    cornerY = bounds.top;
                    break;
                case RIGHT_TOP:
                    anchorX = bounds.right;
                    anchorY = bounds.top;
                    cornerX = bounds.left;
                    cornerY = bounds.bottom;
                    break;
                case RIGHT_BOTTOM:
                    anchorX = bounds.right;
                    anchorY = bounds.bottom;
                    cornerX = bounds.left;
                    cornerY = bounds.top;
                    break;
            }
        }
        return true;
    }

    public boolean drag(float x, float y, Canvas sa, float boundW, float boundH) {
        if (dragging){
            // A move applies the total offset from the begin touch to the original bounds, not
            // step by step, so it does not drift. For example, bounds 10,10,110,60 and a touch 30
            // right and 5 down give 40,15,140,65.
            float dx = x - startX;
            float dy = y - startY;
            RectF bounds = state.shape.bounds;
            RectF newB = new RectF(bounds.left + dx, bounds.top + dy, bounds.right + dx, bounds.bottom + dy);
            // Any axis on which the moved box leaves the 0..boundW or 0..boundH range falls back
            // to the last accepted bounds, so the box slides along the edge. If both axes are out
            // of range, nothing is redrawn and false is returned.
            if (newB.left < 0 || newB.top < 0 || newB.bottom > boundH || newB.right > boundW){
                boolean staticH = false, staticV = false;
                if (newB.left < 0 || newB.right > boundW) {
                    newB.left = shape.bounds.left;
                    newB.right = shape.bounds.right;
                    staticH = true;
                }
                if (newB.top < 0 || newB.bottom > boundH) {
                    newB.top = shape.bounds.top;
                    newB.bottom = shape.bounds.bottom;
                    staticV = true;
                }
                if (staticH && staticV) {
                    return false;
                }
            }
            // shape.bounds is replaced rather than edited, so it always holds the last accepted
            // box for the next fallback.
            shape.path.reset();
            shape.bounds = newB;
            shape.type = PaintType.RECTANGLE;
            shape.path.addRect(newB, Path.Direction.CCW);

            sa.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            sa.drawPath(shape.path, shape.paint);

            drawHandles(newB, sa);

            return true;
        }
        float dx = x - startX;
        float dy = y - startY;
        // A resize offsets only the moving corner and sorts it against the anchor, so dragging
        // past the anchor flips the box. For example, anchor (100,100), corner (200,150) and
        // offset (-150,0) give 50,100,100,150.
        RectF newB = new RectF(Math.min(anchorX, cornerX + dx), Math.min(anchorY, cornerY + dy),
                Math.max(anchorX, cornerX + dx), Math.max(anchorY, cornerY + dy));
        if (newB.left < 0 || newB.top < 0 || newB.bottom > boundH || newB.right > boundW){
            boolean staticH = false, staticV = false;
            if (newB.left < 0 || newB.right > boundW) {
                newB.left = shape.bounds.left;
                newB.right = shape.bounds.right;
                staticH = true;
            }
            if (newB.top < 0 || newB.bottom > boundH) {
                newB.top = shape.bounds.top;
                newB.bottom = shape.bounds.bottom;
                staticV = true;
            }
            if (staticH && staticV) {
                return false;
            }
            // After a fallback, a box with zero width or height is rejected and the previous
            // drawing stays.
            if (newB.left == newB.right || newB.top == newB.bottom) {
                return false;
            }
        }

        shape.path.reset();
        shape.bounds = newB;
        shape.type = PaintType.RECTANGLE;
        shape.path.addRect(newB, Path.Direction.CCW);

        sa.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        sa.drawPath(shape.path, shape.paint);

        drawHandles(newB, sa);

        return true;
    }

    /**
     * For a resize, normalize grows shape.bounds in place to minSize using the same edge rules as
     * RectangleTool.finish, and redraws saOver with handles if anything changed. In both modes it
     * then draws the path on sa and returns the shape, or returns null when the type is NONE.
     */
    public Shape normalize(float x, float y, Canvas sa, Canvas saOver) {
        if (shape.type != PaintType.NONE) {
            if (!dragging) {
                boolean adjusted = false;
                RectF bounds = shape.bounds;

                if (bounds.width() < minSize.width) {
                    adjusted = true;
                    // For example, a width of 20 with right at 300 and a minimum of 60 gives
                    // 300-60>0, so left becomes 240.
                    if (bounds.right - minSize.width > 0) {
                        bounds.left = bounds.right - minSize.width;
                    } else {
                        bounds.right = bounds.left + minSize.width;
                    }
                }
                if (bounds.height() < minSize.height) {
                    adjusted = true;
                    if (bounds.top - minSize.height > 0) {
                        bounds.top = bounds.bottom - minSize.height;
                    } else {
                        bounds.bottom = bounds.top + minSize.height;
                    }
                }
                if (adjusted) {
                    shape.path.reset();
                    shape.path.addRect(bounds, Path.Direction.CCW);

                    saOver.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    saOver.drawPath(shape.path, shape.paint);
                    drawHandles(bounds, saOver);
                }
            }
            sa.drawPath(shape.path, shape.paint);
            return shape;
        }
        return null;
    }
}
