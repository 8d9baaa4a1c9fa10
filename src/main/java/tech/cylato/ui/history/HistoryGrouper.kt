/*
 * Buckets items into Today, Last7Days and Earlier by how long ago their offset timestamp falls,
 * keeping input order within each bucket. Empty buckets are left out.
 */
package tech.cylato.ui.history

import java.time.Instant
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.Date

fun <T> List<T>.groupByRecency(
    lastModifiedProvider: (T) -> CharSequence,
): Map<HistoryGroup, List<T>> {
    val today = mutableListOf<T>()
    val last7 = mutableListOf<T>()
    val earlier = mutableListOf<T>()

    val now = Date().time
    // Milliseconds in 24 hours, so "today" means the last 24 hours rather than since midnight.
    val oneDay = 1000L * 60 * 60 * 24
    forEach { item ->
        val dateString = lastModifiedProvider(item)
        // A string without an offset or that fails to parse throws and aborts the whole grouping.
        val date = Date
            .from(
                Instant.from(
                    OffsetDateTime.parse(
                        dateString,
                        DateTimeFormatter.ISO_DATE_TIME,
                    ),
                ),
            )
        // Example: a 30-hour-old timestamp gives 108,000,000 ms, past oneDay, so it goes to
        // Last7Days; future timestamps go negative and count as Today.
        val diff = now - date.time
        when {
            diff < oneDay -> today.add(item)
            diff < oneDay * 7 -> last7.add(item)
            else -> earlier.add(item)
        }
    }

    return buildMap {
        if (today.isNotEmpty()) put(HistoryGroup.Today, today)
        if (last7.isNotEmpty()) put(HistoryGroup.Last7Days, last7)
        if (earlier.isNotEmpty()) put(HistoryGroup.Earlier, earlier)
    }
}
