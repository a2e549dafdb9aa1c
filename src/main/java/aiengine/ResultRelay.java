/*
 * Turns each native engine callback into an EvalResult for the listener given at construction. run
 * decodes the token id and picks a parser by message type. It records a summary for final, binary
 * and other messages, then delivers the result. Once a message has set eofReached, run drops the
 * listener and unregisters the relay from the shared RelayRegistry. Parsing and delivery happen
 * under one lock, so each relay's results reach its listener one at a time.
 */
package aiengine;

import com.lanvatia.AIEngine;
import com.lanvatia.aiengine.EvalResult;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

class ResultRelay implements AIEngine.aiengine_callback {
	private final RelayRegistry registry;
	/**
	 * Volatile because clearRelay can null it from other threads while run reads it; when null,
	 * results are still parsed and recorded but dropped.
	 */
	private volatile ResultListener listener;
	private final Object lock = new Object();
	/**
	 * Set by the parsers and read by run after delivery; a JSON eof field sets it to its truth
	 * value, while errors and binary results force it to true.
	 */
	private volatile boolean eofReached = false;

	ResultRelay(ResultListener cb, RelayRegistry reg) {
		this.listener = cb;
		this.registry = reg;
	}

	public void clearRelay() {
		DebugLog.info("lanvatia", "AIEngineCallback.clearRelay()");
		this.listener = null;
	}

	@Override
	public int run(byte[] id, int type, byte[] info, int len) {
		String tokenId = (id != null ? ByteStrings.decodeString(id) : null);
		DebugLog.notice("lanvatia", "AIEngine.aiengine_callback tokenId=" + tokenId + " type=" + type + " size=" + len);
		synchronized (this.lock) {
			EvalResult mutEvalResult;
			if (type == AIEngine.AIENGINE_MESSAGE_TYPE_JSON) {
				JSONObject[] jsonobjs = { null };
				mutEvalResult = parseJsonResult(tokenId, info, len, jsonobjs);
				// Only final JSON messages get a summary record; intermediate ones are delivered
				// without one.
				if (mutEvalResult.isLast()) {
					EvalResult.Type mutType = mutEvalResult.getType();
					if (mutType == EvalResult.Type.RESULT) {
						// jsonobjs is a one-slot out-parameter that parseJsonResult fills with the
						// parsed object, so the record can use its uuid or recordId without
						// parsing the text twice.
						String recordId =  extractId(jsonobjs[0]);
						if (recordId == null) { recordId = "null"; }
						BadgeData.getInstance().record( "aiengine_result_cb",
										 tokenId + " [RESULT] recordId: " + recordId );
					}
					else if (mutType == EvalResult.Type.ERROR) {
						BadgeData.getInstance().record("aiengine_result_cb", tokenId + " [ERROR] " + mutEvalResult.getText());
					}
				}
			}
			else if (type == AIEngine.AIENGINE_MESSAGE_TYPE_BIN) {
				mutEvalResult = createBinaryResult(tokenId, info, len);
				BadgeData.getInstance().record("aiengine_result_cb", tokenId + " [BIN] " + len);
			}
			else {
				mutEvalResult = parseOtherResult(tokenId, info, len);
				BadgeData.getInstance().record("aiengine_result_cb", tokenId + " [OTHER] " + len);
			}
			ResultListener cb = this.listener;
			if (cb != null) { cb.onResult(mutEvalResult); }
			// Checked after delivery so the final result still reaches the listener before it is
			// detached; registry.remove also calls clearRelay.
			if (this.eofReached) {
				DebugLog.info("lanvatia", "mEof == true");
				this.listener = null;
				registry.remove(this);
			}
		}
		return 0;
	}

	/**
	 * Prefers uuid, then recordId; a JSONException on either lookup returns null without trying
	 * the remaining key.
	 */
	private static String extractId(JSONObject obj) {
		if (obj != null) {
			try {
				if (obj.has("uuid")) {
					String obj_uuid =  obj.getString("uuid");
					if (obj_uuid != null) {
						return obj_uuid;
					}
				}
				if (obj.has("recordId")) {
					String obj_recordId = obj.getString("recordId");
					if (obj_recordId != null) {
						return obj_recordId;
					}
				}
			}
			catch (JSONException je) { /* ignored */ }
		}
		return null;
	}

	private MutableEvalResult createBinaryResult(String tokenId, byte[] info, int len) {
		MutableEvalResult result = new MutableEvalResult();
		result.g(tokenId);
		result.c(true);
		result.h(EvalResult.Type.BIN);
		result.e(null);
		// Copies exactly len bytes, so the result does not share the info array; a null array or a
		// non-positive len gives an empty array. Binary messages always end the stream.
		result.b(info != null && len > 0 ? Arrays.copyOf(info, len) : new byte[0]);
		result.d(null);
		this.eofReached = true;
		return result;
	}

	/**
	 * Starts as a non-final UNKNOWN result and narrows it in a fixed order. For example,
	 * {"eof":0,"errId":5} first sets last to false from eof; errId 5 then forces last, ERROR and
	 * eofReached to true. {"eof":1,"vad_status":1} ends as a final VAD result.
	 */
	private MutableEvalResult parseJsonResult(String tokenId, byte[] info, int len, JSONObject[] jsonobjs) {
		MutableEvalResult result = new MutableEvalResult();
		result.g(tokenId);
		result.c(false);
		result.h(EvalResult.Type.UNKNOWN);
		result.e(null);
		result.b(null);
		result.d(null);
		// Empty payloads are reported as a non-final RESULT with empty text rather than as
		// UNKNOWN.
		if (info == null || len <= 0) {
			DebugLog.error("lanvatia", "AIEngine.aiengine_callback: result is null or empty");
			result.h(EvalResult.Type.RESULT);
			result.e("");
			return result;
		}
		String resultText = ByteStrings.decodeString(info, len);
		result.e(resultText);
		JSONObject jsonobj;
		try {
			// The slot is cleared first, so a parse failure leaves it null and extractId in run
			// returns null.
			if (jsonobjs != null && jsonobjs.length > 0) { jsonobjs[0] = null; }
			jsonobj = new JSONObject(resultText);
			if (jsonobjs != null && jsonobjs.length > 0) { jsonobjs[0] = jsonobj; }
		}
		catch (JSONException je) {
			DebugLog.error("lanvatia", "AIEngine.aiengine_callback: not valid json: " + resultText);
			result.h(EvalResult.Type.RESULT);
			return result;
		}
		DebugLog.notice("lanvatia", "AIEngine.aiengine_callback: " + resultText);
		if (jsonobj.has("eof")) {
			try {
				int jsonEof = jsonobj.getInt("eof");
				result.c(jsonEof != 0);
				this.eofReached = jsonEof != 0;
			}
			catch (JSONException je) { DebugLog.error("lanvatia", je.getMessage()); }
		}
		int jsonErrId = 0;
		if (jsonobj.has("errId")) {
			try { jsonErrId = jsonobj.getInt("errId"); }
			catch (JSONException je) { DebugLog.error("lanvatia", je.getMessage()); }
		}
		if (jsonErrId != 0) {
			result.c(true);
			result.h(EvalResult.Type.ERROR);
			this.eofReached = true;
			return result;
		}
		if (jsonobj.has("vad_status")) { result.h(EvalResult.Type.VAD); return result; }
		if (jsonobj.has("sound_intensity")) { result.h(EvalResult.Type.SOUND_INTENSITY); return result; }
		result.h(EvalResult.Type.RESULT);
		return result;
	}

	/**
	 * Uses the same field order as parseJsonResult but also keeps a copy of the raw bytes.
	 * Non-JSON or unclassified payloads stay UNKNOWN, and parse failures are swallowed without
	 * logging.
	 */
	private MutableEvalResult parseOtherResult(String tokenId, byte[] info, int len) {
		MutableEvalResult result = new MutableEvalResult();
		result.g(tokenId);
		result.c(false);
		result.h(EvalResult.Type.UNKNOWN);
		result.e(null);
		result.b(null);
		result.d(null);
		if (info == null || len <= 0) {
			DebugLog.error("lanvatia", "AIEngine.aiengine_callback: result is null or empty");
			result.e("");
			result.b(new byte[0]);
			return result;
		}
		String resultText = ByteStrings.decodeString(info, len);
		DebugLog.notice("lanvatia", "AIEngine.aiengine_callback: " + resultText);
		result.e(resultText);
		result.b(Arrays.copyOf(info, len));
		JSONObject jsonobj;
		try { jsonobj = new JSONObject(resultText); }
		catch (JSONException je) { /* ignored */ return result; }
		if (jsonobj.has("eof")) {
			try {
				int jsonEof = jsonobj.getInt("eof");
				result.c(jsonEof != 0);
				this.eofReached = jsonEof != 0;
			}
			catch (JSONException je) { DebugLog.error("lanvatia", je.getMessage()); }
		}
		int jsonErrId =  0;
		if (jsonobj.has("errId")) {
			try { jsonErrId = jsonobj.getInt("errId"); }
			catch (JSONException je) { DebugLog.error("lanvatia", je.getMessage()); }
		}
		if (jsonErrId != 0) {
			result.c(true); result.h(EvalResult.Type.ERROR); this.eofReached = true; return result;
		}
		if (jsonobj.has("vad_status")) { result.h(EvalResult.Type.VAD); return result; }
		if (jsonobj.has("sound_intensity")) { result.h(EvalResult.Type.SOUND_INTENSITY); return result; }
		return result;
	}
}
