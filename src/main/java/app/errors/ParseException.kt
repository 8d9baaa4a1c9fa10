/*
 * Exception subclass that forwards its single message argument to Exception.
 */
package app.errors

class ParseException(msg: String) : Exception(msg)
