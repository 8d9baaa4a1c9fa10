/*
 * Routes each convenience method through log, which filters against the construction-time level
 * before calling emit; subclasses supply only emit.
 */
package logging

abstract class Logger(private var level: LogLevel) {
    fun info(msg: String) = log(LogLevel.INFO, msg)
    fun warn(msg: String) = log(LogLevel.WARNING, msg)
    fun error(msg: String) = log(LogLevel.ERROR, msg)
    fun debug(msg: String) = log(LogLevel.DEBUG, msg)

    abstract fun emit(level: LogLevel, msg: String)
    fun getLevel(): LogLevel = level

    // Only messages at or above the configured level are emitted.
    fun log(lvl: LogLevel, msg: String) {
        if (level <= lvl) {
            emit(lvl, msg)
        }
    }
}
