/*
 * Style resource ids: BottomDialog uses the bottom theme and the window animation, and
 * CustomAlertDialog's builder uses the message theme.
 */
package app.dialog4;

public final class DialogStyles {
    public static final int ANIMATION;
    public static final int THEME_ALERT;
    public static final int THEME_BOTTOM;
    public static final int THEME_MESSAGE;

    // Style resource ids
    static {
        ANIMATION = 2131820797;
        THEME_ALERT = 2131820802;
        THEME_BOTTOM = 2131820808;
        THEME_MESSAGE = 2131820810;
    }
}
