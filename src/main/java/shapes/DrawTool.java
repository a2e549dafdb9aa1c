/*
 * Serves as the base for drawing tools driven by a start, update, finish sequence. start makes a
 * new Shape using strokePaint and records the touch point. Subclasses draw previews in update, and
 * finish commits the path to s.
 */
package shapes;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dalbevel.widget.sketch.paint.PaintType;

import com.dalbevel.widget.sketch.model.MinSize;
import com.dalbevel.widget.sketch.model.Shape;

public abstract class DrawTool {
    public Paint strokePaint;
    /**
     * Subclasses set this to true once they draw a preview, and finish clears it.
     */
    public boolean active;
    public MinSize minSize;

    Shape shape;
    float startX;
    float startY;

    public boolean start(float touchX, float touchY, Canvas s, Canvas sa) {
        shape = new Shape();
        shape.paint = strokePaint;
        startX = touchX;
        startY = touchY;
        return true;
    }

    public abstract boolean update(float x, float y, Canvas s, Canvas sa);

    /**
     * finish relies on start having run, since it reads shape. A shape whose type is still NONE is
     * discarded: nothing is drawn on s and null is returned.
     */
    public Shape finish(float x, float y, Canvas s, Canvas sa) {
        active = false;
        if (shape.type != PaintType.NONE) {
            s.drawPath(shape.path, strokePaint);
            return shape;
        } else {
            return null;
        }
    }
}
