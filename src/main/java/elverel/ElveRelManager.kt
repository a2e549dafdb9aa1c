/*
 * Keeps a stored agent session that moves from RESTORE_PENDING to ACTIVE once a student id is set.
 * It also keeps the agent token, the agent username and a one-time default username for an expired
 * login. Every read goes through getCurrentSession, which clears all stored data when the session
 * is not in progress or the token is blank. So even query methods here can wipe state.
 */
package elverel

import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.ElveRelAccess
import com.dalbevel.model.ElveRelSession
import com.dalbevel.model.ElveRelSessionState

object ElveRelManager {
    /**
     * Delegates to ElveRelAccess with a possibly null session; the call to getCurrentSession may
     * reset storage first.
     */
    fun shouldSuppressChannelReporting(currentUserId: Int): Boolean {
        return ElveRelAccess.shouldSuppressChannelReporting(getCurrentSession(), currentUserId)
    }

    fun shouldBypassCourseRestrictions(currentUserId: Int): Boolean {
        return ElveRelAccess.shouldBypassCourseRestrictions(getCurrentSession(), currentUserId)
    }

    /**
     * Moves the session back to RESTORE_PENDING, even from ACTIVE, and returns the stored token.
     * It returns null without touching anything if no session is valid.
     */
    fun restoreSession(): String? {
        val session = getCurrentSession() ?: return null
        DataStoreProperty.elveRelSession = session.copy(state = ElveRelSessionState.RESTORE_PENDING)
        return DataStoreProperty.elveRelAgentToken
    }

    /**
     * Returns true only when the session was moved to ACTIVE. A false result means either no
     * session existed or storage was reset.
     */
    fun updateAgentUserId(studentUserId: Int): Boolean {
        val session = getCurrentSession() ?: return false
        // A non-positive id or the agent's own id ends the whole session rather than being
        // ignored.
        if (studentUserId <= 0 || studentUserId == session.agentUserId) {
            DataStoreProperty.resetElveRel()
            return false
        }
        // Only this path moves a session to ACTIVE, for the student entered.
        DataStoreProperty.elveRelSession = session.copy(
                studentUserId = studentUserId,
                state = ElveRelSessionState.ACTIVE
        )
        return true
    }

    fun suspendSession() {
        if (getCurrentSession() == null) {
            return
        }
        // Read before resetElveRel so the username still reaches the expired-login default
        // even if the reset clears it.
        val username = DataStoreProperty.elveRelAgentUsername
        DataStoreProperty.resetElveRel()
        DataStoreProperty.elveRelExpiredLoginDefaultUsername = username
    }

    /**
     * A session that is still RESTORE_PENDING returns null but is kept. An ACTIVE session that
     * fails isActiveFor for this user is cleared as well.
     */
    fun getActiveSession(currentUserId: Int): ElveRelSession? {
        val session = getCurrentSession() ?: return null
        return if (session.state != ElveRelSessionState.ACTIVE) {
            null
        } else if (!session.isActiveFor(currentUserId)) {
            DataStoreProperty.resetElveRel()
            null
        } else {
            session
        }
    }

    fun getCurrentSession(): ElveRelSession? {
        val session = DataStoreProperty.elveRelSession
        // A blank token invalidates even an in-progress session, so the token and the session must
        // be stored together.
        return if (!session.isInProgress() || DataStoreProperty.elveRelAgentToken.isBlank()) {
            DataStoreProperty.resetElveRel()
            null
        } else {
            session
        }
    }

    fun canStartSession(hasAccount: Boolean): Boolean {
        return ElveRelAccess.canStartSession(hasAccount, getCurrentSession())
    }

    /**
     * Read-once: the username is cleared before returning, so a second call gives null. A blank
     * stored value also gives null.
     */
    fun takeToken(): String? {
        val username = DataStoreProperty.elveRelExpiredLoginDefaultUsername
        DataStoreProperty.elveRelExpiredLoginDefaultUsername = ""
        return username.takeIf { it.isNotBlank() }
    }

    fun startSession(agentToken: String, agentUserId: Int, agentUsername: String) {
        // A blank token or a non-positive agent id clears any existing session instead of leaving
        // it in place.
        if (agentToken.isBlank() || agentUserId <= 0) {
            DataStoreProperty.resetElveRel()
            return
        }
        // Clears any leftover expired-login username so a later takeToken call does not return a
        // stale name.
        DataStoreProperty.elveRelExpiredLoginDefaultUsername = ""
        DataStoreProperty.elveRelAgentToken = agentToken
        DataStoreProperty.elveRelAgentUsername = agentUsername.trim()
        // New sessions start as RESTORE_PENDING with no student. Only updateAgentUserId later
        // makes them ACTIVE.
        DataStoreProperty.elveRelSession = ElveRelSession(
                2,
                ElveRelSessionState.RESTORE_PENDING,
                agentUserId,
                enteredAtEpochMs = System.currentTimeMillis()
        )
    }
}
