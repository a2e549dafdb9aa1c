/*
 * Typed key-value storage shared between the app's processes, backed by one named MMKV instance
 * opened in multi-process mode. Each getter passes its default to MMKV, which returns it when the
 * key is absent. Each put overwrites the value and remove deletes the key. The contains operator
 * allows `key in InterProcessStore`.
 */
package app.common

import android.os.Parcelable
import com.tencent.mmkv.MMKV

object InterProcessStore {


    /**
     * Opened when the object is first used, so MMKV has to be initialized before then.
     */
    private var mmkv: MMKV = MMKV.mmkvWithID("InterProcessKV", MMKV.MULTI_PROCESS_MODE)

    operator fun contains(key: String) = mmkv.containsKey(key)

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return mmkv.decodeBool(key, defaultValue)
    }

    fun getDouble(key: String, defaultValue: Double): Double {
        return mmkv.decodeDouble(key, defaultValue)
    }

    fun getFloat(key: String, defaultValue: Float): Float {
        return mmkv.decodeFloat(key, defaultValue)
    }

    fun getInt(key: String, defaultValue: Int): Int {
        return mmkv.decodeInt(key, defaultValue)
    }

    fun getLong(key: String, defaultValue: Long): Long {
        return mmkv.decodeLong(key, defaultValue)
    }

    /**
     * Nullable result even though a default is given.
     */
    fun <T : Parcelable> getParcelable(
        key: String, tClass: Class<T>,
        defaultValue: T
    ): T? {
        return mmkv.decodeParcelable(key, tClass, defaultValue)
    }

    fun getString(key: String, defaultValue: String?): String? {
        return mmkv.decodeString(key, defaultValue)
    }

    fun putDouble(key: String, value: Double) {
        mmkv.encode(key, value)
    }

    fun putFloat(key: String, value: Float) {
        mmkv.encode(key, value)
    }

    fun putInt(key: String, value: Int) {
        mmkv.encode(key, value)
    }

    fun putLong(key: String, value: Long) {
        mmkv.encode(key, value)
    }

    fun putParcelable(key: String, value: Parcelable) {
        mmkv.encode(key, value)
    }

    fun putString(key: String, value: String?) {
        mmkv.encode(key, value)
    }

    fun putBoolean(key: String, value: Boolean) {
        mmkv.encode(key, value)
    }

    fun remove(key: String) {
        mmkv.removeValueForKey(key)
    }
}
