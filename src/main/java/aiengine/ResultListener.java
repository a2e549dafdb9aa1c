/*
 * ResultRelay passes each EvalResult it builds to onResult while a listener is attached.
 */
package aiengine;

import com.lanvatia.aiengine.EvalResult;

public interface ResultListener {
	void onResult(EvalResult result);
}
