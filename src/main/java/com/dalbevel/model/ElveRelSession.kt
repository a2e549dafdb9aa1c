/*
 * Holds a versioned session record that links an agent user to a student user, and decides whether
 * the record is usable. isSupported checks the version and the fields each state needs, and both
 * public checks require it. The record is parceled field by field in a fixed order, and CREATOR
 * reads the fields back in that same order.
 */
package com.dalbevel.model

import android.os.Parcel
import android.os.Parcelable

data class ElveRelSession(
    val version: Int = 0,
    val state: ElveRelSessionState = ElveRelSessionState.UNKNOWN,
    val agentUserId: Int = 0,
    val studentUserId: Int = 0,
    val enteredAtEpochMs: Long = 0L,
) : Parcelable {
    /**
     * Example: version 2, agent 5, ACTIVE, student 0 fails because ACTIVE needs a positive student
     * and entry time, while RESTORE_PENDING needs only a positive entry time.
     */
    private val isSupported: Boolean
        get() = version == CURRENT_VERSION && agentUserId > 0 && when (state) {
            ElveRelSessionState.ACTIVE -> studentUserId > 0 && enteredAtEpochMs > 0L
            ElveRelSessionState.RESTORE_PENDING -> enteredAtEpochMs > 0L
            ElveRelSessionState.UNKNOWN -> false
        }

    fun isActiveFor(userId: Int): Boolean {
        return isSupported && state == ElveRelSessionState.ACTIVE && studentUserId == userId
    }

    fun isInProgress(): Boolean {
        return isSupported && state != ElveRelSessionState.UNKNOWN
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(version)
        // The state travels as its enum name, so renaming a constant breaks reading parcels
        // written under the old name.
        out.writeString(state.name)
        out.writeInt(agentUserId)
        out.writeInt(studentUserId)
        out.writeLong(enteredAtEpochMs)
    }

    companion object {
        const val CURRENT_VERSION = 2

        @JvmField
        val CREATOR = object : Parcelable.Creator<ElveRelSession> {
            override fun createFromParcel(input: Parcel): ElveRelSession {
                return ElveRelSession(
                    version = input.readInt(),
                    state = ElveRelSessionState.valueOf(input.readString()!!),
                    agentUserId = input.readInt(),
                    studentUserId = input.readInt(),
                    enteredAtEpochMs = input.readLong(),
                )
            }

            override fun newArray(size: Int): Array<ElveRelSession?> {
                return arrayOfNulls(size)
            }
        }
    }
}
