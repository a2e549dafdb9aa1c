/*
 * Keeps content clear of the soft keyboard in two separate ways. setupWindowInsets replaces the
 * insets a view receives with ones that carry only the keyboard height, as a bottom system-bar
 * inset. adjustContentForIme instead watches layout passes and sets the content frame's bottom
 * padding to the keyboard height it measures.
 */
package app.common

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/*
 * 窗口Insets处理工具
 * 用于统一处理Activity中的键盘弹出时的窗口调整
 */

/**
 * 设置键盘弹出时的窗口insets监听和调整
 * @param view 整个页面最顶层的view
 */
fun setupWindowInsets(view: View?) = view?.let {
    // Replaces any listener already set on this view.
    ViewCompat.setOnApplyWindowInsetsListener(it) { v, windowInsets ->
        applyImeInsets(view, v, windowInsets)
    }
}

/**
 * Status and navigation bar insets are dropped. With an 800 px keyboard, the view and its children
 * get (0, 0, 0, 800) as system-bar insets, and 0 when the keyboard is hidden.
 */
private fun applyImeInsets(
    anchorView: View,
    v: View,
    windowInsets: WindowInsetsCompat
): WindowInsetsCompat {
    // 启用fitsSystemWindows
    anchorView.fitsSystemWindows = true

    // 获取IME（键盘）的insets
    val insets = windowInsets.getInsets(WindowInsetsCompat.Type.ime())

    // 使用自定义Insets添加底部的偏移，这里的insets.bottom是键盘占用的高度
    val imeOnlyInsets = WindowInsetsCompat.Builder().setInsets(
        WindowInsetsCompat.Type.systemBars(),
        Insets.of(0, 0, 0, insets.bottom)
    ).build()

    // 将insets继续传递到子View中
    ViewCompat.onApplyWindowInsets(v, imeOnlyInsets)

    // 返回自定义的insets
    return imeOnlyInsets
}

/**
 * 为Activity设置键盘弹出时的内容区域向上调整
 */
fun Activity.adjustContentForIme() {
    if (isFinishing || isDestroyed) {
        return
    }

    val decorView = window.decorView
    val contentView = decorView.findViewById<FrameLayout?>(android.R.id.content)

    decorView.viewTreeObserver.addOnGlobalLayoutListener(object :
        ViewTreeObserver.OnGlobalLayoutListener {
        // Starts at 0, so padding is first written when a nonzero height is measured.
        private var lastKeyboardHeight = 0

        override fun onGlobalLayout() {
            val r = Rect()
            contentView?.let { content ->
                content.getWindowVisibleDisplayFrame(r)
                val screenHeight = content.bottom
                // Example: a content bottom of 2000 and a visible frame bottom of 1200 give 800 px
                // of bottom padding.
                val keyboardHeight = screenHeight - r.bottom

                if (keyboardHeight != lastKeyboardHeight) {
                    // 键盘高度变化，调整内容区域底部内边距
                    content.setPadding(
                        content.paddingLeft,
                        content.paddingTop,
                        content.paddingRight,
                        keyboardHeight
                    )
                    lastKeyboardHeight = keyboardHeight
                }
            }
        }
    })
}
