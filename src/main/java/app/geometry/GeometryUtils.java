package app.geometry;

public class GeometryUtils {
    /*
    判断一个点在矩形框的某个边的附近，tolerance为容差
     */
    public static boolean isPointNearRectEdge(float x, float y, float left, float top, float right, float bottom, float tolerance) {
        // 检查点是否在上下边框附近
        if ((y >= top - tolerance && y <= top + tolerance) || (y >= bottom - tolerance && y <= bottom + tolerance)) {
            // Near the top or bottom edge: x must lie within the edge widened by tolerance at each
            // end, e.g. left=0, right=10, tolerance=2 accepts x from -2 to 12.
            return x >= left - tolerance && x <= right + tolerance;
        }
        // 检查点是否在左右边框附近
        if ((x >= left - tolerance && x <= left + tolerance) || (x >= right - tolerance && x <= right + tolerance)) {
            // Near the left or right edge: y is checked the same way.
            return y >= top - tolerance && y <= bottom + tolerance;
        }
        return false;
    }

    /**
     * 判断点是否在矩形内
     *
     * @param x      点的x坐标
     * @param y      点的y坐标
     * @param left   矩形的左边界
     * @param top    矩形的上边界
     * @param right  矩形的右边界
     * @param bottom 矩形的下边界
     * @return 如果点在矩形内返回true，否则返回false
     */
    public static boolean isPointInRect(float x, float y, float left, float top, float right, float bottom) {
        // Bounds are inclusive and need left<=right and top<=bottom; otherwise every point returns
        // false.
        return x >= left && x <= right && y >= top && y <= bottom;
    }
}
