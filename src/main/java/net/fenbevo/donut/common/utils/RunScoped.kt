package net.fenbevo.donut.common.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Runs [block] in a child scope of the caller, so a failure inside it cancels only this block.
 */
suspend fun <T> runScoped(block: suspend CoroutineScope.() -> T): T = coroutineScope(block)
