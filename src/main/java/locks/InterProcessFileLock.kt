/*
 * Holds an exclusive OS lock on a sibling file named with an added lck extension, through a
 * FileChannel; unlock closes the channel, which releases the lock.
 */
package locks

import java.io.File
import java.io.FileOutputStream
import java.nio.channels.FileChannel

class InterProcessFileLock(filename: String) {
    private var channel: FileChannel? = null
    private val path: String = filename + ('.' + "lck")

    fun lock() {
        // A second lock call while the channel is open does nothing and adds no count.
        if (channel == null) {
            try {
                File(path).also { file ->
                    file.parentFile?.mkdirs()
                    channel = FileOutputStream(file).channel
                    channel?.lock()
                }
            } catch (t: Throwable) {
                channel?.close()
                channel = null
                throw IllegalStateException("Unable to lock file: '$path'.", t)
            }
        }
    }

    fun unlock() {
        try {
            channel?.close()
        } finally {
            channel = null
        }
    }
}
