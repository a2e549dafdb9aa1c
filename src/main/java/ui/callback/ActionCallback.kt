package ui.callback

import ui.model.DanmakuData

/**
 * A selection reports both the item's index and the item itself.
 */
interface ActionCallback {
    fun onOpen()
    fun onClose()
    fun onItemSelected(position: Int, item: DanmakuData)
}
