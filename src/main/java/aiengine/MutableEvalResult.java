package aiengine;

import com.lanvatia.aiengine.EvalResult;

/*
 * 对 EvalResult 提供类内部的 setter 方法
 * 方便同一包中的代码调用
 */
class MutableEvalResult extends EvalResult {
	/**
	 * Each setter forwards to the parent method of the same name unchanged, so code in this
	 * package can fill in results.
	 */
	protected void b(byte[] b) { super.b(b); }

	protected void c(boolean c) { super.c(c); }

	protected void d(String d) { super.d(d); }

	protected void e(String e) { super.e(e); }

	protected void f(int errId, String errText) { super.f(errId, errText); }

	protected void g(String g) { super.g(g); }

	protected void h(Type h) { super.h(h); }
}
