/*
 * Single-method interface, usable as a lambda, receiving text plus a confirmation flag.
 */
package ai.ask

fun interface InputCallback {
    fun onTextConfirmed(content: String, isConfirmed: Boolean)
}
