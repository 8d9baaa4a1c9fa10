package logging

// Discards every message.
class NoOpLogger : Logger(LogLevel.NONE) {
    /**
     * Only emit is overridden, so log still applies the level check before discarding.
     */
    override fun emit(level: LogLevel, msg: String) {}
}
