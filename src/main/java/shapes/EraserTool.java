package shapes;

import android.graphics.Canvas;

import com.dalbevel.widget.sketch.paint.PaintType;

public class EraserTool extends DrawTool {

    @Override
    public boolean update(float x, float y, Canvas s, Canvas sa) {
        // Paints straight onto s, with no overlay preview.
        s.drawPath(shape.path, strokePaint);
        shape.type = PaintType.ERASER;
        return true;
    }
}
