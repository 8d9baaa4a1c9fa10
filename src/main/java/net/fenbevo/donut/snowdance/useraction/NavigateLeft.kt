/*
 * Navigate subclass whose exec sends the payload {direction: 'left'}.
 */
package net.fenbevo.donut.snowdance.useraction

import tech.cylato.ui.viewer.SnowdanceExecutor

class NavigateLeft(web: SnowdanceExecutor) : Navigate(web) {
    override val direction: String
        get() = "left"
}
