package app.drag

/**
 * Told when the user starts dragging a ProhibitableNestedScrollView (once per drag).
 */
fun interface OnUserDragListener {
    fun onUserDrag()
}
