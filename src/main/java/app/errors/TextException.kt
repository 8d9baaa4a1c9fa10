/*
 * Exception subclass with a message and nothing else, forwarded to Exception.
 */
package app.errors

class TextException(msg: String) : Exception(msg)
