/*
 * Replaces MMKV's native storage with in-memory maps keyed by a numeric handle. The static
 * factories give each mmap id one handle and build MMKV objects around it, and every encode or
 * decode on such an object finds its map by that handle. Both maps live in the companion object
 * and are cleared by the @Resetter.
 */
package com.zenvaro.jd100

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.tencent.mmkv.MMKV
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.annotation.Resetter
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Test host only: MMKV keeps its data in a native library built for Android's libc, which the JVM
 * that runs Robolectric cannot load. This shadow keeps each MMKV instance's values in memory, so
 * the app's stores (MmkvStore, InterProcessStore, DataStoreProperty) work under Robolectric.
 * Registered for all tests in robolectric.properties.
 */
@Implements(MMKV::class)
class ShadowMMKV {
    @RealObject
    private lateinit var realMMKV: MMKV

    /**
     * Reads the instance's nativeHandle by reflection and creates its map on first use, so two
     * MMKV objects built for the same id share values.
     */
    private fun store(): MutableMap<String, Any?> =
        stores.getOrPut(ReflectionHelpers.getField<Long>(realMMKV, "nativeHandle")) { HashMap() }

    companion object {
        private val stores = HashMap<Long, MutableMap<String, Any?>>()
        private val handles = HashMap<String, Long>()

        private fun instance(id: String): MMKV {
            // Handles grow with the number of ids seen. The first id gets 1 and a second distinct
            // id gets 2, while asking again for the first still gives 1.
            val handle = handles.getOrPut(id) { handles.size + 1L }
            // Calls MMKV's constructor taking a long, so the object carries the handle that
            // store() later reads.
            return ReflectionHelpers.callConstructor(
                MMKV::class.java, ClassParameter.from(Long::class.javaPrimitiveType, handle)
            )
        }

        /**
         * Loads no native library and creates nothing. It only returns a path under the context's
         * files directory.
         */
        @JvmStatic @Implementation
        fun initialize(context: Context): String = context.filesDir.absolutePath + "/mmkv"

        @JvmStatic @Implementation
        fun defaultMMKV(): MMKV = instance("mmkv.default")

        @JvmStatic @Implementation
        fun mmkvWithID(mmapID: String): MMKV = instance(mmapID)

        /**
         * The mode is ignored, so every mode of an id shares one in-memory map.
         */
        @JvmStatic @Implementation
        fun mmkvWithID(mmapID: String, mode: Int): MMKV = instance(mmapID)

        @JvmStatic @Resetter
        fun reset() {
            stores.clear()
            handles.clear()
        }
    }

    @Implementation fun encode(key: String, value: Boolean): Boolean { store()[key] = value; return true }
    @Implementation fun encode(key: String, value: Int): Boolean { store()[key] = value; return true }
    @Implementation fun encode(key: String, value: Long): Boolean { store()[key] = value; return true }
    @Implementation fun encode(key: String, value: Float): Boolean { store()[key] = value; return true }
    @Implementation fun encode(key: String, value: Double): Boolean { store()[key] = value; return true }
    @Implementation fun encode(key: String, value: String?): Boolean { store()[key] = value; return true }
    /**
     * Stored as a copy, so later changes to the caller's set do not reach the store.
     */
    @Implementation fun encode(key: String, value: Set<String>?): Boolean { store()[key] = value?.toSet(); return true }
    @Implementation fun encode(key: String, value: Parcelable?): Boolean {
        // Kept as parcel bytes, as MMKV does, so a later change to the object is not stored.
        store()[key] = value?.let {
            val parcel = Parcel.obtain()
            try { it.writeToParcel(parcel, 0); parcel.marshall() } finally { parcel.recycle() }
        }
        return true
    }

    /**
     * Decoders cast with as?, so a value stored under another type reads back as the default. For
     * example, an Int written by encode and read by decodeLong gives the default.
     */
    @Implementation fun decodeBool(key: String, defaultValue: Boolean) = store()[key] as? Boolean ?: defaultValue
    @Implementation fun decodeInt(key: String, defaultValue: Int) = store()[key] as? Int ?: defaultValue
    @Implementation fun decodeLong(key: String, defaultValue: Long) = store()[key] as? Long ?: defaultValue
    @Implementation fun decodeFloat(key: String, defaultValue: Float) = store()[key] as? Float ?: defaultValue
    @Implementation fun decodeDouble(key: String, defaultValue: Double) = store()[key] as? Double ?: defaultValue
    @Implementation fun decodeString(key: String): String? = store()[key] as? String
    /**
     * Unlike the one-argument form, a key that is present but holds null or a non-String value
     * returns null here, not the default.
     */
    @Implementation fun decodeString(key: String, defaultValue: String?): String? =
        if (store().containsKey(key)) store()[key] as? String else defaultValue
    @Implementation fun decodeStringSet(key: String, defaultValue: Set<String>?): Set<String>? =
        @Suppress("UNCHECKED_CAST") (store()[key] as? Set<String> ?: defaultValue)

    @Implementation
    fun <T : Parcelable> decodeParcelable(key: String, tClass: Class<T>, defaultValue: T?): T? {
        // A missing key, a stored null, or any value other than parcel bytes gives the default.
        val bytes = store()[key] as? ByteArray ?: return defaultValue
        val parcel = Parcel.obtain()
        try {
            parcel.unmarshall(bytes, 0, bytes.size)
            // unmarshall leaves the position at the end, so the parcel is rewound before the
            // creator reads it.
            parcel.setDataPosition(0)
            @Suppress("UNCHECKED_CAST")
            val creator = tClass.getField("CREATOR").get(null) as Parcelable.Creator<T>
            return creator.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }

    @Implementation
    fun <T : Parcelable> decodeParcelable(key: String, tClass: Class<T>): T? = decodeParcelable(key, tClass, null)

    @Implementation fun containsKey(key: String) = store().containsKey(key)
    @Implementation fun removeValueForKey(key: String) { store().remove(key) }
}
