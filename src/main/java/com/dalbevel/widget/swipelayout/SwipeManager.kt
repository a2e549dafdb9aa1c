package com.dalbevel.widget.swipelayout

/**
 * Keeps the swipe rows of a list by key (their position string): close(key) shuts a row, and with
 * only-one-open set, opening a row shuts every other bound row.
 */
class SwipeManager {
    private val layouts = HashMap<String, SwipeRevealLayout>()
    private var onlyOneOpen = false

    fun setOnlyOneOpen(onlyOne: Boolean) {
        onlyOneOpen = onlyOne
    }

    fun bind(layout: SwipeRevealLayout, key: String) {
        // A recycled row may still be stored under its old key.
        layouts.entries.removeAll { it.value === layout && it.key != key }
        layouts[key] = layout
        layout.managerListener = object : SwipeRevealLayout.SwipeListener {
            override fun onClosed(view: SwipeRevealLayout) {}
            override fun onSlide(view: SwipeRevealLayout, slideOffset: Float) {}
            override fun onOpened(view: SwipeRevealLayout) {}
            override fun onStartOpen(view: SwipeRevealLayout) {
                if (onlyOneOpen) {
                    layouts.forEach { (k, other) -> if (k != key && other !== view) other.close(true) }
                }
            }
        }
    }

    fun close(key: String) {
        layouts[key]?.close(true)
    }
}
