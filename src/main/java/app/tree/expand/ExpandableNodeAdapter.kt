package app.tree.expand

class ExpandableNodeAdapter @JvmOverloads constructor(
    list: List<TreeNode>? = null) :
    f5.a_2(null) {
    /**
     * Items are added directly to L() and already flattened, so children follow their parents.
     */
    init {
        if(!list.isNullOrEmpty()){
            val nodes = flattenNodes(list)
            L().addAll(nodes)
        }
    }

    // 把节点树平铺成列表；expand 不为空时同时设置可展开节点的展开状态
    private fun flattenNodes(listData: Collection<Any>, expand: Boolean? = null): MutableList<Any> {
        val list = mutableListOf<Any>()
        listData.forEach {
            list.add(it)
            if(it is ExpandableNode){
                if(expand == true || it.isExpanded){
                    val childNodes = it.childNode
                    if(!childNodes.isNullOrEmpty()){
                        list.addAll(flattenNodes(childNodes, expand))
                    }
                }
                if(expand!=null){
                    it.isExpanded = expand
                }
            }else if(it is TreeNode){
                val childNodes = it.childNode
                if(!childNodes.isNullOrEmpty()){
                    list.addAll(flattenNodes(childNodes, expand))
                }
            }
        }
        return  list
    }

    /**
     * Returns how many descendants were removed. It is 0 when pos is out of range or a collapsed
     * node's children are not in the list. The item at pos must be a TreeNode, or the cast throws.
     */
    private fun removeChildrenAt(pos: Int):Int {
        if (pos >= L().size)
            return 0
        var subItemCount = 0
        val node = L()[pos] as TreeNode
        val childNodes = node.childNode
        if(!childNodes.isNullOrEmpty()){
            if(node is ExpandableNode){
                if(node.isExpanded){
                    val all = flattenNodes(childNodes)
                    L().removeAll(all)
                    subItemCount = all.size
                }
            }else{
                val all = flattenNodes(childNodes)
                L().removeAll(all)
                subItemCount = all.size
            }
        }
        return subItemCount
    }

    private fun removeNodeAt(pos: Int): Int {
        if (pos >= L().size)
            return 0
        // This must run before removeAt because it reads the node at pos. A node with two visible
        // children returns 3.
        val removedSubItemCount = removeChildrenAt(pos)
        L().removeAt(pos)
        var removeCount = removedSubItemCount + 1
        // 通知移除后位于该位置的条目
        val r = L().getOrNull(pos)
        if(r is j5.b_2){
            r.a()
        }
        return removeCount
    }

    override fun A0(listData: Collection<Any>?) {
        // A null list becomes empty before flattening.
        super.A0(flattenNodes(listData?: mutableListOf()))
    }

    override fun B0(listData: MutableList<Any>?) {
        super.B0(flattenNodes(listData?: mutableListOf()))
    }

    override fun h0(type: Int): Boolean {
        return super.h0(type)
    }

    /**
     * A single item is wrapped so its children are flattened in with it.
     */
    override fun r(position: Int, data: Any) {
        s(position, listOf(data))
    }

    override fun s(position: Int, newData: Collection<Any>) {
        super.s(position, flattenNodes(newData))
    }

    override fun t(data: Any) {
        u(listOf(data))
    }

    override fun u(newData: Collection<Any>) {
        super.u(flattenNodes(newData))
    }

    override fun r0(position: Int) {
        val removeCount = removeNodeAt(position)
        // The adapter position is offset by R(). The count covers the node plus its removed
        // descendants.
        notifyItemRangeRemoved(
            position + R(), removeCount
        )
        C(0)
    }

    override fun w0(list: MutableList<Any>?, commitCallback: Runnable?) {
        // Both branches pass a flattened list to the superclass.
        if(e0()){
            B0(list)
        }else{
            super.w0(flattenNodes(list?: mutableListOf()), commitCallback)
        }
    }
}
