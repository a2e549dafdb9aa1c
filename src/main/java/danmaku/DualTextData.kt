package danmaku

class DualTextData : p4.a_2() {

    private val typeId = 2007

    /**
     * visible is private and never changed here, so isVisible is always true.
     */
    private var visible = true
    var styleData: TextStyleData? = null
    var textData: t4.a_2? = null

    val isVisible: Boolean get() = visible

    override fun b(): Int {
        return typeId
    }
}
