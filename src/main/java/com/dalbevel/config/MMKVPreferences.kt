/*
 * Provides property delegates that persist a typed value in either a shared key-value store or an
 * inter-process store, chosen per delegate. getValue and setValue build a key from the property
 * name plus an optional suffix, then dispatch on the runtime type (the default's for reads, the
 * written value's for writes) to the matching typed store call. Reads first look for a legacy key
 * formed by appending "null"; if it exists, its value is copied to the current key and the legacy
 * entry removed. Factory functions at the end build delegates for the process store, the plain
 * store, and keys scoped by user id or username.
 */
package com.dalbevel.config

import android.os.Parcelable
import app.common.InterProcessStore
import app.common.MmkvStore
import com.dalbevel.utils.UserUtils
import kotlin.reflect.KProperty

/**
 * defaultValue serves both as the fallback on reads and as the type tag that picks the typed
 * getter, so it must be one of the supported types.
 */
class MMKVPreferences<T : Any>(
    private val defaultValue: T,
    private val useProcessPrefs: Boolean = false,
    private val keySuffix: (() -> String?)? = null
) {
    /**
     * Store objects are resolved only on first read or write.
     */
    private val prefsLazy = lazy { MmkvStore }
    private val processPrefsLazy = lazy { InterProcessStore }

    private fun prefs(): MmkvStore = prefsLazy.value
    private fun processPrefs(): InterProcessStore = processPrefsLazy.value
    /**
     * keySuffix is evaluated on every access, so a scoped key follows the current user; e.g.
     * property "theme" with suffix "42" gives "theme42".
     */
    private fun keyFor(property: KProperty<*>): String {
        // A suffix of null is rendered by the template as the text null, e.g. "themenull".
        return if (keySuffix == null) property.name else "${property.name}${keySuffix.invoke()}"
    }

    // A value still stored under the old "<key>null" key is moved to the plain key on first read.
    private fun readValue(key: String): T {
        val legacyKey = "${key}null"
        return if (prefs().contains(legacyKey)) {
            // The getter is chosen from defaultValue, not from what is stored; a Parcelable
            // default passes its own class so the store can rebuild that type.
            val legacyValue: T =
                when (val prefValue = defaultValue) {
                    is Boolean -> prefs().getBoolean(legacyKey, prefValue) as T
                    is Int -> prefs().getInt(legacyKey, prefValue) as T
                    is Long -> prefs().getLong(legacyKey, prefValue) as T
                    is Float -> prefs().getFloat(legacyKey, prefValue) as T
                    is Double -> prefs().getDouble(legacyKey, prefValue) as T
                    is String -> prefs().getString(legacyKey, prefValue) as T
                    is Parcelable -> prefs().getParcelable(legacyKey, prefValue.javaClass, prefValue) as T
                    else -> throw IllegalArgumentException("Unsupported type.")
                }
            // Writing the new key before removing the legacy one keeps the value under one of the
            // two keys at every step.
            writeValue(key, legacyValue)
            prefs().remove(legacyKey)
            legacyValue
        } else {
            // With no legacy entry, an absent key returns defaultValue through the getter's
            // fallback argument.
            when (val prefValue = defaultValue) {
                is Boolean -> prefs().getBoolean(key, prefValue) as T
                is Int -> prefs().getInt(key, prefValue) as T
                is Long -> prefs().getLong(key, prefValue) as T
                is Float -> prefs().getFloat(key, prefValue) as T
                is Double -> prefs().getDouble(key, prefValue) as T
                is String -> prefs().getString(key, prefValue) as T
                is Parcelable -> prefs().getParcelable(key, prefValue.javaClass, prefValue) as T
                else -> throw IllegalArgumentException("Unsupported type.")
            }
        }
    }

    private fun writeValue(key: String, value: T) {
        // Dispatch uses the written value's runtime type; a value outside the listed types throws
        // IllegalArgumentException.
        when (value) {
            is Boolean -> prefs().putBoolean(key, value)
            is Int -> prefs().putInt(key, value)
            is Long -> prefs().putLong(key, value)
            is Float -> prefs().putFloat(key, value)
            is Double -> prefs().putDouble(key, value)
            is String -> prefs().putString(key, value)
            is Parcelable -> prefs().putParcelable(key, value)
            else -> throw IllegalArgumentException("Unsupported type.")
        }
    }

    // Same legacy-key migration as readValue, on the inter-process store.
    private fun readProcessValue(key: String): T {
        val legacyKey = "${key}null"
        return if (processPrefs().contains(legacyKey)) {
            val legacyValue: T =
                when (val prefValue = defaultValue) {
                    is Boolean -> processPrefs().getBoolean(legacyKey, prefValue) as T
                    is Int -> processPrefs().getInt(legacyKey, prefValue) as T
                    is Long -> processPrefs().getLong(legacyKey, prefValue) as T
                    is Float -> processPrefs().getFloat(legacyKey, prefValue) as T
                    is Double -> processPrefs().getDouble(legacyKey, prefValue) as T
                    is String -> processPrefs().getString(legacyKey, prefValue) as T
                    is Parcelable -> processPrefs().getParcelable(legacyKey, prefValue.javaClass, prefValue) as T
                    else -> throw IllegalArgumentException("Unsupported type.")
                }
            writeProcessValue(key, legacyValue)
            processPrefs().remove(legacyKey)
            legacyValue
        } else {
            when (val prefValue = defaultValue) {
                is Boolean -> processPrefs().getBoolean(key, prefValue) as T
                is Int -> processPrefs().getInt(key, prefValue) as T
                is Long -> processPrefs().getLong(key, prefValue) as T
                is Float -> processPrefs().getFloat(key, prefValue) as T
                is Double -> processPrefs().getDouble(key, prefValue) as T
                is String -> processPrefs().getString(key, prefValue) as T
                is Parcelable -> processPrefs().getParcelable(key, prefValue.javaClass, prefValue) as T
                else -> throw IllegalArgumentException("Unsupported type.")
            }
        }
    }

    private fun writeProcessValue(key: String, value: T) {
        when (value) {
            is Boolean -> processPrefs().putBoolean(key, value)
            is Int -> processPrefs().putInt(key, value)
            is Long -> processPrefs().putLong(key, value)
            is Float -> processPrefs().putFloat(key, value)
            is Double -> processPrefs().putDouble(key, value)
            is String -> processPrefs().putString(key, value)
            is Parcelable -> processPrefs().putParcelable(key, value)
            else -> throw IllegalArgumentException("Unsupported type.")
        }
    }

    /**
     * The key is recomputed on each read, so a changed suffix reads a different entry.
     */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val key = keyFor(property)
        return if (useProcessPrefs) {
            readProcessValue(key)
        } else {
            readValue(key)
        }
    }

    /**
     * Uses the same key and store selection as getValue, so a write is visible to the next read
     * only while the suffix is unchanged.
     */
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val key = keyFor(property)
        if (useProcessPrefs) {
            writeProcessValue(key, value)
        } else {
            writeValue(key, value)
        }
    }
}

/**
 * Backed by the inter-process store, with no key suffix.
 */
fun <T : Any> processPreferences(default: T) = MMKVPreferences(default, useProcessPrefs = true)

/**
 * Backed by the shared store, with the bare property name as key.
 */
fun <T : Any> preferences(default: T) = MMKVPreferences(default)

/**
 * Scopes the key to the loaded user's id.
 */
fun <T : Any> preferencesByUserId(default: T) = MMKVPreferences(
    default,
    keySuffix = {
        UserUtils.getInstanceHolder().loadUser()?.userID?.takeIf {
            // An id of zero or less, or no loaded user, falls back to the "__logged_out__" suffix,
            // e.g. "theme__logged_out__".
            it > 0
        }?.toString() ?: "__logged_out__"
    },
)

/**
 * Scopes the key to the current username, taken at each access.
 */
fun <T : Any> preferencesByUserName(default: T) = MMKVPreferences(
    default,
    keySuffix = {
        UserUtils.getInstanceHolder().username
    },
)
