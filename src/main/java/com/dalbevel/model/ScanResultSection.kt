package com.dalbevel.model

import app.tree.expand.TreeNode

data class ScanResultSection(
    val playTime: Int?,
    val sectionId: String?,
    val sectionName: String?,
    var intent: Int = 0,
    val children: ArrayList<ScanResultSection>?
) : TreeNode {
    override var isChecked: Boolean = false

    // Children are always rebuilt from children; the stored value is never read.
    override var childNode: List<TreeNode> = mutableListOf()
        get() {
            return getNodeList(children)
        }

    /**
     * Each read resets every child's intent to this node's intent plus one. Depths are only right
     * when ancestors are read before descendants.
     */
    private fun getNodeList(list: List<ScanResultSection>?): List<TreeNode> {
        val nodeList: MutableList<TreeNode> = mutableListOf()
        list?.forEach {
            // each child sits one indent level deeper than its parent
            it.intent = this.intent + 1
            nodeList.add(it)
        }
        return nodeList
    }

    /**
     * Null toggles and a value sets. The new state recurses through the whole subtree, so every
     * descendant ends up matching.
     */
    fun checkNode(isChecked: Boolean? = null) {
        this.isChecked = isChecked ?: !this.isChecked
        children?.forEach {
            it.checkNode(this.isChecked)
        }
    }

}
