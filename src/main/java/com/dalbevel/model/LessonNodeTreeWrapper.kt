/*
 * Holds a lesson node with optional child and extra node lists, and can copy itself with new,
 * never-null lists.
 */
package com.dalbevel.model

data class LessonNodeTreeWrapper(
    val lessonNode: LessonNode,
    val children: ArrayList<LessonNode>? = null,
    var more: List<LessonNode>? = null
) {
    /**
     * Copies elements into new lists, so edits to the copy's lists leave these untouched; a null
     * list becomes empty, and lessonNode stays shared.
     */
    fun newWrapper(): LessonNodeTreeWrapper {
        val newChildren = ArrayList<LessonNode>()
        val newMore = ArrayList<LessonNode>()

        children?.forEach {
            newChildren.add(it)
        }
        more?.forEach {
            newMore.add(it)
        }
        return LessonNodeTreeWrapper(
            lessonNode,
            newChildren,
            newMore
        )
    }
}
