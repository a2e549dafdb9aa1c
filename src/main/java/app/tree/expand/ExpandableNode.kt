/*
 * Tree node with a mutable expanded flag that decides whether its children are flattened.
 */
package app.tree.expand

interface ExpandableNode: TreeNode {
    var isExpanded: Boolean
}
