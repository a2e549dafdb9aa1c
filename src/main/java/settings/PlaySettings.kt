package settings

import app.common.MmkvStore

/**
 * The players' saved choices: the play speed picked last, whether video may play over mobile
 * data, and whether the player guide was shown.
 */
object PlaySettings {
    private const val KEY_SPEED = "play_settings_speed"
    private const val KEY_MOBILE_TRAFFIC = "play_settings_mobile_traffic"
    private const val KEY_GUIDE_SHOWN = "play_settings_guide_shown"

    /** Null until a speed was picked. */
    var playSpeed: Float?
        get() = if (KEY_SPEED in MmkvStore) MmkvStore.getFloat(KEY_SPEED, 1f) else null
        set(value) {
            if (value == null) MmkvStore.remove(KEY_SPEED) else MmkvStore.putFloat(KEY_SPEED, value)
        }

    @JvmStatic
    fun saveSpeed(speed: Float) {
        playSpeed = speed
    }

    @JvmStatic
    fun getSavedSpeed(): Float? = playSpeed

    @JvmStatic
    fun isMobileTrafficAllowed(): Boolean = MmkvStore.getBoolean(KEY_MOBILE_TRAFFIC, false)

    @JvmStatic
    fun isGuideShown(): Boolean = MmkvStore.getBoolean(KEY_GUIDE_SHOWN, false)

    @JvmStatic
    fun setGuideShown(shown: Boolean) = MmkvStore.putBoolean(KEY_GUIDE_SHOWN, shown)
}
