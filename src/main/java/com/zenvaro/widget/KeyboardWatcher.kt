package com.zenvaro.widget

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Tells listeners when the soft keyboard opens (with its height in px) and closes, judged from
 * how much of rootView's window the keyboard covers: more than 150dp counts as open.
 */
class KeyboardWatcher(private val rootView: View) : ViewTreeObserver.OnGlobalLayoutListener {

    interface Listener {
        fun onKeyboardShow(height: Int) {}

        fun onKeyboardHide() {}
    }

    private val listeners = mutableListOf<Listener>()
    private var open = false
    private var watching = true

    init {
        rootView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    fun addListener(listener: Listener) {
        listeners.add(listener)
        if (!watching) {
            rootView.viewTreeObserver.addOnGlobalLayoutListener(this)
            watching = true
        }
    }

    /** Also stops watching once the last listener is gone. */
    fun removeListener(listener: Listener) {
        listeners.remove(listener)
        if (listeners.isEmpty()) {
            rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            watching = false
        }
    }

    override fun onGlobalLayout() {
        val visible = Rect()
        rootView.getWindowVisibleDisplayFrame(visible)
        val covered = rootView.rootView.height - visible.bottom
        val threshold = 150 * rootView.resources.displayMetrics.density
        if (!open && covered > threshold) {
            open = true
            listeners.toList().forEach { it.onKeyboardShow(covered) }
        } else if (open && covered < threshold) {
            open = false
            listeners.toList().forEach { it.onKeyboardHide() }
        }
    }
}
