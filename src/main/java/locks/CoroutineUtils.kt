/*
 * Helpers that give the current thread's id and turn a ThreadLocal value into a coroutine context
 * element.
 */
package locks

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.asContextElement as coroutinesAsContextElement

fun currentThreadId(): Long {
    return java.lang.Thread.currentThread().id
}

fun <T> ThreadLocal<T>.asContextElement(value: T): CoroutineContext.Element =
    coroutinesAsContextElement(value)
