/*
 * Shows a TreeNode tree as a flat BaseBinderAdapter list by flattening nodes before data reaches
 * the base class. The constructor, setList, setNewInstance, addData and setDiffNewData (without an
 * empty view) all route data through flattenNodes. removeAt drops a node with its visible
 * descendants and notifies that whole range. Children of an ExpandableNode are included only while
 * it is expanded.
 */
package app.tree.expand

import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.entity.node.NodeFooterImp

class ExpandableNodeAdapter @JvmOverloads constructor(
    list: List<TreeNode>? = null) :
    BaseBinderAdapter(null) {
    /**
     * Items are added directly to data and already flattened, so children follow their parents.
     */
    init {
        if(!list.isNullOrEmpty()){
            val nodes = flattenNodes(list)
            data.addAll(nodes)
        }
    }

    // 把节点树平铺成列表；expand 不为空时同时设置可展开节点的展开状态
    private fun flattenNodes(listData: Collection<Any>, expand: Boolean? = null): MutableList<Any> {
        val list = mutableListOf<Any>()
        listData.forEach {
            list.add(it)
            if(it is ExpandableNode){
                // expand=true includes children even of collapsed nodes. With expand=false, an
                // already expanded node still gets its children added before its flag is cleared.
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
     * Returns how many descendant rows were removed, counting children of an ExpandableNode only
     * when it is expanded, which matches what flattenNodes put into data. Example: a plain node
     * with two children, one of which has one child, removes 3 rows.
     */
    private fun removeChildrenAt(pos: Int):Int {
        if (pos >= data.size)
            return 0
        var subItemCount = 0
        val node = data[pos] as TreeNode
        val childNodes = node.childNode
        if(!childNodes.isNullOrEmpty()){
            if(node is ExpandableNode){
                if(node.isExpanded){
                    val all = flattenNodes(childNodes)
                    data.removeAll(all)
                    subItemCount = all.size
                }
            }else{
                val all = flattenNodes(childNodes)
                data.removeAll(all)
                subItemCount = all.size
            }
        }
        return subItemCount
    }

    private fun removeNodeAt(pos: Int): Int {
        if (pos >= data.size)
            return 0
        val removedSubItemCount = removeChildrenAt(pos)
        // Descendants sit after pos, so removing them first leaves pos still pointing at the node
        // itself.
        data.removeAt(pos)
        var removeCount = removedSubItemCount + 1
        // 通知移除后位于该位置的条目
        val r = data.getOrNull(pos)
        if(r is NodeFooterImp){
            r.footerNode
        }
        return removeCount
    }

    override fun setList(listData: Collection<Any>?) {
        super.setList(flattenNodes(listData?: mutableListOf()))
    }

    override fun setNewInstance(listData: MutableList<Any>?) {
        super.setNewInstance(flattenNodes(listData?: mutableListOf()))
    }

    override fun isFixedViewType(type: Int): Boolean {
        return super.isFixedViewType(type)
    }

    override fun addData(position: Int, data: Any) {
        addData(position, listOf(data))
    }

    override fun addData(position: Int, newData: Collection<Any>) {
        super.addData(position, flattenNodes(newData))
    }

    override fun addData(data: Any) {
        addData(listOf(data))
    }

    override fun addData(newData: Collection<Any>) {
        super.addData(flattenNodes(newData))
    }

    override fun removeAt(position: Int) {
        val removeCount = removeNodeAt(position)
        // The count is the node plus its descendants, shifted by the header count to convert data
        // positions into adapter positions.
        notifyItemRangeRemoved(
            position + headerLayoutCount, removeCount
        )
        compatibilityDataSizeChanged(0)
    }

    override fun setDiffNewData(list: MutableList<Any>?, commitCallback: Runnable?) {
        if(hasEmptyView()){
            setNewInstance(list)
        }else{
            super.setDiffNewData(flattenNodes(list?: mutableListOf()), commitCallback)
        }
    }
}
