/*
 * Navigate subclass whose exec sends the payload {direction: 'up'}.
 */
package net.fenbevo.donut.snowdance.useraction

import tech.cylato.ui.viewer.SnowdanceExecutor

class NavigateUp(web: SnowdanceExecutor) : Navigate(web) {
    override val direction: String
        get() = "up"
}
