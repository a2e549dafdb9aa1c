/*
 * Makes a level the root of a checkable tree whose children are its sectionList, read again on
 * every childNode access. checkNode sets the level's check state, or flips it when given null. It
 * then pushes that state down to each section, whose own checkNode carries it through the nested
 * children.
 */
package com.dalbevel.model

import app.tree.expand.TreeNode

class ScanResultLevel(
    var name: String? = null,
    var level: Int = 0,
    var salesCourseGuid: String? = null,
    var textbookId: Int = 0,
    var thematic: String? = null,
    var sectionList: List<ScanResultSection>? = null
) : TreeNode {
    override var isChecked: Boolean = false

    // Children are always rebuilt from sectionList; the stored value is never read.
    override var childNode: List<TreeNode> = mutableListOf()
        get() {
            return getNodeList(sectionList)
        }

    private fun getNodeList(list: List<ScanResultSection>?): List<TreeNode> {
        val nodeList: MutableList<TreeNode> = mutableListOf()
        list?.let {
            nodeList.addAll(it)
        }
        return nodeList
    }

    fun checkNode(isChecked: Boolean? = null) {
        // With null, false becomes true and true becomes false; a given value is stored as is.
        this.isChecked = isChecked ?: !this.isChecked
        sectionList?.forEach {
            it.checkNode(this.isChecked)
        }
    }
}
