/*
 * Maps three flags to where the ordinary ask entry appears. The checks run in order, so a disabled
 * entry is always hidden before floatingAllowed or mode are looked at.
 */
package app.play.support

import com.dalbevel.ui.play.base.OrdinaryAskEntry

object OrdinaryAskEntryResolver {
    fun resolveAskEntry(enabled: Boolean, floatingAllowed: Boolean, mode: Int): OrdinaryAskEntry =
        when {
            !enabled -> OrdinaryAskEntry.HIDDEN
            !floatingAllowed -> OrdinaryAskEntry.FLOATING
            mode == 1 -> OrdinaryAskEntry.TOP_BAR
            else -> OrdinaryAskEntry.HIDDEN
        }
}
