/*
 * Previews an axis-aligned rectangle between the drag start and the current point, sorting the
 * corners so the bounds stay ordered. finish enlarges any side shorter than minSize, redraws the
 * overlay when it did so, and commits the rectangle to s.
 */
package shapes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;

import com.dalbevel.widget.sketch.paint.PaintType;

import com.dalbevel.widget.sketch.model.Shape;

public class RectangleTool extends DrawTool {

    @Override
    public boolean update(float x, float y, Canvas s, Canvas sa) {
        RectF bounds = new RectF(Math.min(startX, x), Math.min(startY, y),
                Math.max(startX, x), Math.max(startY, y));
        // 防止形状的宽或高是0
        if (bounds.left == bounds.right || bounds.top == bounds.bottom) {
            return false;
        }
        shape.path.reset();
        shape.bounds = bounds;
        shape.type = PaintType.RECTANGLE;
        shape.path.addRect(bounds, Path.Direction.CCW);
        sa.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        sa.drawPath(shape.path, strokePaint);
        active = true;
        return true;
    }

    @Override
    public Shape finish(float x, float y, Canvas s, Canvas sa) {
        active = false;
        if (shape.type != PaintType.NONE) {
            boolean adjusted = false;
            // bounds is the same object as shape.bounds, so the edits below change the returned
            // shape directly. minSize must be set before finish runs.
            RectF bounds = shape.bounds;
            // The width grows by moving left back from a fixed right edge, unless that would put
            // left at or below 0, in which case right moves out instead. For example, 100..130
            // with a minimum of 50 becomes 80..130, while 10..30 becomes 10..60.
            if (bounds.width() < minSize.width) {
                adjusted = true;
                if (bounds.right - minSize.width > 0) {
                    bounds.left = bounds.right - minSize.width;
                } else {
                    bounds.right = bounds.left + minSize.width;
                }
            }
            if (bounds.height() < minSize.height) {
                adjusted = true;
                // The test uses top minus the minimum, but the change moves top up from a fixed
                // bottom. For example, top 100, bottom 120 and a minimum of 50 give 100-50>0, so
                // top becomes 70.
                if (bounds.top - minSize.height > 0) {
                    bounds.top = bounds.bottom - minSize.height;
                } else {
                    bounds.bottom = bounds.top + minSize.height;
                }
            }
            // The overlay is redrawn only when the size changed, so the preview matches what gets
            // committed.
            if (adjusted) {
                shape.path.reset();
                shape.path.addRect(bounds, Path.Direction.CCW);
                sa.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                sa.drawPath(shape.path, strokePaint);
            }
            s.drawPath(shape.path, strokePaint);
            return shape;
        } else {
            return null;
        }
    }
}
