/*
 * Declares an empty PopupWindow subclass that adds no behavior of its own.
 */
package app.video.ui

import android.widget.PopupWindow

class PlayPopupWindow : PopupWindow() {
}
