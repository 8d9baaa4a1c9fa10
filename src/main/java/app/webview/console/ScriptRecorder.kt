package app.webview.console

import java.util.concurrent.ConcurrentLinkedQueue

// Keeps the most recently evaluated scripts, dropping the oldest beyond the capacity
class ScriptRecorder {
    /**
     * Array order is insertion order, from first recorded to last.
     */
    private val scripts: ConcurrentLinkedQueue<String> = ConcurrentLinkedQueue<String>()

    fun getRecentScripts(): Array<String> = scripts.toTypedArray()

    fun record(script: String) {
        scripts.offer(script)
        if (scripts.size > capacity) {
            // The lock only serialises trimming, not offers, so readers may briefly see more than
            // three scripts.
            synchronized(this) { while (scripts.size > capacity) scripts.poll() }
        }
    }

    private val capacity: Int = 3
}
