package listener

/**
 * Told by the pad player's speed panel which speed was picked.
 */
interface HdPlayerSpeedListener {
    fun onSpeedChanged(speed: Float)
}
