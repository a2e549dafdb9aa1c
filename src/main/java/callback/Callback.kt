package callback

/**
 * A call back to the dialog's caller, giving it a T.
 */
typealias Callback<T> = () -> T
