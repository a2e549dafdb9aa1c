/*
 * Declares three distinct Symbol sentinels. The file-level suppressions allow use of
 * kotlinx.coroutines' internal Symbol class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutine.internal

import kotlinx.coroutines.internal.Symbol

@JvmField
internal val NULL_MARKER = Symbol("NULL")

@JvmField
internal val UNINITIALIZED_MARKER = Symbol("UNINITIALIZED")

@JvmField
internal val DONE_MARKER = Symbol("DONE")
