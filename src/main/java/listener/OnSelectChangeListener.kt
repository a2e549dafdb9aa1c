package listener

/**
 * A selection in the apply form changed.
 */
interface OnSelectChangeListener {
    fun onSelectChanged()
}
