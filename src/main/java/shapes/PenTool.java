/*
 * Draws a smoothed freehand line. Each update adds a quadratic curve whose control point is the
 * previous touch and whose end is the midpoint to the new touch, then moves startX and startY to
 * the new touch. finish adds a straight segment to the release point and commits the path to s.
 */
package shapes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;

import com.dalbevel.widget.sketch.paint.PaintType;

import com.dalbevel.widget.sketch.model.Shape;

public class PenTool extends DrawTool {

    @Override
    public boolean update(float x, float y, Canvas s, Canvas sa) {
        shape.type = PaintType.LINE;

        // For example, with a previous touch at (10,10) and a new one at (20,30), the curve uses
        // (10,10) as its control point and ends at (15,20).
        shape.path.quadTo(startX, startY, (x + startX) / 2, (y + startY) / 2);
        sa.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        sa.drawPath(shape.path, strokePaint);
        this.active = true;
        startX = x;
        startY = y;
        return true;
    }

    @Override
    public boolean start(float touchX, float touchY, Canvas s, Canvas sa) {
        super.start(touchX, touchY, s, sa);
        shape.path.moveTo(touchX, touchY);
        return true;
    }

    @Override
    public Shape finish(float x, float y, Canvas s, Canvas sa) {
        active = false;
        if (shape.type != PaintType.NONE) {
            // The curves stop at midpoints, so this segment carries the line to the actual release
            // point.
            shape.path.lineTo(x, y);
            s.drawPath(shape.path, strokePaint);
            return shape;
        } else {
            return null;
        }
    }

}
