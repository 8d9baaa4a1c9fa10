/*
 * Single-method contract for actions; implementers perform their whole effect in exec.
 */
package net.fenbevo.donut.snowdance.useraction

interface UserAction {
    fun exec()
}
