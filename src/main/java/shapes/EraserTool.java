/*
 * Erases along a freehand polyline. start moves the path to the touch point, and each update
 * appends a straight segment and redraws the whole path directly onto s, not the overlay.
 */
package shapes;

import android.graphics.Canvas;

import com.dalbevel.widget.sketch.paint.PaintType;

public class EraserTool extends DrawTool {

    @Override
    public boolean update(float x, float y, Canvas s, Canvas sa) {
        shape.path.lineTo(x, y);
        // Drawing on s on every move makes the erase take effect at once, and the inherited finish
        // draws the path once more.
        s.drawPath(shape.path, strokePaint);
        shape.type = PaintType.ERASER;
        return true;
    }

    @Override
    public boolean start(float touchX, float touchY, Canvas s, Canvas sa) {
        super.start(touchX, touchY, s, sa);
        // The stroke starts from the touch point.
        shape.path.moveTo(touchX, touchY);
        return true;
    }
}
