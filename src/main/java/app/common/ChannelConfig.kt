package app.common

import android.content.Context
import android.content.pm.PackageManager
import com.dalbevel.model.ChannelBean

/**
 * The distribution channel this build ships under (store or partner; "jd100_4", "bdbox100_315_1025",
 * an invite code such as "vivo100…"). The channel goes out as the channelType header/cookie, the
 * invite code of quick login and the sourcechannel of the registration pages, and picks the
 * vendor client of MarketApi.
 *
 * The tree holds no channel file: the channel is the manifest meta-data UMENG_CHANNEL (the key the
 * Umeng SDK reads too), read once at start by [init]; a build that names none is [defaultChannel].
 * A partner channel with its own blue/red registration codes names them in CHANNEL_BLUE_CODE /
 * CHANNEL_RED_CODE.
 */
object ChannelConfig {

    const val defaultChannel = "jd100"

    /** The channel the manifest names, null when it names none. */
    @get:JvmName("channelOrNull")
    var channel: String? = null
        private set

    private var channelBean: ChannelBean? = null

    /** The channel code picked on the channel page (the blue or the red code of the current channel). */
    var pickedChannelCode: String? = null
        private set

    @JvmStatic
    fun setChannelCode(code: String) {
        pickedChannelCode = code
    }

    /** Switch for the channel's sales adverts on market channels; no setting turns it off yet. */
    var isEnabled: Boolean = true
        private set

    /** Called from ThirdSdkUtils.initSdks, before anything reads the channel. */
    @JvmStatic
    fun init(context: Context) {
        val meta = try {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        channel = meta?.getString("UMENG_CHANNEL")?.takeIf { it.isNotBlank() }
        val blue = meta?.getString("CHANNEL_BLUE_CODE")
        val red = meta?.getString("CHANNEL_RED_CODE")
        channelBean = if (blue != null && red != null) ChannelBean(getChannel(), blue, red) else null
    }

    @JvmStatic
    fun getChannel(): String = channel ?: defaultChannel

    @JvmStatic
    fun getChannelType(): String = getChannel()

    @JvmStatic
    fun getInvitedCode(): String = getChannel()

    @JvmStatic
    fun channelId(): String = getChannel()

    fun currentChannelName(): String = getChannel()

    fun defaultChannelName(): String = defaultChannel

    /** The current channel with its registration codes, null when the build names none. */
    fun currentChannel(): ChannelBean? = channelBean

    fun currentChannelBean(): ChannelBean? = channelBean

    fun isOpen(): Boolean = isEnabled

    // Channel names are "<source>_<number>[_<sourceType>]", e.g. jd100_4_1025.
    private fun isChannel(number: Int): Boolean = getChannel().split("_").let { it[0] == defaultChannel && it.getOrNull(1) == "$number" }

    fun isChannelOne(): Boolean = isChannel(1)

    fun isChannelTwo(): Boolean = isChannel(2)

    fun isChannelThree(): Boolean = isChannel(3)

    fun isChannelFour(): Boolean = isChannel(4)

    private fun nameHas(part: String): Boolean = getChannel().contains(part, ignoreCase = true)

    fun isPadChannel(): Boolean = nameHas("pad")

    fun isOemChannel(): Boolean = nameHas("oem")

    fun isSchoolChannel(): Boolean = nameHas("school")

    fun isReviewChannel(): Boolean = nameHas("review")

    fun isMarketDispatcher(): Boolean = nameHas("vivo")

    fun isOppo(): Boolean = nameHas("oppo")

    fun isXiaoMi(): Boolean = nameHas("xiaomi")

    fun isHuaWei(): Boolean = nameHas("huawei")

    fun isHonor(): Boolean = nameHas("honor")
}
