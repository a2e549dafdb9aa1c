/*
 * Exposes the provider in use, which is fixed to UnsupportedLocationProvider.
 */
package location

object LocationProviderHolder {
    val provider: LocationProvider = UnsupportedLocationProvider
}
