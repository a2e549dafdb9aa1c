/*
 * Color resource ids that BottomDialog resolves with ContextCompat.getColor for item dividers and
 * item text.
 */
package app.dialog4;

public final class DialogColors {

    public static final int COLOR_DIVIDER;
    public static final int COLOR_TEXT;
    public static final int COLOR_BACKGROUND;

    // Color resource ids
    static {
        COLOR_DIVIDER = 2131034141;
        COLOR_TEXT = 2131034142;
        COLOR_BACKGROUND = 2131034461;
    }
}
