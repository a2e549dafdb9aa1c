/*
 * Session lifecycle states; UNKNOWN always makes a session unsupported.
 */
package com.dalbevel.model

enum class ElveRelSessionState {
    UNKNOWN,
    ACTIVE,
    RESTORE_PENDING,
}
