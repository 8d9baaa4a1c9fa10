/*
 * Serializes work on a file name in two layers: a ReentrantLock shared by every manager with that
 * name guards threads in this process, and an optional InterProcessFileLock guards against other
 * processes. withLock takes the thread lock, then the file lock, and releases them in reverse
 * order.
 */
package locks

import java.util.LinkedHashMap
import java.util.concurrent.locks.ReentrantLock

class FileLockManager(filename: String, useFileLock: Boolean) {
    private val lock: ReentrantLock = getThreadLock(filename)
    private val fileLock: InterProcessFileLock? = if (useFileLock) createFileLock(filename) else null

    fun <T> withLock(onLocked: () -> T, onLockError: (Throwable) -> Nothing): T {
        lock.lock()
        // Set only once the file lock is held, so the catch can tell an acquisition failure from
        // one thrown by onLocked or unlock.
        var locked = false
        try {
            fileLock?.lock()
            locked = true
            try {
                return onLocked()
            } finally {
                fileLock?.unlock()
            }
        } catch (t: Throwable) {
            // Only failures while acquiring the file lock are reported to onLockError
            if (locked) throw t
            onLockError.invoke(t)
        } finally {
            lock.unlock()
        }
    }

    companion object {
        /**
         * Entries are never removed, so the map grows with each distinct file name.
         */
        private val locks = LinkedHashMap<String, ReentrantLock>()

        private fun createFileLock(filename: String): InterProcessFileLock {
            return InterProcessFileLock(filename)
        }

        // One in-process lock per file name, shared by all instances
        private fun getThreadLock(filename: String): ReentrantLock {
            return synchronized (this) {
                locks.getOrPut(filename) {
                    ReentrantLock()
                }
            }
        }
    }
}
