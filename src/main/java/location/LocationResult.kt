/*
 * Result of a location lookup: either a payload, or a reason with an optional cause.
 */
package location

sealed class LocationResult {
    data class Success(val location: StudyLocationPayload) : LocationResult()
    data class Failure(val reason: String, val throwable: Throwable? = null) : LocationResult()
}
