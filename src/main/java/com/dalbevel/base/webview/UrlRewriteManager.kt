/*
 * Keeps a persisted table of URL rewrite rules and rewrites http(s) URLs by swapping a matching
 * source prefix for a target prefix. Rules are stored as a JSON object string in
 * DataStoreProperty.h5UrlReplaceMap. loadRules parses that string and caches the map, keyed by the
 * exact JSON text, under lock; saveRules re-validates the rules, writes the JSON and refreshes the
 * cache. rewriteUrlWith picks the longest matching source and joins the leftover path, query and
 * fragment onto that rule's target. Every public operation except either, the validators,
 * rewriteUrlWith and clearRules returns early while isEnabled is false.
 */
package com.dalbevel.base.webview

import com.dalbevel.config.DataStoreProperty
import org.json.JSONObject
import java.net.URI

object UrlRewriteManager {

    private val lock = Any()
    /**
     * cachedRules is valid only for the text in cachedRulesJson; both are read and written
     * together under lock.
     */
    private var cachedRules: LinkedHashMap<String, String>? = null
    private var cachedRulesJson: String? = null

    /**
     * remainder holds the raw, still-encoded path plus any ?query and #fragment; port is -1 when
     * the URL gives none.
     */
    private data class ParsedHttpUrl(
        val scheme: String,
        val host: String,
        val port: Int,
        val remainder: String
    )

    /**
     * sourceLength is the raw length of the rule key and is used to prefer the most specific rule.
     */
    private data class ReplacementMatch(
        val sourceLength: Int,
        val sourceEndsWithSlash: Boolean,
        val targetPrefix: String,
        val suffix: String
    )

    // Both switches are off, so rewriting stays disabled.
    val isEnabled: Boolean
        get() = either(false, false)

    fun either(a: Boolean, b: Boolean): Boolean = a || b

    fun loadRules(): LinkedHashMap<String, String> {
        if (!isEnabled) return linkedMapOf()
        // The stored string is read outside the lock, and any change from the cached text forces a
        // reparse, so writes made to storage elsewhere are picked up. Callers get a fresh copy, so
        // mutating it, as addRule does, never touches the cache.
        val json = DataStoreProperty.h5UrlReplaceMap
        synchronized(lock) {
            cachedRules?.let { cached ->
                if (cachedRulesJson == json) {
                    return linkedMapOf<String, String>().apply { putAll(cached) }
                }
            }
            val rules = parseRules(json)
            cachedRules = rules
            cachedRulesJson = json
            return linkedMapOf<String, String>().apply { putAll(rules) }
        }
    }

    fun addRule(sourceUrl: String, targetUrl: String): Boolean {
        if (!isEnabled) return false
        // Both sides are trimmed and validated before saving; a rule with the same source is
        // overwritten and keeps its position in the map.
        val s = sourceUrl.trim()
        val t = targetUrl.trim()
        if (!isValidSource(s) || !isValidTarget(t)) {
            return false
        }
        val rules = loadRules()
        rules[s] = t
        saveRules(rules)
        return true
    }

    fun removeRule(sourceUrl: String) {
        if (!isEnabled) return
        val rules = loadRules()
        // The key is matched as given, without trimming, so it must equal the stored trimmed
        // source exactly.
        rules.remove(sourceUrl)
        saveRules(rules)
    }

    fun clearRules() {
        // Writes the empty string, which loadRules reads back as no rules; this runs even while
        // isEnabled is false.
        saveRules(emptyMap())
    }

    fun ruleCount(): Int {
        if (!isEnabled) return 0
        return loadRules().size
    }

    fun isValidSource(url: String): Boolean =
        parseHttpUrl(url.trim()) != null

    fun isValidTarget(url: String): Boolean {
        val parsed = parseHttpUrl(url.trim()) ?: return false
        // https targets may use any host, while plain http is accepted only for the three hosts
        // listed.
        if (parsed.scheme.equals("https", ignoreCase = true)) return true
        val host = parsed.host.lowercase()
        return host == "localhost" || host == "127.0.0.1" || host == "10.0.2.2"
    }

    fun rewriteUrl(url: String): String {
        if (!isEnabled) return url
        val rules = loadRules()
        return rewriteUrlWith(url, rules)
    }

    fun rewriteUrlWith(url: String, rules: Map<String, String>): String {
        // Request URLs that are unparsable or not http(s) come back unchanged, as do URLs that no
        // rule matches.
        val parsedRequest = parseHttpUrl(url) ?: return url
        if (rules.isEmpty()) return url

        val best = rules.mapNotNull { (sourcePattern, targetPrefix) ->
            val parsedSource = parseHttpUrl(sourcePattern) ?: return@mapNotNull null
            if (!isValidTarget(targetPrefix)) return@mapNotNull null

            val matchedSuffix = matchRemainder(parsedRequest, parsedSource) ?: return@mapNotNull null
            ReplacementMatch(
                sourceLength = sourcePattern.length,
                sourceEndsWithSlash = sourcePattern.endsWith("/"),
                targetPrefix = targetPrefix,
                suffix = matchedSuffix
            )
        }.maxByOrNull { it.sourceLength } ?: return url

        return joinUrlPath(best.sourceEndsWithSlash, best.targetPrefix, best.suffix)
    }

    private fun matchRemainder(request: ParsedHttpUrl, source: ParsedHttpUrl): String? {
        if (!request.scheme.equals(source.scheme, ignoreCase = true)) return null
        if (!request.host.equals(source.host, ignoreCase = true)) return null
        if (request.port != source.port) return null

        if (!request.remainder.startsWith(source.remainder)) {
            return null
        }
        val suffix = request.remainder.substring(source.remainder.length)
        // A prefix only matches on a boundary. For source /app, the remainders /app, /app/x,
        // /app?q and /app#f match but /apple does not, unless the source path itself ends in a
        // slash.
        if (suffix.isEmpty() ||
            source.remainder.endsWith("/") ||
            suffix.startsWith("/") ||
            suffix.startsWith("?") ||
            suffix.startsWith("#")
        ) {
            return suffix
        }
        return null
    }

    private fun joinUrlPath(
        sourceEndsWithSlash: Boolean,
        targetPrefix: String,
        matchedSuffix: String
    ): String {
        if (matchedSuffix.isEmpty()) return targetPrefix
        val prefixEndsWithSlash = targetPrefix.endsWith("/")
        val suffixStartsWithSlash = matchedSuffix.startsWith("/")
        val remainderStartsWithQueryOrFragment =
            matchedSuffix.startsWith("?") || matchedSuffix.startsWith("#")

        return when {
            prefixEndsWithSlash && suffixStartsWithSlash -> targetPrefix + matchedSuffix.drop(1)
            prefixEndsWithSlash || suffixStartsWithSlash || remainderStartsWithQueryOrFragment -> {
                targetPrefix + matchedSuffix
            }
            sourceEndsWithSlash -> targetPrefix + "/" + matchedSuffix
            else -> targetPrefix + matchedSuffix
        }
    }

    private fun parseHttpUrl(url: String): ParsedHttpUrl? {
        // Malformed URLs make URI throw, which becomes null; URLs with user info, or with a blank
        // or missing host, are rejected as well.
        val uri = runCatching { URI(url) }.getOrNull() ?: return null
        val scheme = uri.scheme ?: return null
        if (!scheme.equals("http", true) && !scheme.equals("https", true)) return null
        val host = uri.host?.takeIf { it.isNotBlank() } ?: return null
        if (uri.userInfo != null) return null
        val remainder = buildString {
            append(uri.rawPath ?: "")
            uri.rawQuery?.let {
                append('?')
                append(it)
            }
            uri.rawFragment?.let {
                append('#')
                append(it)
            }
        }
        return ParsedHttpUrl(
            scheme = scheme,
            host = host,
            port = uri.port,
            remainder = remainder
        )
    }

    private fun parseRules(json: String): LinkedHashMap<String, String> {
        val result = linkedMapOf<String, String>()
        // Invalid JSON or JSON that is not an object yields an empty map, and entries whose
        // trimmed source or target fail validation are dropped silently.
        if (json.isBlank()) return result
        runCatching {
            val obj = JSONObject(json)
            val keys = obj.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val source = key.trim()
                val target = obj.optString(key).trim()
                if (isValidSource(source) && isValidTarget(target)) {
                    result[source] = target
                }
            }
        }
        return result
    }

    private fun saveRules(rules: Map<String, String>) {
        val validRules = linkedMapOf<String, String>()
        rules.forEach { (source, target) ->
            val s = source.trim()
            val t = target.trim()
            if (isValidSource(s) && isValidTarget(t)) {
                validRules[s] = t
            }
        }
        // When no rules are valid, an empty string is stored instead of an empty JSON object,
        // which parseRules' blank check reads back as no rules.
        val json = if (validRules.isEmpty()) {
            ""
        } else {
            JSONObject().apply {
                validRules.forEach { (source, target) -> put(source, target) }
            }.toString()
        }
        // Storage is written before the cache is updated under lock. The cached JSON equals what
        // was written, so the next loadRules hits the cache unless storage has changed since.
        DataStoreProperty.h5UrlReplaceMap = json
        synchronized(lock) {
            cachedRules = validRules
            cachedRulesJson = json
        }
    }
}
