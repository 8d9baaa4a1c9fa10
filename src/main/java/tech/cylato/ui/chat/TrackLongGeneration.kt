/*
 * Reports an analytics event when a document's resource has succeeded more than 30 seconds after
 * the given start time.
 */
package tech.cylato.ui.chat

import android.os.SystemClock
import chatmodel.ModelDocument
import net.fenbevo.donut.common.utils.AnalyticsEvent
import tech.cylato.api.aigc.Resource

internal class TrackLongGeneration(private val start: Long) : suspend (ModelDocument) -> Unit {
    override suspend fun invoke(document: ModelDocument) {
        // start must come from SystemClock.elapsedRealtime; e.g. start 1000 and now 32000 gives
        // 31000 > 30000, so the event is tracked.
        if (document.resource is Resource.Success && SystemClock.elapsedRealtime() - this.start > 30000L) {
            AnalyticsEvent.GenerateMindMap_timemorethan30.track()
        }
    }
}
