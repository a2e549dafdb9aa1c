/*
 * One shared zero-length array of nullable Unit continuations.
 */
package coroutine.internal

import kotlin.coroutines.Continuation

@JvmField
val emptyArray: Array<Continuation<Unit>?> = arrayOfNulls<Continuation<Unit>>(0)
