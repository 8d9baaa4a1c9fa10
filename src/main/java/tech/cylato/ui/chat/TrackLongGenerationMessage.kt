/*
 * Reports the same long-generation analytics event for brainstorm messages whose resource succeeds
 * more than 30 seconds after start.
 */
package tech.cylato.ui.chat

import android.os.SystemClock
import app.chat.model.ModelBrainStorm
import net.fenbevo.donut.common.utils.AnalyticsEvent
import tech.cylato.api.aigc.Resource

internal class TrackLongGenerationMessage(private val start: Long) : suspend (ModelBrainStorm) -> Unit {
    override suspend fun invoke(message: ModelBrainStorm) {
        // The comparison is strict, so exactly 30000 ms does not fire; each qualifying call tracks
        // again, since nothing limits it to once.
        if (message.resource is Resource.Success && SystemClock.elapsedRealtime() - this.start > 30000L) {
            AnalyticsEvent.GenerateMindMap_timemorethan30.track()
        }
    }
}
