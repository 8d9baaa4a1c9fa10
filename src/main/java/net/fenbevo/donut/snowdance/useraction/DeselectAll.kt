/*
 * A UserAction that sends the DeselectAll command through the SnowdanceExecutor on every exec.
 */
package net.fenbevo.donut.snowdance.useraction

import tech.cylato.ui.viewer.SnowdanceExecutor

class DeselectAll(private val web: SnowdanceExecutor) : UserAction {
    override fun exec() {
        web.execute("DeselectAll")
    }
}
