/*
 * Stores up to ten integer settings indexed by id. Setting id n turns on bit (1 shl n) in
 * presentFlags. Typed getters return the stored value only when its bit is on, and otherwise fall
 * back to defaults: -1, 65535, Integer.MAX_VALUE or the caller's value. merge copies only the ids
 * the other instance set.
 */
package protocol.frame

/** Ten integer settings; a bit in [presentFlags] marks each one that was set. */
internal class Settings2 {
    private var presentFlags: Int = 0
    private val values = IntArray(10)

    /**
     * Returns the raw slot even when the id was never set, which is 0 in that case.
     */
    fun getValue(id: Int) = values[id]

    val headerTableSize: Int
        get() = if ((presentFlags and 0x2) != 0) values[1] else -1

    val maxFrameSize: Int
        get() = if ((presentFlags and 0x80) != 0) {
            values[7]
        } else {
            65535
        }

    val maxConcurrentStreams: Int
        get() = if ((presentFlags and 0x10) != 0) {
            values[4]
        } else {
            Integer.MAX_VALUE
        }

    fun valueOr(defaultValue: Int) =
        if ((presentFlags and 0x20) != 0) {
            values[5]
        } else {
            defaultValue
        }

    fun isSet(id: Int) = (presentFlags and (1 shl id)) != 0

    /**
     * Unset ids in other leave this instance's values untouched, so merging an empty Settings2
     * changes nothing.
     */
    fun merge(other: Settings2) {
        for (i in 0 until 10) {
            if (!other.isSet(i)) continue
            set(i, other.getValue(i))
        }
    }

    fun set(
        id: Int,
        value: Int,
    ) = apply {
        // An out-of-range id is ignored silently, yet the instance is still returned for chaining.
        if (id < 0 || id >= values.size) {
            return@apply
        }
        // The flag is set before the value, and setting an id again just overwrites it.
        presentFlags = presentFlags or (1 shl id)
        values[id] = value
    }

    /** Returns the number of settings that have values.  */
    fun size() = Integer.bitCount(presentFlags)

    companion object
}
