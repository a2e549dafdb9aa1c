/*
 * Puts the fixed values planType 0 and sourceType 4 into the caller's map, replacing any existing
 * entries.
 */
package app.play.support

object PlanParamsHelper {

    fun putPlanParams(parameters: MutableMap<String, Any>) {
        parameters.run {
            put("planType", 0)
            put("sourceType", 4)
        }
    }
}
