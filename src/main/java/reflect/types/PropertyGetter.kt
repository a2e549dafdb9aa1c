/*
 * Models reading a value from a target: called as a function, through get, or through the getter
 * accessor, with getDelegate also taking the target.
 */
package reflect.types

interface PropertyGetter<in T, out V> : VariableDescriptor<V>, (T) -> V {
	fun get(target: T): V

	fun getDelegate(target: T): Any?

	val getter: PropertyGetterAccessor<T, V>

	interface PropertyGetterAccessor<in T, out V> : VariableDescriptor.VariableAccessor<V>, (T) -> V
}
