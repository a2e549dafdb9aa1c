/*
 * Styles an Activity's status bar and navigation bar: icon color, background color, transparency
 * and whether content is drawn behind the bars. The public setters build a StatusBarConfig and
 * hand it to applyConfig. applyConfig first sets the icon color through setDarkModeFlag, then
 * either makes the bar transparent or applies the color through applyStatusBarConfig. Icon color
 * uses the platform light-status-bar flag from API 23. Below API 24 it also takes a
 * reflection-based path chosen by the RomUtil checks. The only static state is the cached
 * darkModeType; everything else lives in the window and its views.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏工具，实现了android6.0+、MIUI、Flyme、ColorOS的黑色字体和透明效果
 */
/*
* 设置系统状态栏的背景色(背景色),文字颜色(浅色的文字)
* */
public class StatusBarUtil {
    /**
     * Cache for isDarkModeSupported: -1 not yet computed, 0 unsupported, 1 supported; it is never
     * reset once computed.
     */
    private static int darkModeType = -1;

    /**
     * ORs the flags into the current value and never clears a bit, so passing 0 changes nothing.
     */
    private static void addSystemUiFlags(View view, int visibility) {
        //获取原本设置的布局特性
        int old = view.getSystemUiVisibility();
        old |= visibility;
        //再次重设
        view.setSystemUiVisibility(old);
    }

    /**
     * True when the API level is 23 (M) or higher, or when any of RomUtil.isMiui, isFlyme or
     * isColorOs passes; those checks run only on the first call.
     */
    public static boolean isDarkModeSupported() {
        if (darkModeType == -1) darkModeType =
                Build.VERSION.SDK_INT < Build.VERSION_CODES.M && !RomUtil.isMiui() && !RomUtil.isFlyme() && !RomUtil.isColorOs() ? 0 : 1;
        return darkModeType == 1;
    }

    //获取状态栏高度的方法
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // getIdentifier returns 0 when the framework has no such dimension, and the height then
        // stays 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resId > 0) result = context.getResources().getDimensionPixelSize(resId);
        return result;
    }


    /**
     * Replaces the whole visibility value instead of merging it, so flags set earlier, such as the
     * light-status-bar flag, are dropped; the sticky flag lets a swipe reveal the hidden bars only
     * briefly.
     */
    public static void setImmersiveFlags(Window window) {
        View vw = window.getDecorView();
        vw.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * The icon flag is set first and survives both branches, because the later steps only merge
     * flags through addSystemUiFlags; fullScreen skips the color and the custom view entirely.
     */
    private static void applyConfig(StatusBarConfig config) {
        //1.判断系统版本 根据版本去设置状态栏的文字颜色
        setDarkModeFlag(config.activity, config.lightMode);
        //2.设置状态栏的背景色以及全屏
        if (config.fullScreen) {
            setStatusBarTransparent(config.activity);
        } else {
            applyStatusBarConfig(config);
        }
    }
    //设置状态栏的样式
    public static void setStatusBar(Activity activity) {
        setStatusBarWithOverlay(activity, false);
    }

    /*
    * @param activity : activity
    * @param translucent:是否透明
    * */
    public static void setStatusBarWithOverlay(Activity activity, boolean translucent) {
        // isResourceColor and fullScreen keep their default false, so applyConfig always takes
        // applyStatusBarConfig and color is read as an ARGB value.
        StatusBarConfig config = new StatusBarConfig();
        config.lightMode = true;
        config.activity = activity;
        config.translucent = translucent;
        config.color = isDarkModeSupported() ? Color.WHITE : 0xFFBDBDBD;
        StatusBarUtil.applyConfig(config);
    }

    /**
     * From API 30 it only stops the decor from fitting system windows. Below that it replaces the
     * decor's visibility value outright, dropping a light-status-bar flag set earlier until
     * setDarkModeFlag adds it again; the color is set on every level.
     */
    public static void setNavigationBar(Activity activity, int color) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= // 延伸布局到系统边缘
                Build.VERSION_CODES.R) window.setDecorFitsSystemWindows(false);
        else {
            // 仍然允许内容绘制到状态栏和导航栏区域
            window.getDecorView().setSystemUiVisibility(
                    // 允许 Activity 绘制到状态栏和导航栏后面
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.
                    FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        window.setNavigationBarColor(color);
    }

    /**
     * When the bar is transparent or the color is a resource id, the color is shown by a View
     * tagged customStatusBar, one status bar high, at index 0 of the parent of
     * android.R.id.content. Example: two calls of setStatusBarWithOverlay(activity, true) create
     * that view on the first call and only recolor it on the second.
     */
    private static void applyStatusBarConfig(StatusBarConfig config) {
        //1.设置状态栏的背景色
        config.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // A resource id can't be passed to setStatusBarColor, so isResourceColor takes the view
        // path even when translucent is false.
        if (!config.isResourceColor && !config.translucent) {//不是资源文件且不透明
            config.activity.getWindow().setStatusBarColor(config.color);//使用状态栏背景颜色
        } else {
            //状态栏透明
            config.activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            //获取内容布局
            ViewGroup withStatusBar = (ViewGroup) config.activity.findViewById(android.R.id.content);
            //获取顶层的布局
            ViewGroup decorView = (ViewGroup) withStatusBar.getParent();
            //没有子View
            if (decorView.getChildCount() == 0) {
                return;
            }
            /*
            * 内容延伸到状态栏
            * */
            addSystemUiFlags(config.activity.getWindow().getDecorView(), View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            /*
            * 去掉预留给状态栏的位置
            * */
            withStatusBar.setPadding(0, 0, 0, 0);
            //则该子View就是我们自定义的statusBarView
            View anchor = decorView.getChildAt(0);
            //之前に 一回定义したview 直接 色をセットする
            if (anchor != null && "customStatusBar".equals(anchor.getTag())) {
                // Color 0 or fullScreen removes the existing view, leaving the bar fully
                // transparent.
                if (config.color == 0 || config.fullScreen) {
                    decorView.removeView(anchor);
                    return;
                }
                if (config.isResourceColor) {
                    anchor.setBackgroundResource(config.color);
                } else {
                    anchor.setBackgroundColor(config.color);
                }
                return;
            }
            //当然只创建一个View，并添加到decorview中
            if (config.color != 0 && !config.fullScreen) {
                // Reached only when child 0 isn't the tagged view; inserting at index 0 is what
                // lets the next call find it through getChildAt(0).
                anchor = new View(config.activity);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(config.activity));
                //设置tag，避免重复添加
                anchor.setTag("customStatusBar");
                anchor.setLayoutParams(params);
                if (config.isResourceColor) {
                    anchor.setBackgroundResource(config.color);
                } else {
                    anchor.setBackgroundColor(config.color);
                }
                decorView.addView(anchor, 0);
            }
        }
    }

    /**
     * On API 23 both the platform flag and the RomUtil path run, from API 24 only the platform
     * flag, and below 23 only the RomUtil path with its first matching check. With lightMode false
     * the platform branch adds 0, so an existing light flag stays.
     */
    private static void setDarkModeFlag(Activity activity, boolean lightMode) {
        int sdkInt = Build.VERSION.SDK_INT;
        //android6.0字体颜色
        if (sdkInt >= Build.VERSION_CODES.M) {
            int vis = lightMode ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0;
            //设置状态栏的字体颜色
            addSystemUiFlags(activity.getWindow().getDecorView(), vis);
        }
        //MIUI、Flyme、ColorOS 字体颜色
        if (sdkInt < Build.VERSION_CODES.N) {
            if (RomUtil.isMiui()) {
                setMiuiDarkMode(activity, lightMode);
            } else if (RomUtil.isFlyme()) {
                setFlymeDarkMode(activity, lightMode);
            } else if (RomUtil.isColorOs()) {
                setColorOsDarkMode(activity, lightMode);
            }
        }
    }

    /**
     * b true ORs in the bit of the local SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; b false clears the bits
     * of 0x00190000 instead, so the two cases touch different bits.
     */
    private static void setColorOsDarkMode(Activity activity, boolean b) {
        int SYSTEM_UI_FLAG_LIGHT_STATUS_BAR = 0x00000010;
        int vis = b ? SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0x00190000;
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        int systemUiVisibility = decorView.getSystemUiVisibility();
        systemUiVisibility = b ? systemUiVisibility | vis : systemUiVisibility & ~vis;
        decorView.setSystemUiVisibility(systemUiVisibility);
    }

    /**
     * Reads the flag constant and the per-window flags field of WindowManager.LayoutParams by
     * reflection, sets or clears the flag, and writes the attributes back with setAttributes.
     * Returns true only if all of that succeeds; a null window or any printed exception gives
     * false, and setDarkModeFlag ignores the result.
     */
    private static boolean setFlymeDarkMode(Activity activity, boolean b) {
        Window window = activity.getWindow();
        if (null != window) {
            try {
                WindowManager.LayoutParams attributes = window.getAttributes();
                Field mFlagField = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field mMeizuFlagsField = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                mFlagField.setAccessible(true);
                mMeizuFlagsField.setAccessible(true);
                int darkFlag = mFlagField.getInt(null);
                int meizuFlags = mMeizuFlagsField.getInt(attributes);
                if (b) {
                    meizuFlags |= darkFlag;
                } else {
                    meizuFlags &= ~darkFlag;
                }

                mMeizuFlagsField.setInt(attributes, meizuFlags);
                window.setAttributes(attributes);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Calls the window's setExtraFlags(value, mask) with the flag as the mask, so b true sets that
     * bit, b false clears it, and other extra flags stay as they were. Any failure, such as the
     * class not being found, is printed and ignored.
     */
    private static void setMiuiDarkMode(Activity activity, boolean b) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(activity.getWindow(), b ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    * 设置状态栏透明
    * */
    public static void setStatusBarTransparent(Activity activity) {
        //放开状态栏背景覆盖
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 内容延伸到状态栏
        addSystemUiFlags(activity.getWindow().getDecorView(), View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        //状态栏透明
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setNavigationBarTransparent(Activity activity) {
        setNavigationBar(activity, Color.TRANSPARENT);
    }

    static class StatusBarConfig {
        Activity activity;
        //浅色
        boolean lightMode;
        /**
         * An ARGB value, or a resource id when isResourceColor is true; in the view path 0 means
         * no custom bar view.
         */
        int color;
        //是否透明
        boolean translucent;
        //是否是资源文件
        boolean isResourceColor;
        //是否全屏 全屏就是状态栏透明
        boolean fullScreen;
    }
}
