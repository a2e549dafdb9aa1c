/*
 * Adds suspend, inline, external, operator and infix flags to an Annotated function type.
 */
package reflect.types

interface FunctionDescriptor<out R> : Annotated<R>, Function<R> {
	override val isSuspend: Boolean

	val isInline: Boolean

	val isExternal: Boolean

	val isOperator: Boolean

	val isInfix: Boolean
}
