/*
 * Base for directional actions; exec sends Navigate with {direction: '<value>'}, for example 'up'
 * for NavigateUp.
 */
package net.fenbevo.donut.snowdance.useraction

import tech.cylato.ui.viewer.SnowdanceExecutor

abstract class Navigate(private val web: SnowdanceExecutor) : UserAction {
    override fun exec() {
        web.execute("Navigate", "{direction: '$direction'}")
    }

    protected abstract val direction: String
}
