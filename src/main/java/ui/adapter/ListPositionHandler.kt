/*
 * selectPosition throws NullPointerException on every call, whatever position it is given.
 */
package ui.adapter

open class ListPositionHandler {
    fun selectPosition(i: Int) {
        throw NullPointerException()
    }
}
