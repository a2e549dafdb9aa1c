package app.common

/**
 * URL query parameter helpers.
 */
object UrlParams {
    /**
     * Add a query parameter to a URL unless it is already present.
     *
     * @param url Source URL.
     * @param name Query key.
     * @param value Query value.
     * @return URL with parameter added.
     */
    fun addQueryParam(url: String, name: String, value: String): String {
        // The fragment is split off first so its '?' is ignored. Example: ("a?x=1#f", "y", "2")
        // gives "a?x=1&y=2#f".
        val hash = url.indexOf('#')
        val base = if (hash >= 0) url.substring(0, hash) else url
        val hashPart = if (hash >= 0) url.substring(hash) else ""
        val q = base.indexOf('?')
        val query = if (q >= 0) base.substring(q + 1) else ""
        // Matched by key only; an existing value is left untouched.
        val exists = query.split('&').any { it.substringBefore('=') == name }
        if (exists) return url
        val sep = if (q < 0) "?" else if (base.endsWith("?") || base.endsWith("&")) "" else "&"
        return "$base$sep$name=$value$hashPart"
    }
}
