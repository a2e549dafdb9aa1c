/*
 * Tracks the relays that may still receive engine callbacks so SpeechEngine can detach them all at
 * once; both removal and release call clearRelay, so those listeners stop getting results.
 */
package aiengine;

import java.util.HashSet;

class RelayRegistry {
	private final HashSet<ResultRelay> activeRelays = new HashSet<ResultRelay>();

	void add(ResultRelay aRelay) {
		if (aRelay != null) {
			synchronized (this.activeRelays) { this.activeRelays.add(aRelay); }
		}
	}

	void remove(ResultRelay aRelay) {
		if (aRelay != null) {
			aRelay.clearRelay();
			synchronized (this.activeRelays) { this.activeRelays.remove(aRelay); }
		}
	}

	void releaseAll() {
		HashSet<ResultRelay> drainSet = null;
		synchronized (this.activeRelays) {
			for (ResultRelay item : this.activeRelays) {
				if (drainSet == null) { drainSet = new HashSet<ResultRelay>(); }
				drainSet.add(item);
			}
			this.activeRelays.clear();
		}
		// clearRelay runs on a copy, after the set's monitor has been released.
		if (drainSet != null) {
			for (ResultRelay item : drainSet) { item.clearRelay(); }
		}
	}
}
