/*
 * Holds address, coordinates, device fields and an agree value for a study location. Every field
 * except agree defaults to an empty string, and coordinates are kept as strings.
 */
package location

data class StudyLocationPayload(
    val addr: String = "",
    val country: String = "",
    val province: String = "",
    val city: String = "",
    val district: String = "",
    val street: String = "",
    val adcode: String = "",
    val town: String = "",
    val longitude: String = "",
    val latitude: String = "",
    val agree: Int,
    val failMsg: String = "",
    val sn: String = "",
    val hd: String = "",
    val model: String = ""
) {
    /**
     * Each key matches its property name. agree is the only Int, so the values are typed as Any.
     */
    fun toMap(): Map<String, Any> = mapOf(
        "addr" to addr,
        "country" to country,
        "province" to province,
        "city" to city,
        "district" to district,
        "street" to street,
        "adcode" to adcode,
        "town" to town,
        "longitude" to longitude,
        "latitude" to latitude,
        "agree" to agree,
        "failMsg" to failMsg,
        "sn" to sn,
        "hd" to hd,
        "model" to model
    )
}
