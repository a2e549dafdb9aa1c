/*
 * Receives each index that EventDispatcher.dispatchIndex sends to its listeners.
 */
package eventpool

// 自定义事件接口

interface IndexListener {
    fun onValueChanged(index: Int)
}
