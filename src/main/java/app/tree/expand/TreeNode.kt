/*
 * A node with an optional list of children and a mutable checked flag.
 */
package app.tree.expand

interface TreeNode {
    val childNode: List<TreeNode>?
    var isChecked: Boolean
}
