/*
 * Navigate subclass whose exec sends the payload {direction: 'right'}.
 */
package net.fenbevo.donut.snowdance.useraction

import tech.cylato.ui.viewer.SnowdanceExecutor

class NavigateRight(web: SnowdanceExecutor) : Navigate(web) {
    override val direction: String
        get() = "right"
}
