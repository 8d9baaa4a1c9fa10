/*
 * Exception that keeps a message plus the given exception as cause.
 */
package app.errors

class WrappedException(msg: String, parent: Exception) : Exception(msg, parent)
