/*
 * A provider whose locate always returns a Failure with a fixed reason and no throwable.
 */
package location

import android.content.Context

object UnsupportedLocationProvider : LocationProvider {
    override suspend fun locate(context: Context): LocationResult =
        LocationResult.Failure("当前构建未接入定位能力")
}
