/*
 * Models a value read without a receiver, called directly or through get.
 */
package reflect.types

interface ValueGetter<out V> : VariableDescriptor<V>, () -> V {
	fun get(): V
}
