/*
 * Exception subclass whose constructor passes its one string as message.
 */
package app.errors

class StringException(str: String) : Exception(str)
