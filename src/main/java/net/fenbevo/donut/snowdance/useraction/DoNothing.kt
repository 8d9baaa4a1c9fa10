/*
 * A stateless UserAction singleton whose exec returns without doing anything.
 */
package net.fenbevo.donut.snowdance.useraction

object DoNothing : UserAction {
    override fun exec() {
    }
}
