/*
 * Handles a lift-view event, but invoke has an empty body, so the event triggers nothing.
 */
package tech.cylato.fromsnowdance

import exceptions2.SkipReport
import tech.cylato.ui.viewer.MindViewerViewModel

@SkipReport
class OnLiftView(private val viewer: MindViewerViewModel) : FromSnowdance {
    override fun invoke() {
    }
}
