/*
 * Runs disk work on one thread named donut.disk. launchOnDisk starts jobs in a shared scope, and
 * withDisk moves a suspending caller onto that thread and returns its result.
 */
package net.fenbevo.donut.common.utils

import android.os.Looper
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private fun newDiskThread(runnable: Runnable) =
    Thread(runnable, "donut.disk")

object DiskCoroutines {
val scope = CoroutineScope(Job())
// With one thread, disk blocks never run in parallel, though they can interleave at their
// suspension points.
val dispatcher =
    Executors.newSingleThreadExecutor {
          newDiskThread(
              it,
          )
        }
        .asCoroutineDispatcher()

fun launchOnDisk(block: suspend CoroutineScope.() -> Unit) =
    scope.launch(dispatcher, block = block)

suspend fun <T> withDisk(block: suspend CoroutineScope.() -> T) =
    withContext(dispatcher, block)
}

fun assertMainThread() {
  check(Looper.getMainLooper().thread == Thread.currentThread()) { "expected main thread" }
}
