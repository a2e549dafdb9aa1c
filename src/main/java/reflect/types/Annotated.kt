package reflect.types

/**
 * A callable element returning R, which the descriptors describe; tells whether it suspends.
 */
interface Annotated<out R> {
	val isSuspend: Boolean
}
