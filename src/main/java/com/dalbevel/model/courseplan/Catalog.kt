/*
 * Describes one node of a catalog tree, with its child nodes, play time, selection flags, tree
 * depth and three learning positions.
 */
package com.dalbevel.model.courseplan

/**
 * All three position pairs default to (-1, -1), and playTime defaults to zero.
 */
data class Catalog(
        var id: Int? = null,
        var name : String? = null,
        var playTime : Long = 0,
        var children: List<Catalog>? = null,
        var order : Int? = null,
        var isSelected: Boolean = false,// 是否被选中
        var showSelect: Boolean = false,//是否展示选择状态
        var baseCatalog: Boolean = false,// 是否是base目录
        var treeLevel: Int = 0,//多叉树层次
        var preLearnPosition: Pair<Int,Int> = Pair(-1, -1),
        var position: Pair<Int,Int> = Pair(-1, -1),
        var nextLearnPosition: Pair<Int,Int> = Pair(-1, -1),
)
