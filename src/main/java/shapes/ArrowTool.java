/*
 * Builds an arrow from the drag start to the current touch point and previews it on the overlay
 * canvas sa. Each update clears the path, then drawArrow adds the shaft and asks rotatePoint for
 * the two head points on either side of the tip. The inherited DrawTool.finish later commits the
 * path to s.
 */
package shapes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;

import com.dalbevel.widget.sketch.paint.PaintType;

public class ArrowTool extends DrawTool {

    @Override
    public boolean update(float x, float y, Canvas s, Canvas sa) {
        shape.path.reset();
        shape.type = PaintType.ARROW;

        // The coordinates are cast to int, so any fractional part of a touch position is dropped
        // before the arrow is built.
        drawArrow((int) startX, (int) startY, (int) x, (int) y);

        // Clearing sa first leaves only the current arrow visible and wipes earlier previews from
        // the same drag.
        sa.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        sa.drawPath(shape.path, strokePaint);
        active = true;
        return true;
    }

    public void drawArrow(int x1, int y1, int x2, int y2) {
        double max_arrow_width = 80;
        double max_arrow_height = 50;
        int small_lengh = 320;
        int a = Math.abs(x2 - x1);
        int b = Math.abs(y2 - y1);
        double arrowLen = Math.sqrt(Math.pow(a, 2) + Math.pow(b, 2));
        // Lines shorter than 320 get a head scaled to their length. For example, a length of 200
        // gives a width of 50 and a height of about 33.3, while any longer line keeps 80 by 50.
        if (arrowLen < small_lengh) {  // 箭头根据线的长短变化，使大小适宜
            max_arrow_width = arrowLen / 4;
            max_arrow_height = arrowLen / 6;
        }
        double tan = max_arrow_height / max_arrow_width;  //定义箭头的宽度和高度比例
        // With the default 80 by 50 head, the angle is atan(0.625), about 0.559 rad, and the barb
        // length below is sqrt(8900), about 94.3.
        double atan = Math.atan(tan);       //求箭头线与摇摆线的夹角
        double hypotenuse = Math.sqrt(max_arrow_width * max_arrow_width + max_arrow_height * max_arrow_height);  //求箭头的边长

        double xita = atan;
        // The shaft vector is rotated by +atan and -atan and rescaled to the barb length.
        // Subtracting each result from the tip places the two barb ends behind the tip.
        double[] p1 = rotatePoint(x2 - x1, y2 - y1, xita, true, hypotenuse); //对点进行旋转变换
        xita = -atan;
        double[] p2 = rotatePoint(x2 - x1, y2 - y1, xita, true, hypotenuse); //对点进行旋转变换


        int xb = (int) (x2 - p1[0]);
        int yb = (int) (y2 - p1[1]);
        int xc = (int) (x2 - p2[0]);
        int yc = (int) (y2 - p2[1]);
        shape.path.moveTo(x1, y1);
        shape.path.lineTo(x2, y2);
        // A zero-length drag has no direction to rotate, so only the degenerate shaft is kept and
        // no head is added.
        if (arrowLen == 0) {
            return;
        }
        shape.path.moveTo(xb, yb);
        shape.path.lineTo(x2, y2);
        shape.path.lineTo(xc, yc);

    }

    /*
     * 点（x，y）围绕（0,0）顺时钟旋转xita角度
     */
    public double[] rotatePoint(int x, int y, double xita, boolean flag, double hypotenuse)
    {
        // When flag is false the array stays {0, 0}. Both calls in drawArrow pass true.
        double[] rotated_p = new double[2];
        if (flag)
        {
            rotated_p[0] = x * Math.cos(xita) - y * Math.sin(xita);  //计算一点（x，y）反转后点的坐标rotated_p
            rotated_p[1] = x * Math.sin(xita) + y * Math.cos(xita);
            // Dividing by b and multiplying by hypotenuse gives the result a length of exactly
            // hypotenuse, whatever the length of the input vector.
            double b = Math.sqrt(rotated_p[0] * rotated_p[0] + rotated_p[1] * rotated_p[1]);  //求旋转后的点与（0,0）的距离
            rotated_p[0] = rotated_p[0] / b * hypotenuse;  //按箭头边长缩放
            rotated_p[1] = rotated_p[1] / b * hypotenuse;
        }

        return rotated_p;
    }
}
