/*
 * Exception subclass that simply hands its message string to Exception.
 */
package app.errors

class FormatException(msg: String) : Exception(msg)
