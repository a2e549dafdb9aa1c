/*
 * Contract for a suspending lookup that reports success or failure as a LocationResult.
 */
package location

import android.content.Context

interface LocationProvider {
    suspend fun locate(context: Context): LocationResult
}
