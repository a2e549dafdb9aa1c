/*
 * Shows a tree of CustomCatalogChild items as a flat RecyclerView list: branch rows expand and
 * collapse, and leaf rows act as single-choice radio entries. setCatalog wraps every item in a
 * CatalogNode tree with levels and parent links and expands all branches. refreshDisplayList then
 * flattens the open subtrees depth-first into displayNodes and dispatches a DiffUtil result. Row
 * taps either toggle a branch, with an arrow animation, or go through selectNode, which rebinds
 * the old and new rows and reports to catalogSelectListener. displayedExpanded follows
 * displayNodes index for index, because nodes are changed in place and the diff needs the expand
 * state that is actually on screen.
 */
package courseplan.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.zenvaro.jd100.R
import com.dalbevel.model.courseplan.CustomCatalogChild

class CatalogSelectAdapter : RecyclerView.Adapter<CatalogSelectAdapter.CatalogViewHolder>(){

    /**
     * Top-level nodes in catalog order; each one owns its subtree through children.
     */
    private val rootNodes = mutableListOf<CatalogNode>()
    /**
     * Flattened visible rows, index-aligned with adapter positions; replaced only inside
     * refreshDisplayList.
     */
    private val displayNodes = mutableListOf<CatalogNode>()
    // Expanded flag of each row in displayNodes as it was when the list was last dispatched.
    private val displayedExpanded = mutableListOf<Boolean>()
    /**
     * Last node passed to selectNode; it survives refreshes, so it shows as checked again when a
     * collapsed branch reopens.
     */
    private var selectedNode: CatalogNode? = null
    val indentPerLevel: Int = 12             // 每层缩进 dp
    val animationEnabled: Boolean = true      // 动画开关
    /**
     * Milliseconds, shared by the rotate and scale animators.
     */
    val animationDuration: Long = 250L
    /**
     * Called with the picked leaf's data, except when the selection comes from selectById.
     */
    var catalogSelectListener : ((CustomCatalogChild) ->Unit)? = null
    /**
     * Called after every row tap, branch or leaf, once the toggle or selection has been applied.
     */
    var nodeClickListener: ((CatalogNode) -> Unit)? = null

    /**
     * Rebuilds the tree from scratch; expandAll at the end computes and dispatches the first diff,
     * so an empty list yields zero rows.
     */
    fun setCatalog(catalogList: List<CustomCatalogChild>) {
        rootNodes.clear()
        catalogList.forEach { root ->
            rootNodes.add(buildNode(root, 0, null))
        }
        expandAll()
    }

    /**
     * Depth-first build: level grows by one per step down and each child links back to node; a
     * null children list gives a leaf. Every node starts expanded.
     */
    private fun buildNode(child: CustomCatalogChild, level: Int, parent: CatalogNode?): CatalogNode {
        val node = CatalogNode(data = child, isExpanded = true, level = level, parent = parent)
        child.children?.forEach { sub ->
            node.children.add(buildNode(sub, level + 1, node))
        }
        return node
    }

    fun expandAll() {
        rootNodes.forEach { expandRecursively(it) }
        refreshDisplayList()
    }

    /**
     * Leaves are skipped because their flag affects neither the visible rows nor any icon.
     */
    private fun expandRecursively(node: CatalogNode) {
        if (node.hasChildren) {
            node.isExpanded = true
            node.children.forEach { expandRecursively(it) }
        }
    }

    /**
     * Flips only this node; descendants keep their own flags, so reopening a branch restores its
     * inner open state.
     */
    fun toggleExpanded(node: CatalogNode) {
        if (!node.hasChildren) return
        node.isExpanded = !node.isExpanded
        // The tapped row turns its own icon (onCatalogItemClick), so the diff does not rebind it.
        displayNodes.indexOf(node).takeIf { it >= 0 }?.let { displayedExpanded[it] = node.isExpanded }
        refreshDisplayList()
    }

    /**
     * Diffs the new visible order against the current one, then swaps the lists before dispatching
     * so the binds triggered by the dispatch read the new list. Example: A (open, children a1 and
     * a2) and B (closed, child b1) flatten to A, a1, a2, B.
     */
    private fun refreshDisplayList() {
        val newList = mutableListOf<CatalogNode>()
        for (root in rootNodes) {
            newList.add(root)
            collectVisibleChildren(root, newList)
        }

        // Must be computed before displayedExpanded is overwritten, because the callback reads the
        // old expand states from it.
        val diffCallback = CatalogDiffCallback(displayNodes, newList)
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        displayNodes.clear()
        displayNodes.addAll(newList)
        displayedExpanded.clear()
        // A snapshot of the flags is needed because the old and new lists share node objects whose
        // isExpanded is mutated in place.
        displayedExpanded.addAll(newList.map { it.isExpanded })

        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Pre-order walk: each child comes before its own descendants, and a closed node hides its
     * whole subtree whatever the descendants' flags are.
     */
    private fun collectVisibleChildren(node: CatalogNode, result: MutableList<CatalogNode>) {
        if (node.isExpanded) {
            for (child in node.children) {
                result.add(child)
                collectVisibleChildren(child, result)
            }
        }
    }

    override fun getItemCount(): Int {
        return displayNodes.size
    }

    override fun onBindViewHolder(holder: CatalogViewHolder, position: Int) {
        holder.bind(displayNodes[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CatalogViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_catalog_select, parent, false)
        return CatalogViewHolder(view)
    }

    /**
     * Rebinds only the old and new rows at their positions in displayNodes. A row hidden under a
     * closed parent is skipped and gets its state the next time it is bound.
     */
    fun selectNode(node: CatalogNode, triggerCallback: Boolean = true) {
        val oldNode = selectedNode
        selectedNode = node

        oldNode?.let { old ->
            val oldPosition = displayNodes.indexOf(old)
            if (oldPosition >= 0) {
                notifyItemChanged(oldPosition)
            }
        }

        val newPosition = displayNodes.indexOf(node)
        if (newPosition >= 0) {
            notifyItemChanged(newPosition)
        }

        if (triggerCallback) {
            catalogSelectListener?.invoke(node.data)
        }
    }

    /**
     * Uses the first node with this id in depth-first order across roots. It opens every ancestor
     * so the row becomes visible, then selects it without calling catalogSelectListener.
     */
    fun selectById(id: Int): Boolean {
        for (root in rootNodes) {
            val target = findNodeById(id, root) ?: continue

            var p = target.parent
            while (p != null) {
                p.isExpanded = true
                p = p.parent
            }
            // Runs before selectNode so that indexOf finds the target in the refreshed list.
            refreshDisplayList()
            selectNode(target, triggerCallback = false)
            return true
        }
        return false
    }

    /**
     * Pre-order search: the node itself is checked before its subtree, and the first match wins.
     */
    private fun findNodeById(id: Int, node: CatalogNode): CatalogNode? {
        if (node.data.id == id) return node
        for (child in node.children) {
            findNodeById(id, child)?.let { return it }
        }
        return null
    }

    private inner class CatalogDiffCallback(
        private val oldList: List<CatalogNode>,
        private val newList: List<CatalogNode>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size

        /**
         * Rows match by catalog id, so rows that shift position after a toggle are kept as the
         * same items.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            return oldItem.data.id == newItem.data.id
        }

        /**
         * Contents differ when the expand state on screen differs from the node's current flag, or
         * when the level changes. For the tapped branch, toggleExpanded has already updated
         * displayedExpanded, so its running icon animation is not cut off by a rebind.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]

            return oldItem.data.id == newItem.data.id &&
                    displayedExpanded[oldItemPosition] == newItem.isExpanded &&
                    oldItem.level == newItem.level &&
                    ((selectedNode?.data?.id == oldItem.data.id) == (selectedNode?.data?.id == newItem.data.id))
        }
    }

    /**
     * isExpanded is the only field that changes after the tree is built.
     */
    data class CatalogNode(
        val data: CustomCatalogChild,
        var isExpanded: Boolean = false,
        val level: Int = 0,
        val parent: CatalogNode? = null,
        val children: MutableList<CatalogNode> = mutableListOf()
    ) {
        /**
         * hasChildren and isLeaf are exact opposites, both based only on whether children is
         * empty.
         */
        val hasChildren get() = children.isNotEmpty()
        val isLeaf get() = children.isEmpty()
    }

    /**
     * Its click handler calls back into the adapter's toggle and selection methods.
     */
    inner class CatalogViewHolder(itemView: View) :  RecyclerView.ViewHolder(itemView){
        private val catalogContainer: LinearLayout = itemView.findViewById(R.id.catalogContainer)
        private val expandIcon: ImageView = itemView.findViewById(R.id.expandIcon)
        private val radioIcon: ImageView= itemView.findViewById(R.id.radioIcon)
        private val catalogText: TextView = itemView.findViewById(R.id.catalogText)
        private val playTimeText : TextView = itemView.findViewById(R.id.playTimeText)
        private val indentSpace: View = itemView.findViewById(R.id.indentSpace)

        fun bind(node: CatalogNode) {
            val density = itemView.context.resources.displayMetrics.density
            // Example: level 2 at 12 dp per level on a density 3.0 screen gives 2*12*3 = 72 px.
            val indentWidthPx = (node.level * indentPerLevel * density).toInt()
            indentSpace.layoutParams.width = indentWidthPx
            indentSpace.requestLayout()

            catalogText.text = node.data.name
            if (node.hasChildren) {
                expandIcon.visibility = View.VISIBLE
                // Same resting angles that animateExpandIcon targets: 90° when open, 0° when
                // closed.
                expandIcon.rotation = if (node.isExpanded) 90f else 0f
                radioIcon.visibility = View.GONE
            } else {
                expandIcon.visibility = View.GONE
                radioIcon.visibility = View.VISIBLE
            }

            // Only leaves show the radio, so the selection state does not affect how branches are
            // drawn.
            val isSelected = (selectedNode == node)
            if (node.isLeaf) {
                radioIcon.setImageResource(
                    if (isSelected) R.drawable.ic_radio_round_checked
                    else R.drawable.ic_radio_round_unchecked_disabled
                )
            }
            // The listener is set again on every bind, so it captures the node this recycled
            // holder now shows.
            catalogContainer.setOnClickListener { onCatalogItemClick(node, it) }
        }

        private fun onCatalogItemClick(node: CatalogNode, view: View) {
            if (node.hasChildren) {
                if (animationEnabled) {
                    // The flag has not been flipped yet, so the target comes from the old state:
                    // an open branch turns to 0°.
                    val targetRotation = if (node.isExpanded) 0f else 90f
                    animateExpandIcon(expandIcon, targetRotation)
                }
                toggleExpanded(node)
            } else {
                selectNode(node)
            }
            nodeClickListener?.invoke(node)
        }

        /**
         * Rotation overshoots with tension 1.2 while both scales pulse and return to 1: up to 1.2
         * when opening and down to 0.9 when closing, all over animationDuration.
         */
        private fun animateExpandIcon(view: ImageView, targetRotation: Float) {
            view.animate().cancel()
            val isExpanding = targetRotation == 90f
            val rotateAnim = ObjectAnimator.ofFloat(view, View.ROTATION, view.rotation, targetRotation).apply {
                duration = animationDuration
                interpolator = OvershootInterpolator(1.2f)
            }
            val scaleXAnim = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, if (isExpanding) 1.2f else 0.9f, 1f).apply {
                duration = animationDuration
            }
            val scaleYAnim = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, if (isExpanding) 1.2f else 0.9f, 1f).apply {
                duration = animationDuration
            }
            AnimatorSet().apply {
                playTogether(rotateAnim, scaleXAnim, scaleYAnim)
                start()
            }
        }
    }
}
