/*
 * Color helpers: one scales a color's alpha, the other resolves a color resource with a fallback
 * when lookup fails.
 */
package app.util2;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

public class ColorUtils {

    /**
     * COLOR 转 ARGB
     * 通常用于设置alpha透明度 或 保留颜色
     */
    public static int withAlpha(int color, float alpha) {
        // Alpha above 1 is clamped to 1, so the existing alpha can only shrink: 0xFF with alpha
        // 0.5 gives (int) 127.5 = 127.
        int scaledAlpha = (int) (Color.alpha(color) * (alpha < 1f ? alpha : 1f));
        return Color.argb(scaledAlpha, Color.red(color),
                Color.green(color), Color.blue(color));
    }

    public static int getCompatColor(Context context, @androidx.annotation.ColorRes int resId) {
        try {
            return ContextCompat.getColor(context, resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0xFFFFFF;
    }
}
