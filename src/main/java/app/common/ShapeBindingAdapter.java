package app.common;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/**
 * Shape backgrounds set from the binding classes' executeBindings. Each call passes the view and
 * seven blocks of 29 shape values, one block per view state, followed by seven trailing values:
 * block offset 0 shape (GradientDrawable.RECTANGLE/OVAL/LINE/RING), 1 solid color, 2 stroke color,
 * 3 stroke width, 4 dash width, 5 dash gap, 6 corner radius, 7-10 top-left, top-right, bottom-left,
 * bottom-right radius, 11-13 gradient start, center and end color, 14 gradient angle, 15 gradient
 * type; the other values are not read. Block 0 is the normal state and block 5 the pressed one;
 * the others stand for checked, disabled, selected, focused and activated. A block whose values are
 * all 0/null is left out.
 */
public final class ShapeBindingAdapter {
    private static final int BLOCK = 29;
    private static final int BLOCKS = 7;
    private static final int[][] STATES = {
            {},
            {android.R.attr.state_checked},
            {-android.R.attr.state_enabled},
            {android.R.attr.state_selected},
            {android.R.attr.state_focused},
            {android.R.attr.state_pressed},
            {android.R.attr.state_activated},
    };

    private ShapeBindingAdapter() {
    }

    public static void setShape(View view, Object... values) {
        Drawable[] drawables = new Drawable[BLOCKS];
        int used = 0;
        for (int b = 0; b < BLOCKS; b++) {
            drawables[b] = blockDrawable(values, b * BLOCK);
            if (drawables[b] != null) used++;
        }
        if (used == 0) return;
        if (used == 1 && drawables[0] != null) {
            view.setBackground(drawables[0]);
            return;
        }
        StateListDrawable list = new StateListDrawable();
        // The specific states go first: a StateListDrawable takes the first entry that matches.
        for (int b = 1; b < BLOCKS; b++) {
            if (drawables[b] != null) list.addState(STATES[b], drawables[b]);
        }
        if (drawables[0] != null) list.addState(STATES[0], drawables[0]);
        view.setBackground(list);
    }

    public static void applyShape(View view, Object... values) {
        setShape(view, values);
    }

    public static void setShapeBackground(View view, Object... values) {
        setShape(view, values);
    }

    private static GradientDrawable blockDrawable(Object[] v, int at) {
        boolean any = false;
        for (int i = at; i < at + BLOCK && i < v.length; i++) {
            Object o = v[i];
            if (o instanceof Number ? ((Number) o).floatValue() != 0f : o != null) {
                any = true;
                break;
            }
        }
        if (!any) return null;
        GradientDrawable d = new GradientDrawable();
        d.setShape(intAt(v, at));
        Integer start = colorAt(v, at + 11), center = colorAt(v, at + 12), end = colorAt(v, at + 13);
        if ((start != null && start != 0) || (end != null && end != 0)) {
            int s = start != null ? start : end, e = end != null ? end : s;
            d.setColors(center != null ? new int[] {s, center, e} : new int[] {s, e});
            d.setGradientType(intAt(v, at + 15));
            d.setOrientation(orientationOf(intAt(v, at + 14)));
        } else {
            Integer solid = colorAt(v, at + 1);
            if (solid != null) d.setColor(solid);
        }
        float strokeWidth = floatAt(v, at + 3);
        Integer strokeColor = colorAt(v, at + 2);
        if (strokeWidth > 0 && strokeColor != null) {
            d.setStroke(Math.round(strokeWidth), strokeColor, floatAt(v, at + 4), floatAt(v, at + 5));
        }
        float tl = floatAt(v, at + 7), tr = floatAt(v, at + 8), bl = floatAt(v, at + 9), br = floatAt(v, at + 10);
        if (tl != 0 || tr != 0 || bl != 0 || br != 0) {
            d.setCornerRadii(new float[] {tl, tl, tr, tr, br, br, bl, bl});
        } else {
            d.setCornerRadius(floatAt(v, at + 6));
        }
        return d;
    }

    private static GradientDrawable.Orientation orientationOf(int angle) {
        switch (((angle % 360) + 360) % 360) {
            case 45: return GradientDrawable.Orientation.BL_TR;
            case 90: return GradientDrawable.Orientation.BOTTOM_TOP;
            case 135: return GradientDrawable.Orientation.BR_TL;
            case 180: return GradientDrawable.Orientation.RIGHT_LEFT;
            case 225: return GradientDrawable.Orientation.TR_BL;
            case 270: return GradientDrawable.Orientation.TOP_BOTTOM;
            case 315: return GradientDrawable.Orientation.TL_BR;
            default: return GradientDrawable.Orientation.LEFT_RIGHT;
        }
    }

    private static Integer colorAt(Object[] v, int i) {
        if (i >= v.length || !(v[i] instanceof Number)) return null;
        return ((Number) v[i]).intValue();
    }

    private static int intAt(Object[] v, int i) {
        return i < v.length && v[i] instanceof Number ? ((Number) v[i]).intValue() : 0;
    }

    private static float floatAt(Object[] v, int i) {
        return i < v.length && v[i] instanceof Number ? ((Number) v[i]).floatValue() : 0f;
    }
}
