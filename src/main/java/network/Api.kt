package network

import result.RetrofitClient

/**
 * The shared Retrofit service of type T, as the older pad player's view models fetch it.
 */
inline fun <reified T> api(): T = RetrofitClient.getService(T::class.java)
