/*
 * Pure decision rules that turn an optional ElveRelSession and a user id into yes/no answers and
 * the top entry action. Every rule goes through the session's isInProgress or isActiveFor check,
 * so a null or unsupported session counts as not in progress.
 */
package com.dalbevel.model

object ElveRelAccess {
    fun canStartSession(featureEnabled: Boolean, session: ElveRelSession?): Boolean {
        return featureEnabled && session?.isInProgress() != true
    }

    fun canLogout(session: ElveRelSession?): Boolean {
        return session?.isInProgress() != true
    }

    fun shouldBypassCourseRestrictions(session: ElveRelSession?, userId: Int): Boolean {
        return session?.isActiveFor(userId) == true
    }

    fun shouldSuppressChannelReporting(session: ElveRelSession?, userId: Int): Boolean {
        // The agent of an in-progress session, or a user id of 0 or below, keeps reporting; only
        // other positive user ids are suppressed.
        return userId > 0 && session?.isInProgress() == true && userId != session.agentUserId
    }

    fun topEntryAction(
        canStartSession: Boolean,
        session: ElveRelSession?,
        userId: Int,
    ): ElveRelTopEntryAction {
        // Order matters: the session's student gets EXIT, and anyone else sees HIDDEN while a
        // session is in progress, even when starting is allowed.
        return when {
            session?.isActiveFor(userId) == true -> ElveRelTopEntryAction.EXIT
            session?.isInProgress() == true -> ElveRelTopEntryAction.HIDDEN
            canStartSession -> ElveRelTopEntryAction.START
            else -> ElveRelTopEntryAction.HIDDEN
        }
    }
}
