/*
 * Holds one process-wide on/off flag that starts disabled.
 */
package elverel

object ElveRelSwitch {
    var enabled: Boolean = false
}
