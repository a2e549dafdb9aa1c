/*
 * One share row with a name and index; link is var and starts as fixed text until replaced.
 */
package app.handout

data class ShareHandoutItem(val name: String, var link: String = "正在生成中...", val index: Int)
