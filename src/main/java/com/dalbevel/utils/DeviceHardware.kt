/*
 * Produces a per-device identifier for a chosen source. It reads a raw id from MediaDrm or
 * ANDROID_ID in the order the preferred source sets, then normalizes and validates it. It returns
 * the MD5 hex of that id as hId, together with the source name and the normalized raw value. When
 * neither source gives a usable value, it uses a random id stored in private SharedPreferences.
 * Results are cached per PreferredSource, so each source is resolved once per process and then
 * reused.
 */
package com.dalbevel.utils

import android.content.Context
import android.media.MediaDrm
import android.os.Build
import android.provider.Settings
import app.util.Logger
import java.security.MessageDigest
import java.util.UUID

object DeviceHardware {
    private const val TAG = "DeviceHardware"

    private const val PREF_NAME = "player_sdk_device_hardware"
    private const val KEY_INSTALL_UUID = "install_uuid"

    private val MEDIA_DRM_UUID = UUID(-1301668207276963122L, -6645017420763422227L)

    enum class PreferredSource {
        MEDIA_DRM, ANDROID_ID
    }

    data class HardwareId(
        val hId: String,
        val hIdType: String,
        val rawHId: String,
    )

    @Volatile
    private var hardwareIdCache: Map<PreferredSource, HardwareId> = emptyMap()

    private fun sourceName(source: PreferredSource): String {
        return when (source) {
            PreferredSource.MEDIA_DRM -> "mediaDrm"
            PreferredSource.ANDROID_ID -> "androidId"
        }
    }

    /**
     * 最终兜底：安装级别 UUID
     */
    private fun getOrCreateInstallUuid(context: Context): String {
        val app = context.applicationContext
        val prefs = app.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        // A stored value that fails isValidHexId (missing, blank, all zeros) is treated as absent,
        // and a new id is generated.
        val cached = prefs.getString(KEY_INSTALL_UUID, null)?.trim().orEmpty()
        if (isValidHexId(cached)) return cached

        // A random UUID without dashes is 32 lowercase hex characters, so it passes isValidHexId
        // on the next call.
        val newId = UUID.randomUUID().toString().replace("-", "")
        // commit() writes synchronously. If it fails, the new id is still returned, so a later
        // process could generate a different one.
        val ok = prefs.edit().putString(KEY_INSTALL_UUID, newId).commit()
        if (!ok) {
            Logger.warn(TAG, "save installUuid fail")
        }
        return newId
    }

    private fun isValidHexId(id: String): Boolean {
        if (id.isBlank()) return false
        if (id.all { it == '0' }) return false
        if (id.all { it == 'f' }) return false
        return id.matches(Regex("^[0-9a-f]{32}$"))
    }

    /**
     * md5(hex) 返回 32 位 hex id
     */
    private fun md5(input: String): String {
        // Each digest byte is masked to 0..255 and printed as two lowercase hex digits, so byte -1
        // becomes "ff". The 16 bytes give a 32-character id.
        val md = MessageDigest.getInstance("MD5")
        val bytes = md.digest(input.toByteArray(Charsets.UTF_8))
        return bytes.joinToString(separator = "") { b ->
            "%02x".format(b.toInt() and 0xFF)
        }
    }

    /**
     * 规整成可用来 md5 的字符串
     */
    private fun normalizeId(raw: String?, source: PreferredSource): String {
        // The id is trimmed and lowercased first, so " ABC " compares as "abc". An empty result
        // means unusable and makes the caller fall through to the next source.
        val id = raw?.trim()?.lowercase().orEmpty()
        if (id.isBlank()) return ""

        // These fixed values are rejected outright, whatever the source.
        if (id in listOf(
                "null", "unknown", "android_id",
                "0", "0000000000000000",
                "00000000-0000-0000-0000-000000000000",
                "9774d56d682e549c",
            )
        ) {
            return ""
        }
        if (id.all { it == '0' }) return ""
        if (id.all { it == 'f' }) return ""

        // A MediaDrm id must be all hex, even in length and at least 16 characters long. An
        // ANDROID_ID must be exactly 16 hex characters, so "a1b2c3d4e5f60718" passes but a
        // 15-character value does not.
        return when (source) {
            PreferredSource.MEDIA_DRM -> {
                if (id.length >= 16 && id.length % 2 == 0 && id.matches(Regex("^[0-9a-f]+$"))) id else ""
            }

            PreferredSource.ANDROID_ID -> {
                if (id.matches(Regex("^[0-9a-f]{16}$"))) id else ""
            }
        }
    }

    private fun readAndroidId(context: Context): String {
        return try {
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
        } catch (t: Throwable) {
            Logger.warn(TAG, "read ANDROID_ID fail: ${t.message}")
            ""
        }
    }

    private fun readMediaDrmId(): String {
        var mediaDrm: MediaDrm? = null
        // Any failure, including an unsupported scheme, yields "", so resolution moves on to the
        // next source.
        return try {
            mediaDrm = MediaDrm(MEDIA_DRM_UUID)
            val bytes = mediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID)
            if (bytes.isNotEmpty()) bytes.joinToString("") { "%02x".format(it) } else ""
        } catch (t: Throwable) {
            Logger.warn(TAG, "read MediaDrm fail: ${t.message}")
            ""
        } finally {
            // Uses close() on API 28 and above and release() below. Errors while freeing are
            // ignored, so they cannot replace the value already returned.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) mediaDrm?.close()
                else mediaDrm?.release()
            } catch (_: Throwable) {
            }
        }
    }

    private fun resolveHardwareId(context: Context, source: PreferredSource): HardwareId {
        // With MEDIA_DRM preferred, MediaDrm is tried first and then ANDROID_ID. The first source
        // whose normalized value is non-blank wins.
        val preferredOrder = when (source) {
            PreferredSource.MEDIA_DRM -> listOf(PreferredSource.MEDIA_DRM, PreferredSource.ANDROID_ID)
            PreferredSource.ANDROID_ID -> listOf(PreferredSource.ANDROID_ID, PreferredSource.MEDIA_DRM)
        }

        preferredOrder.forEach { s ->
            val raw = when (s) {
                PreferredSource.MEDIA_DRM -> readMediaDrmId()
                PreferredSource.ANDROID_ID -> readAndroidId(context)
            }
            val normalized = normalizeId(raw, s)
            if (normalized.isNotBlank()) {
                return HardwareId(
                    hId = md5(normalized),
                    hIdType = sourceName(s),
                    rawHId = normalized,
                )
            }
        }

        // This is reached only when both sources normalize to "".
        val uuid = getOrCreateInstallUuid(context)
        return HardwareId(
            hId = md5(uuid),
            hIdType = "installUuid",
            rawHId = uuid,
        )
    }

    fun getHardwareId(
        context: Context,
        preferredSource: PreferredSource,
    ): HardwareId {
        // This fast path skips the lock. The check is repeated inside synchronized, so concurrent
        // first calls for the same source resolve only once.
        hardwareIdCache[preferredSource]?.let { return it }
        synchronized(this) {
            hardwareIdCache[preferredSource]?.let { return it }
            val hw = resolveHardwareId(context, preferredSource)
            hardwareIdCache = hardwareIdCache + (preferredSource to hw)
            Logger.info(TAG, "resolved hIdType=${hw.hIdType}")
            return hw
        }
    }
}
