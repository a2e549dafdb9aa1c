package selection

/**
 * An item of a selection list: the text it shows and whether it can be picked.
 */
interface SelectItem {
    val selectContext: String
    var enabled: Boolean
}
