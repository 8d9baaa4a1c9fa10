/*
 * Navigate subclass whose exec sends the payload {direction: 'down'}.
 */
package net.fenbevo.donut.snowdance.useraction

import tech.cylato.ui.viewer.SnowdanceExecutor

class NavigateDown(web: SnowdanceExecutor) : Navigate(web) {
    override val direction: String
        get() = "down"
}
