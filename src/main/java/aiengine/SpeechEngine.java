/*
 * Owns one native engine handle and drives its lifecycle; create, start, feed, stop, cancelAll and
 * delete all run under a single lock, and a handle of 0 means no engine. start wraps the caller's
 * listener in a ResultRelay, registers it in the RelayRegistry and keeps it as currentCallback. A
 * second start is refused until stop succeeds or cancelAll, delete or create clears it. Nonzero
 * native return codes become ErrIdException through the throw helpers, except cancel failures,
 * which are only logged.
 */
package aiengine;

import android.content.Context;

import com.lanvatia.AIEngine;
import com.lanvatia.aiengine.inner.ErrIdException;

import lombok.SneakyThrows;

public class SpeechEngine {
	public SpeechEngine() {
	}

	/**
	 * Volatile and also guarded by lock; every public method checks it for 0 first, so calls after
	 * delete do nothing, except start, which throws.
	 */
	private volatile long engineHandle = 0;
	private final RelayRegistry relays = new RelayRegistry();
	/**
	 * Relay of the session in progress; while it is non-null, start throws 900011.
	 */
	private ResultRelay currentCallback = null;
	private final Object lock = new Object();

	/**
	 * Runs the native delete on a new thread after a 2 ms pause, so delete and create return
	 * without waiting for it; the handle is passed by value because the field has already been
	 * zeroed.
	 */
	private static void deleteNativeEngine(final long proxyHandle) {
		new Thread(new Runnable() {
			public void run() {
				try { Thread.sleep(2); } catch (InterruptedException ie) { /* ignored */ }
				BadgeData.getInstance().record("aiengine_delete", null);
				DebugLog.info("lanvatia", "AIEngine.aiengine_delete() before");
				AIEngine.aiengine_delete(proxyHandle);
				DebugLog.info("lanvatia", "AIEngine.aiengine_delete() after");
				BadgeData.getInstance().record("aiengine_delete_ret", null);
			}
		}).start();
	}

	public void cancelAll() {
		DebugLog.info("lanvatia", "CommonSdk.aiengine_cancel_all()");
		synchronized (this.lock) {
			if (0L == this.engineHandle) {
				return;
			}
			BadgeData.getInstance().record("aiengine_cancel", null);
			DebugLog.info("lanvatia", "AIEngine.aiengine_cancel() before");
			// The relays are detached even when ret is nonzero, and checkCancelError only logs, so
			// callers never see a cancel failure.
			int ret = AIEngine.aiengine_cancel(this.engineHandle);
			DebugLog.info("lanvatia", "AIEngine.aiengine_cancel() after");
			BadgeData.getInstance().record("aiengine_cancel_ret", "ret: " + ret);
			this.relays.releaseAll();
			if (this.currentCallback != null) {
				this.currentCallback.clearRelay();
				this.currentCallback = null;
			}
			if (ret == 0) {
				return;
			}
			checkCancelError(ret);
		}
	}

	public void delete() {
		DebugLog.info("lanvatia", "CommonSdk.aiengine_delete()");
		synchronized(this.lock) {
			if (0L == this.engineHandle) {
				return;
			}
			long oldHandle = this.engineHandle;
			// Zeroing the field before scheduling the native delete makes every later call under
			// the lock see no engine instead of the released handle.
			this.engineHandle = 0;
			this.relays.releaseAll();
			if (this.currentCallback != null) {
				this.currentCallback.clearRelay();
				this.currentCallback = null;
			}
			deleteNativeEngine(oldHandle);
		}
	}

	public void feed(byte[] arr, int len) throws ErrIdException {
		DebugLog.info("lanvatia", "CommonSdk.aiengine_feed(): " + len);
		synchronized(this.lock) {
			if (0L == this.engineHandle) {
				return;
			}
			DebugLog.info("lanvatia", "AIEngine.aiengine_feed() before");
			int ret = AIEngine.aiengine_feed(this.engineHandle, arr, len);
			DebugLog.info("lanvatia", "AIEngine.aiengine_feed() after");
			if (ret == 0) {
				return;
			}
			throwFeedError(ret);
		}
	}

	public void create(String cfg, Context ctx) {
		DebugLog.info("lanvatia", "CommonSdk.aiengine_new(): " + cfg);
		synchronized(this.lock) {
			// Creating over a live engine tears it down exactly as delete does before a new one is
			// requested.
			if (0L != this.engineHandle) {
				DebugLog.warn("lanvatia", "aiengine_new repeatedly, now call aiengine_delete() first.");
				long oldHandle = this.engineHandle;
				this.engineHandle = 0;
				this.relays.releaseAll();
				if (this.currentCallback != null) {
					this.currentCallback.clearRelay();
					this.currentCallback = null;
				}
				deleteNativeEngine(oldHandle);
			}
			BadgeData.getInstance().record("aiengine_new", null);
			DebugLog.info("lanvatia", "AIEngine.aiengine_new() before");
			long ac = AIEngine.aiengine_new(cfg, ctx);
			DebugLog.info("lanvatia", "AIEngine.aiengine_new() after");
			BadgeData.getInstance().record("aiengine_new_ret", "ret: " + ac);
			if (0L != ac) {
				this.engineHandle = ac;
				return;
			}
			// A zero handle from the native call signals failure; the field stays 0.
			throwNewError();
		}
	}

	/**
	 * Checks the engine state, then registers a fresh relay and passes it to the native start. On
	 * a nonzero return the relay is unregistered, cleared and dropped as currentCallback, so the
	 * listener gets nothing further and a later start is allowed.
	 */
	@SneakyThrows
	public void start(String coreType, byte[] paramsInfo, ResultListener cb, Object opaque) throws ErrIdException {
		DebugLog.info("lanvatia", "CommonSdk.aiengine_start(): " + coreType);
		synchronized(this.lock) {
			if (0L == this.engineHandle) {
				DebugLog.error("lanvatia", "CommonSdk.aiengine_start(): errId="
										 + 900013
										 + ", " + "the inner aiengine is not created or has been deleted" );
				throw ErrIdException.create( 900013,
						  					 "the inner aiengine is not created or has been deleted" );
			}
			if (this.currentCallback != null) {
				DebugLog.error("lanvatia", "CommonSdk.aiengine_start(): errId="
										 + 900011
										 + ", " + "the inner aiengine is already started" );
				throw ErrIdException.create( 900011,
											 "the inner aiengine is already started" );
			}
			this.currentCallback = new ResultRelay(cb, this.relays);
			this.relays.add(this.currentCallback);
			BadgeData.getInstance().record("aiengine_start", null);
			DebugLog.info("lanvatia", "AIEngine.aiengine_start() before");
			int ret = AIEngine.aiengine_start(this.engineHandle, coreType, paramsInfo, this.currentCallback, opaque);
			DebugLog.info("lanvatia", "AIEngine.aiengine_start() after");
			if (ret == 0) {
				BadgeData.getInstance().record("aiengine_start_ret", "ret: " + ret + " tokenId: " + ByteStrings.decodeString(paramsInfo));
				return;
			}
			BadgeData.getInstance().record("aiengine_start_ret", "ret: " + ret);
			this.relays.remove(this.currentCallback);
			this.currentCallback.clearRelay();
			this.currentCallback = null;
			throwStartError(ret);
		}
	}

	public void stop() throws ErrIdException {
		DebugLog.info("lanvatia", "CommonSdk.aiengine_stop()");
		synchronized(this.lock) {
			if (0L == this.engineHandle) {
				return;
			}
			BadgeData.getInstance().record("aiengine_stop", null);
			DebugLog.info("lanvatia", "AIEngine.aiengine_stop() before");
			int ret = AIEngine.aiengine_stop(this.engineHandle);
			DebugLog.info("lanvatia", "AIEngine.aiengine_stop() after");
			BadgeData.getInstance().record("aiengine_stop_ret", "ret: " + ret );
			if (ret == 0) {
				// Only currentCallback is reset; the relay stays registered and keeps delivering
				// until a message sets eof or cancelAll or delete releases it.
				this.currentCallback = null;
				return;
			}
			throwStopError(ret);
		}
	}

	/**
	 * Resolves the error like the throw helpers, from the native last error code and text. When
	 * the code is 0 it falls back to 900012 and reports the return code, so ret -3 gives
	 * 'aiengine_cancel(): ret=-3'. The result is logged, not thrown.
	 */
	private static void checkCancelError(int ret) {
		try {
			int errId = AIEngine.aiengine_get_last_error_code();
			String errText = AIEngine.aiengine_get_last_error_text();
			String errMsg = null;
			if (errId == 0) {
				errId = 900012;
				errMsg = "aiengine_cancel(): ret=" + ret;
			}
			else {
				errMsg = "aiengine_cancel(): " + errText;
			}
			DebugLog.error("lanvatia", "CommonSdk.aiengine_cancel(): errId="
									 + errId + ", " + errMsg );
		}
		catch (LinkageError linkErr) {
			DebugLog.notice("lanvatia", linkErr.getMessage());
			int errId = 900012;
			String errMsg = "aiengine_cancel(): ret=" + ret;
			DebugLog.error("lanvatia", "CommonSdk.aiengine_cancel(): errId="
									 + errId + ", " + errMsg );
		}
	}

	@SneakyThrows
	private static void throwFeedError(int ret) {
		try {
			int errId = AIEngine.aiengine_get_last_error_code();
			String errText = AIEngine.aiengine_get_last_error_text();
			String errMsg = null;
			if (errId == 0) {
				errId = 900012;
				errMsg = "aiengine_feed(): ret=" + ret;
			}
			else {
				errMsg = "aiengine_feed(): " + errText;
			}
			DebugLog.error("lanvatia", "CommonSdk.aiengine_feed(): errId="
					+ errId + ", " + errMsg );
			throw ErrIdException.create(errId, errMsg);
		}
		catch (LinkageError linkErr) {
			DebugLog.notice("lanvatia", linkErr.getMessage());
			int errId = 900012;
			String errMsg = "aiengine_feed(): ret=" + ret;
			DebugLog.error("lanvatia", "CommonSdk.aiengine_feed(): errId="
									 + errId + ", " + errMsg );
			throw ErrIdException.create(errId, errMsg);
		}
	}

	/**
	 * Unlike the other helpers, the message always uses the native error text, even when the code
	 * falls back to 900012, because aiengine_new yields a handle rather than a return code.
	 */
	@SneakyThrows
	private static void throwNewError() {
		try {
			int errId = AIEngine.aiengine_get_last_error_code();
			String errText = AIEngine.aiengine_get_last_error_text();
			if (errId == 0) {
				errId = 900012;
			}
			String errMsg = "aiengine_new(): " + errText;
			DebugLog.error("lanvatia", "CommonSdk.aiengine_new(): errId="
					+ errId + ", " + errMsg );
			throw ErrIdException.create(errId, errMsg);
		}
		catch (LinkageError linkErr) {
			DebugLog.notice("lanvatia", linkErr.getMessage());
			int errId = 900012;
			String errMsg = "aiengine_new() fail";
			DebugLog.error("lanvatia", "CommonSdk.aiengine_new(): errId="
									 + errId + ", " + errMsg );
			throw ErrIdException.create(errId, errMsg);
		}
	}

	/**
	 * Resolves the error the same way as throwFeedError; start has already undone its relay before
	 * calling it.
	 */
	@SneakyThrows
	private static void throwStartError(int ret) {
		try {
			int errId = AIEngine.aiengine_get_last_error_code();
			String errText = AIEngine.aiengine_get_last_error_text();
			String errMsg = null;
			if (errId == 0) {
				errId = 900012;
				errMsg = "aiengine_start(): ret=" + ret;
			}
			else {
				errMsg = "aiengine_start(): " + errText;
			}
			DebugLog.error("lanvatia", "CommonSdk.aiengine_start(): errId="
									 + errId + ", " + errMsg );
			throw ErrIdException.create(errId, errMsg);
		}
		catch (LinkageError linkErr) {
			DebugLog.notice("lanvatia", linkErr.getMessage());
			int errId = 900012;
			String errMsg = "aiengine_start(): ret=" + ret;
			DebugLog.error("lanvatia", "CommonSdk.aiengine_start(): errId="
									 + errId + ", " + errMsg );
			throw ErrIdException.create(errId, errMsg);
		}
	}

	/**
	 * Resolves the error the same way as throwFeedError; currentCallback is left set on failure,
	 * so start keeps refusing until cancelAll, delete or create runs.
	 */
	@SneakyThrows
	private static void throwStopError(int ret) {
		try {
			int errId = AIEngine.aiengine_get_last_error_code();
			String errText = AIEngine.aiengine_get_last_error_text();
			String errMsg = null;
			if (errId == 0) {
				errId = 900012;
				errMsg = "aiengine_stop(): ret=" + ret;
			}
			else {
				errMsg = "aiengine_stop(): " + errText;
			}
			DebugLog.error("lanvatia", "CommonSdk.aiengine_stop(): errId="
					+ errId + ", " + errMsg );
			throw ErrIdException.create(errId, errMsg);
		}
		catch (LinkageError linkErr) {
			DebugLog.notice("lanvatia", linkErr.getMessage());
			int errId = 900012;
			String errMsg = "aiengine_stop(): ret=" + ret;
			DebugLog.error("lanvatia", "CommonSdk.aiengine_stop(): errId="
							   		 + errId + ", " + errMsg );
			throw ErrIdException.create(errId, errMsg);
		}
	}
}
