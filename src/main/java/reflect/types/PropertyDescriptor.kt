/*
 * Joins a receiver-bound property getter with the variable flags in one type.
 */
package reflect.types

interface PropertyDescriptor<T : Any, out V> : PropertyGetter<T, V>, VariableDescriptor<V>
