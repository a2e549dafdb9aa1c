/*
 * Answers whether the active network has internet capability and whether it runs over mobile data
 * or Wi-Fi, by reading the capabilities of the active network each time it is asked.
 * NetworkCallback follows the default network once it is registered through
 * registerNetworkCallback or one of its aliases. Each callback instance keeps the last transport
 * it saw and calls its mobile or Wi-Fi hooks when that transport changes.
 * unregisterNetworkCallback undoes the registration and tolerates a callback that was never
 * registered.
 */
package app.util2

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/**
 * Whether the device is online and over which transport, and a callback told when the default
 * network turns to mobile data or Wi-Fi.
 */
object NetworkUtils {

    /**
     * Calls onMobileConnect/onMobileConnected when the default network becomes mobile data and
     * onWifiConnect/onWifiConnected when it becomes Wi-Fi, once per change of transport.
     */
    open class NetworkCallback : ConnectivityManager.NetworkCallback() {
        /**
         * Transport last reported to the hooks, or -1 for none or another kind; starting at -1
         * makes the first Wi-Fi or mobile update fire.
         */
        private var lastTransport = -1

        /**
         * Subclasses override these; on each change both names for the transport are called, the
         * Connect one first.
         */
        open fun onMobileConnect() {}
        open fun onMobileConnected() {}
        open fun onWifiConnect() {}
        open fun onWifiConnected() {}

        override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
            // Wi-Fi is checked first, so a network reporting both Wi-Fi and cellular counts as
            // Wi-Fi; any other transport maps to -1.
            val transport = when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkCapabilities.TRANSPORT_WIFI
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkCapabilities.TRANSPORT_CELLULAR
                else -> -1
            }
            // Updates repeat on the same network, so equal transports stop here; e.g. Wi-Fi then
            // cellular fires the mobile hooks once, and a second cellular update fires nothing.
            if (transport == lastTransport) return
            lastTransport = transport
            // A -1 transport is recorded but calls no hook, so a later return to Wi-Fi fires the
            // Wi-Fi hooks again.
            when (transport) {
                NetworkCapabilities.TRANSPORT_CELLULAR -> {
                    onMobileConnect()
                    onMobileConnected()
                }
                NetworkCapabilities.TRANSPORT_WIFI -> {
                    onWifiConnect()
                    onWifiConnected()
                }
            }
        }

        override fun onLost(network: Network) {
            // Forgetting the transport makes a reconnect to the same transport fire its hooks
            // again.
            lastTransport = -1
        }
    }

    private fun manager(context: Context): ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private fun capabilities(context: Context): NetworkCapabilities? {
        val cm = manager(context)
        // No active network gives null, which the checks below turn into false through == true.
        return cm.getNetworkCapabilities(cm.activeNetwork ?: return null)
    }

    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean =
        capabilities(context)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    @JvmStatic fun isNetworkAvailable(context: Context): Boolean = isNetworkConnected(context)
    @JvmStatic fun isConnected(context: Context): Boolean = isNetworkConnected(context)

    @JvmStatic
    fun isMobileConnected(context: Context): Boolean =
        capabilities(context)?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true

    @JvmStatic fun isMobileNetwork(context: Context): Boolean = isMobileConnected(context)
    @JvmStatic fun isMobile(context: Context): Boolean = isMobileConnected(context)

    @JvmStatic
    fun isWifiConnected(context: Context): Boolean =
        capabilities(context)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true

    @JvmStatic fun isWifi(context: Context): Boolean = isWifiConnected(context)

    @JvmStatic
    fun registerNetworkCallback(context: Context, callback: ConnectivityManager.NetworkCallback) {
        manager(context).registerDefaultNetworkCallback(callback)
    }

    /** Unregisters [callback]; one that is not registered is ignored. */
    @JvmStatic
    fun unregisterNetworkCallback(context: Context, callback: ConnectivityManager.NetworkCallback) {
        try {
            manager(context).unregisterNetworkCallback(callback)
        } catch (e: IllegalArgumentException) {
            // not registered
        }
    }

    @JvmStatic fun register(context: Context, callback: ConnectivityManager.NetworkCallback) = registerNetworkCallback(context, callback)
    @JvmStatic fun registerCallback(context: Context, callback: ConnectivityManager.NetworkCallback) = registerNetworkCallback(context, callback)
    @JvmStatic fun unregister(context: Context, callback: ConnectivityManager.NetworkCallback) = unregisterNetworkCallback(context, callback)
    @JvmStatic fun unregisterCallback(context: Context, callback: ConnectivityManager.NetworkCallback) = unregisterNetworkCallback(context, callback)
}
