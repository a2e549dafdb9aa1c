/*
 * Previews an oval inscribed in the box from the drag start to the current point. The path is
 * rebuilt on every update and drawn alone on the overlay sa.
 */
package shapes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;

import com.dalbevel.widget.sketch.paint.PaintType;

public class OvalTool extends DrawTool {

    @Override
    public boolean update(float x, float y, Canvas s, Canvas sa) {
        shape.path.reset();
        // The start and current corners are kept as given, not sorted, and that same RectF is
        // stored in shape.bounds.
        RectF bounds = new RectF(startX, startY, x, y);
        shape.bounds = bounds;
        shape.type = PaintType.OVAL;

        shape.path.addOval(bounds, Path.Direction.CCW);

        sa.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        sa.drawPath(shape.path, strokePaint);
        active = true;
        return true;
    }
}
