/*
 * Returns its Boolean argument as is, serving as a suspend identity function.
 */
package tech.cylato.ui.chat

internal class FlagLambda : suspend (Boolean) -> Boolean {
    override suspend fun invoke(flag: Boolean): Boolean {
        return flag
    }
}
