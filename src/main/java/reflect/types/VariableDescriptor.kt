/*
 * Adds const and lateinit flags to an Annotated value; VariableAccessor makes accessors function
 * descriptors.
 */
package reflect.types

interface VariableDescriptor<out V> : Annotated<V> {
	val isConst: Boolean

	val isLateinit: Boolean

	interface VariableAccessor<out V> : FunctionDescriptor<V>
}
