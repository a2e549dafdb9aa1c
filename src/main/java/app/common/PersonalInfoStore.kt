/*
 * Keeps a list of typed, timestamped usage records as one JSON string in MmkvStore and summarises
 * how often each type occurred. add reads the whole list, appends one record and writes the whole
 * list back. The windowed queries and countByType all reread and parse the stored string on every
 * call. A missing or unparsable string behaves as an empty history.
 */
package app.common

import app.util2.JsonSerializer
import app.reflect.TypeToken
import com.dalbevel.model.PersonalInfo
import com.dalbevel.model.PersonalInfoType

/**
 * Stores personal info records as JSON and counts them per period.
 */
class PersonalInfoStore {
    private val gson = JsonSerializer()
    private class PersonalInfoListType : TypeToken<List<PersonalInfo>>()

    fun add(type: PersonalInfoType, time: Long = System.currentTimeMillis()) {
        val list = loadAll().toMutableList()
        list.add(PersonalInfo(type, time))
        saveAll(list)
    }

    private fun saveAll(list: List<PersonalInfo>) {
        MmkvStore.putString("personal_infos", gson.toJson(list))
    }

    fun loadAll(): List<PersonalInfo> {
        // Both a missing key and a failed parse yield an empty list, so the next add starts a new
        // history and overwrites the unreadable data.
        val data = MmkvStore.getString("personal_infos") ?: return emptyList()
        return try {
            @Suppress("UNCHECKED_CAST")
            gson.fromJson(data, PersonalInfoListType().type) as List<PersonalInfo>? ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    fun recentWeek(): List<PersonalInfo> {
        // The Int product is multiplied by a Long, so the result is computed as Long: 7 days is
        // 604,800,000 ms. Records exactly on the boundary are excluded because the comparison is
        // strict.
        val weekAgo = System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000L
        return loadAll().filter { it.time > weekAgo }
    }

    fun recentMonth(): List<PersonalInfo> {
        val monthAgo = System.currentTimeMillis() - 30 * 24 * 60 * 60 * 1000L
        return loadAll().filter { it.time > monthAgo }
    }

    fun recentQuarter(): List<PersonalInfo> {
        val quarterAgo = System.currentTimeMillis() - 90 * 24 * 60 * 60 * 1000L
        return loadAll().filter { it.time > quarterAgo }
    }

    fun recentYear(): List<PersonalInfo> {
        // 365*24*60*60 is 31,536,000, which still fits in an Int before the Long multiply, giving
        // 31,536,000,000 ms.
        val yearAgo = System.currentTimeMillis() - 365 * 24 * 60 * 60 * 1000L
        return loadAll().filter { it.time > yearAgo }
    }

    fun countByType(type: PersonalInfoType): TypeUsageStatistics? {
        val allInfo = loadAll()
        // Each window reloads the store and takes its own current time, so five parses happen per
        // call and the windows may differ by a few milliseconds.
        val recentWeek = recentWeek()
        val recentMonth = recentMonth()
        val recentQuarter = recentQuarter()
        val recentYear = recentYear()
        val countWeek = recentWeek.count { it.type == type }
        val countMonth = recentMonth.count { it.type == type }
        val countQuarter = recentQuarter.count { it.type == type }
        val countYear = recentYear.count { it.type == type }
        val countTotal = allInfo.count { it.type == type }
        // A type that was never recorded returns null rather than a statistics object full of
        // zeros.
        if (allInfo.none { it.type == type }) return null
        return TypeUsageStatistics(
            type = type,
            last7DaysCount = countWeek,
            last30DaysCount = countMonth,
            last3MonthsCount = countQuarter,
            lastYearCount = countYear,
            totalCount = countTotal
        )
    }

}
