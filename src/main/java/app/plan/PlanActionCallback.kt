/*
 * Three parameterless action callbacks plus a toggle that takes a nullable flag.
 */
package app.plan

interface PlanActionCallback {
    fun onPrimaryAction()
    fun onSecondaryAction()
    fun onTertiaryAction()
    fun onToggle(param: Boolean?)
}
