/*
 * Keeps a duplicate-free, insertion-ordered set behind ObservableField, whose value is always the
 * last element. Adding an element that is already present drops everything after it, so the set
 * acts like a stack that pops back to a revisited entry. Every change to the contents calls
 * notifyChange, so bound observers read get() again.
 */
package com.dalbevel.utils

import androidx.databinding.ObservableField

/**
 * get() returns the newest element, or null when the set is empty.
 */
class ObservableSet<T> : ObservableField<T>() {

    private val internalSet = LinkedHashSet<T>()

    override fun get(): T? {
        return if (internalSet.isNotEmpty()) {
            internalSet.last()
        } else {
            null
        }
    }

    fun add(t: T): Boolean {
        // Re-adding an existing element removes all later ones, so [A, B, C] with add(A) leaves
        // [A]. It returns false and notifies only when something was removed.
        if (internalSet.isNotEmpty() && internalSet.contains(t)) {
            val afterList = mutableListOf<T>()
            var startAdded = false
            for (item in internalSet) {
                if (startAdded) afterList.add(item)
                if (item == t) startAdded = true
            }
            if (afterList.isNotEmpty()) {
                for (item in afterList) {
                    internalSet.remove(item)
                }
                notifyChange()
            }
            return false
        }
        // A new element becomes the last, and therefore the new value of get().
        return if (internalSet.add(t)) {
            notifyChange()
            true
        } else {
            false
        }
    }

    /**
     * The element get() returns (the newest), as the login screens read it.
     */
    fun current(): T? = get()

    fun contains(t: T): Boolean = internalSet.contains(t)

    fun size() = internalSet.size

    fun remove(t: T): Boolean {
        return if (internalSet.remove(t)) {
            notifyChange()
            true
        } else {
            false
        }
    }
}
