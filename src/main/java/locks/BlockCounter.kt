package locks

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class BlockCounter(private val closeAction: () -> Unit) {
    private val blockCount: AtomicInteger = AtomicInteger(0)
    private val closed: AtomicBoolean = AtomicBoolean(false)

    private val isClosed: Boolean get() = closed.get()

    fun tryAcquire(): Boolean {
        // Synchronized so the closed test and the increment happen as one step.
        return synchronized(this) {
            if (isClosed) {
                false
            } else {
                blockCount.incrementAndGet()
                true
            }
        }
    }

    fun release() {
        synchronized(this) {
            blockCount.decrementAndGet()
            // More releases than acquires throws, and the count stays negative.
            check(blockCount.get() >= 0) { "Unbalanced call to unblock() detected." }
            // The last release after close runs the close action.
            if (!isClosed || blockCount.get() > 0) return
        }
        closeAction()
    }

    /**
     * Refuses further acquires; the close action runs now if nothing holds the counter, else on
     * the last release.
     */
    fun close() {
        synchronized(this) {
            if (!closed.compareAndSet(false, true) || blockCount.get() > 0) return
        }
        closeAction()
    }
}
