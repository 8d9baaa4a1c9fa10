package common

/**
 * A process-wide switch the app sets once at start.
 */
object Constants {
    var isFlagSet = false
        private set

    fun setFlag(flag: Boolean) {
        isFlagSet = flag
    }
}
