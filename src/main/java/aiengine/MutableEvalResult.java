/*
 * Subclass that exposes EvalResult's setters under one-letter names so ResultRelay can fill a
 * result field by field; each method forwards straight to the matching super setter.
 */
package aiengine;

import com.lanvatia.aiengine.EvalResult;

/*
 * 对 EvalResult 提供类内部的 setter 方法
 * 方便同一包中的代码调用
 */
class MutableEvalResult extends EvalResult {
	protected void b(byte[] b) { super.setBinData(b); }

	protected void c(boolean c) { super.setLast(c); }

	protected void d(String d) { super.setRecFilePath(d); }

	protected void e(String e) { super.setText(e); }

	protected void f(int errId, String errText) { super.setError(errId, errText); }

	protected void g(String g) { super.setTokenId(g); }

	protected void h(Type h) { super.setType(h); }
}
