package i5

/**
 * Extends b_2 with a flag telling whether this item is a header.
 */
interface c_2 : b_2 {
    val isHeader: Boolean
}
