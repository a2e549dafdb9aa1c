/*
 * Mutable holder for four optional device ids; toString prints all of them, nulls included, under
 * the name Identifier.
 */
package app.advert

data class DeviceIdentifier(
    var imei: String? = null,
    var oaid: String? = null,
    var androidId: String? = null,
    var advertId: String? = null
) {
    override fun toString(): String {
        return "Identifier(imei=$imei, oaid=$oaid, androidId=$androidId, advertId=$advertId)"
    }
}
