package comparisons

/**
 * 创建一个比较器，依次使用 [selectors] 计算出的值比较两个对象，第一个不相等的结果即为比较结果。
 * @param selectors 定义排序顺序的函数。
 */
fun <T> compareBy(vararg selectors: (T) -> Comparable<*>): Comparator<T> {
    // At least one selector is required; with none, every pair would compare equal.
    require(selectors.isNotEmpty()) { "Failed requirement." }
    return Comparator<T> { a: T, b: T ->
        compareByFunctions(a, b, selectors)
    }
}

/**
 * 通过比较使用指定的[selectors]类型属性得到的值，按升序比较两个[a]和[b]对象。
 * @param selectors 定义排序顺序的函数。
 * @see [compareBy]
 */
private fun <T> compareByFunctions(a: T, b: T, selectors: Array<out (T) -> Comparable<*>>): Int {
    for (sel in selectors) {
        val v1 = sel(a)
        val v2 = sel(b)
        val diff = compareValues(v1, v2)
        if (diff != 0) return diff
    }
    return 0
}


/**
 * Compares two nullable [Comparable] objects; null is considered less than any non-null value.
 */
fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int {
    // The identity check comes first, so two nulls compare equal before the null ordering applies.
    if (a === b) return 0
    if (a == null) return -1
    if (b == null) return 1
    @Suppress("UNCHECKED_CAST")
    return (a as Comparable<Any?>).compareTo(b)
}

/**
 * Unchecked cast: one shared singleton serves every element type.
 */
public fun <T : Comparable<T>> naturalOrder(): Comparator<T> = NaturalOrderComparator as Comparator<T>
