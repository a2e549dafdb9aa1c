/*
 * Lets an adapter mark which rows are headers and supply their text.
 */
package app.widget.stickyheader

interface StickHeaderAdapter {
    fun isStickyHeader(position: Int): Boolean

    fun getHeaderText(position: Int): String?
}
