/*
 * Holds the shared state for tools that act on an existing shape chosen by a HitResult. begin
 * records the hit, starts a fresh Shape that reuses the hit shape's paint, and stores the start
 * point and the drag mode for subclasses such as SelectionTool.
 */
package shapes;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dalbevel.widget.sketch.model.HitResult;
import com.dalbevel.widget.sketch.model.MinSize;
import com.dalbevel.widget.sketch.model.Shape;

public abstract class BaseTool {
    Shape shape;
    HitResult state;
    public MinSize minSize;
    public Paint handlePaint;
    public Paint shapePaint;
    public float handleRadius = 20;
    boolean dragging;
    float startX, startY;

    public boolean begin(float touchX, float touchY, Canvas sa, HitResult state, boolean dragging) {
        this.state = state;
        shape = new Shape();
        Paint p = state.shape.paint;
        shape.paint = p;
        // handlePaint must be assigned before begin runs, because its stroke width is copied from
        // the hit shape's paint here.
        handlePaint.setStrokeWidth(p.getStrokeWidth());
        startX = touchX;
        startY = touchY;
        this.dragging = dragging;
        return true;
    }
}
